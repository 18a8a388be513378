/*
 * Binds one goods line of an order detail list: the title label, pre-sale and video markers,
 * prices, quantity, tags and an invoice hint, plus a row of action buttons rebuilt from a fixed
 * set of codes. A button tap becomes a numeric action type passed to itemClick, or a toast or
 * confirmation dialog when the button carries tips. Tapping the SKU number fetches attributes
 * through OrderDetailModule and shows them in GoodsAttributesDialog, with the host activity
 * showing and hiding a loading dialog. bindData writes every view on each bind, so the order of
 * its steps decides which label and visibility win.
 */
package cn.cyroza.staff.buss.order.detail.holder

import cn.cyroza.staff.buss.order.detail.util.getViewContext
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.activity.OrderDetailActivity
import cn.cyroza.staff.buss.order.detail.bean.response.AttributesDataInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailBase
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailGoodsInfo
import cn.cyroza.staff.buss.order.detail.server.OrderDetailCallBack
import cn.cyroza.staff.buss.order.detail.server.OrderDetailModule
import cn.cyroza.staff.buss.order.detail.widget.GoodsAttributesDialog
import cn.cyroza.staff.buss.order.list.view.FlowLayout

import com.cyroza.mobile.frame.image.ImageManager
import com.cyroza.mobile.widget.textview.LabelTextView
import com.cyroza.mobile.widget.textview.TextLabelBean
import com.cyroza.mobile.widget.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The view's layout must contain every id looked up in bindData; itemClick receives the bound
 * goods item and an action type such as 20006 or 200011.
 */
class OrderDetailGoodsInfoViewHolder(
    view: View,
    private val itemClick: (orderDetailO: OrderDetailBase, type: Int) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * Resolved once per holder with a safe cast, so it is null when the view's context is not
     * OrderDetailActivity, and every activity?.call below then does nothing.
     */
    private val activity: OrderDetailActivity? = itemView.getViewContext() as? OrderDetailActivity

    fun bindData(orderDetailBase: OrderDetailGoodsInfo) {

        // This barter label is written first, and the when below writes the same view again: for
        // type 1, type 2 or a package item that later label replaces this one.
        if (orderDetailBase.isBarterGoods == "1") {
            itemView.findViewById<TextView>(R.id.tv_good_pre_sell).visibility = View.GONE
            val textLabelBean = TextLabelBean()
            textLabelBean.labelTitle = "换购"
            textLabelBean.txColor = "#FF4800"
            textLabelBean.labelBackgroudResource = R.drawable.or_order_detail_goods_border
            itemView.findViewById<LabelTextView>(R.id.tv_order_detail_goods_info_remark).setLabelContentText(textLabelBean,orderDetailBase.name)
        }

        // Only type 1 shows the pre-sale text; each other branch hides it, and each branch sets
        // the title from name, with or without a label.
        when(orderDetailBase.type) {
            1->{
                itemView.findViewById<TextView>(R.id.tv_good_pre_sell).visibility = View.VISIBLE
                val textLabelBean = TextLabelBean()
                textLabelBean.labelTitle = "预售"
                textLabelBean.txColor = "#FF4800"
                textLabelBean.labelBackgroudResource = R.drawable.or_order_detail_goods_border
                itemView.findViewById<LabelTextView>(R.id.tv_order_detail_goods_info_remark).setLabelContentText(textLabelBean,orderDetailBase.name)
            }

            2-> {
            itemView.findViewById<TextView>(R.id.tv_good_pre_sell).visibility = View.GONE
                val textLabelBean = TextLabelBean()
                textLabelBean.labelTitle = "赠品"
                textLabelBean.txColor = "#FF4800"
                textLabelBean.labelBackgroudResource = R.drawable.or_order_detail_goods_border
                itemView.findViewById<LabelTextView>(R.id.tv_order_detail_goods_info_remark).setLabelContentText(textLabelBean,orderDetailBase.name)
        }

            else -> {
                itemView.findViewById<TextView>(R.id.tv_good_pre_sell).visibility = View.GONE
                if(orderDetailBase.isPackageItem){
                    val textLabelBean = TextLabelBean()
                    textLabelBean.labelTitle = "套装"
                    textLabelBean.txColor = "#FF4800"
                    textLabelBean.labelBackgroudResource = R.drawable.or_order_detail_goods_border
                    itemView.findViewById<LabelTextView>(R.id.tv_order_detail_goods_info_remark).setLabelContentText(textLabelBean,orderDetailBase.name)
                }else{
                    itemView.findViewById<LabelTextView>(R.id.tv_order_detail_goods_info_remark).textView.text = orderDetailBase.name
                }

            }
        }

        // A null map is skipped; only a "bookingBuy" entry with a non-blank value adds the booking
        // image label, and because it runs after the title step it is the last label written.
        var itemTagMap =  orderDetailBase.itemTagMap;
        itemTagMap?.run {
            this.forEach {
                if(it.key == "bookingBuy") {
                    if(!it.value.isNullOrBlank()){
                        val textLabelBean = TextLabelBean()
                        textLabelBean.labelBackgroudResource = R.drawable.or_img_label_booking_buy
                        itemView.findViewById<LabelTextView>(R.id.tv_order_detail_goods_info_remark).setLabelContentText(textLabelBean,orderDetailBase.name)
                    }
                }
            }
        }

        // Runs after the type branch, so a goods item with a video user hides the pre-sale text
        // even when type 1 showed it.
        if(!orderDetailBase.videoUserId.isNullOrEmpty()){
            itemView.findViewById<LinearLayout>(R.id.ll_good_video).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_good_pre_sell).visibility = View.GONE

        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_good_video).visibility = View.GONE
        }

        // Only a true isp turns the title text red; there is no branch here for false.
        if(orderDetailBase.isp){
            itemView.findViewById<LabelTextView>(R.id.tv_order_detail_goods_info_remark).setContentTextColor(Color.parseColor("#FF0000"))
        }
        // Caps the title at two lines with an end ellipsis, whichever label path set it.
        itemView.findViewById<LabelTextView>(R.id.tv_order_detail_goods_info_remark).textView.setLine(2)
        itemView.findViewById<LabelTextView>(R.id.tv_order_detail_goods_info_remark).textView.maxLines = 2
        itemView.findViewById<LabelTextView>(R.id.tv_order_detail_goods_info_remark).textView.ellipsize = TextUtils.TruncateAt.END

        if (orderDetailBase.itemGoodsButtons.isNotEmpty()) {
            // Inflated buttons are appended to the container, so a recycled holder's earlier
            // buttons are removed first; otherwise they would pile up on each rebind.
            if (itemView.findViewById<FlowLayout>(R.id.ll_order_detail_goods_btn_parent).childCount > 0) {
                itemView.findViewById<FlowLayout>(R.id.ll_order_detail_goods_btn_parent).removeAllViews()
            }
            itemView.findViewById<FlowLayout>(R.id.ll_order_detail_goods_btn_parent).visibility = View.VISIBLE
            // Only these nine codes become buttons; others are dropped, and if none match the
            // container is shown but empty.
            orderDetailBase.itemGoodsButtons
                .filter {
                    (it.code == "Buy_warranty") || (it.code == "Warranty_Agreement") ||
                            (it.code == "Return_Apply") || (it.code == "Record_Modify") ||
                            (it.code == "Warranty_Insured") || (it.code == "Supply_Warranty_Insured") || (it.code == "Service_Track") ||
                            (it.code == "Order_Appointment") || (it.code == "Reserve_Modify")
                }
                .forEach {
                // Inflating with the container as root attaches the new view and returns the
                // container, which is why the new button is read back below as its last child.
                LayoutInflater.from(
                    itemView.getViewContext()
                ).inflate(
                    R.layout.or_item_order_detail_good_button,
                    itemView.findViewById<FlowLayout>(R.id.ll_order_detail_goods_btn_parent)
                )
                // Relies on the button layout's root being a LinearLayout whose first child is a
                // TextView; any other shape throws a ClassCastException here.
                val childButton =
                    itemView.findViewById<FlowLayout>(R.id.ll_order_detail_goods_btn_parent)
                        .getChildAt(
                            itemView.findViewById<FlowLayout>(R.id.ll_order_detail_goods_btn_parent).childCount - 1
                        ) as LinearLayout
                val realButton = childButton.getChildAt(0) as TextView
                realButton.text = it.name
                // Names of four or more characters switch to wrap-content width, while shorter
                // names keep the layout's width.
                if (it.name.length >= 4) {
                    realButton.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // The listener captures this button's entry and the bound item, so a tap maps its
                // code to an action type, e.g. "Service_Track" calls itemClick with 200013.
                realButton.setOnClickListener { view ->
                    when (it.code) {
                        "Buy_warranty" -> {
                            // Non-empty tips stop the action: the tips are shown as a toast and
                            // itemClick is not called.
                            if (it.tips.isNotEmpty()) {
                                ToastUtils.showText(it.tips)
                            } else{
                                itemClick(orderDetailBase, 20006)
                            }
                        }
                        "Warranty_Agreement" -> itemClick(orderDetailBase, 20007)// 保修协议
                        "Return_Apply" -> {
                            if (it.tips.isNotEmpty()) {
                                // Here non-empty tips open a confirmation dialog through the host
                                // activity instead of forwarding 20008; with no activity nothing
                                // happens.
                                activity?.showShieldedDialog(itemView.context, "退货确认", it.tips)
                            } else{
                                itemClick(orderDetailBase, 20008)
                            }
                        }
                        "Record_Modify" -> itemClick(orderDetailBase, 20004)
                        // 购买保险
                        "Warranty_Insured" -> itemClick(orderDetailBase, 200011)
                            // 补购保险
                        "Supply_Warranty_Insured" -> itemClick(orderDetailBase, 200012)
                        "Service_Track" -> itemClick(orderDetailBase, 200013)
                        // 预约购买
                        "Order_Appointment" -> itemClick(orderDetailBase, 200014)
                        // 修改预约信息
                        "Reserve_Modify" -> itemClick(orderDetailBase, 200015)
                    }
                    // Click tracking runs after every branch, including the ones that only show
                    // tips.
                    SensorsDataAutoTrackHelper.trackViewOnClick(
                        view
                    );
                }
            }
        } else {
            itemView.findViewById<FlowLayout>(R.id.ll_order_detail_goods_btn_parent).visibility = View.GONE
        }
        itemView.findViewById<TextView>(R.id.tv_order_detail_goods_sku_number).text = orderDetailBase.skuNo.toString()
        itemView.findViewById<TextView>(R.id.tv_order_detail_goods_sku_number).setOnClickListener {
            // The eleven fields are passed by position, so their order must match the
            // loadItemAttributes parameters.
            loadItemAttributes(
                orderDetailBase.skuNo,
                orderDetailBase.salesmanId,
                orderDetailBase.storeCode,
                orderDetailBase.brandCode,
                orderDetailBase.brandName,
                orderDetailBase.salesModel,
                orderDetailBase.masLoc,
                orderDetailBase.supplier,
                orderDetailBase.imeiCode,
                orderDetailBase.agreementNum,
                orderDetailBase.masLocSourceType
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        // Only the exact string "0" shows the inventory state text; any other value, null
        // included, hides it.
        if (orderDetailBase.inventoryState == "0") {
            itemView.findViewById<TextView>(R.id.tv_order_detail_goods_state).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tv_order_detail_goods_state).visibility = View.GONE
        }

        // The image is loaded into the goods picture view, and a failed load falls back to the
        // grey default drawable.
        ImageManager.getInstance().with(
            itemView.getViewContext()
        )
            .load(orderDetailBase.img)
            .error(R.drawable.the_default_grey_little)
            .into(itemView.findViewById<ImageView>(R.id.iv_order_detail_goods_info_pic))

        // "1" shows both prices with sale and barter prefixes; "0" shows the sale price alone at
        // 13sp; any other value leaves both price views as the last bind set them.
        when (orderDetailBase.isBarterGoods) {
            "1" -> {
                // 商品是换购商品
                itemView.findViewById<TextView>(R.id.tv_order_detail_goods_info_price_barter).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_order_detail_goods_info_price).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_order_detail_goods_info_price).text =
                    "售价" + orderDetailBase.salesPriceDesc
                itemView.findViewById<TextView>(R.id.tv_order_detail_goods_info_price_barter).text =
                    "换购价" + orderDetailBase.promPriceDesc
            }
            "0" -> {
                itemView.findViewById<TextView>(R.id.tv_order_detail_goods_info_price_barter).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_order_detail_goods_info_price).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_order_detail_goods_info_price).text =
                    orderDetailBase.salesPriceDesc.toString()
                itemView.findViewById<TextView>(R.id.tv_order_detail_goods_info_price).setTextSize(13f);
            }
        }

        // Quantity is prefixed with "X ", so num 3 displays as "X 3".
        itemView.findViewById<TextView>(R.id.tv_order_detail_goods_num).text = "X " + orderDetailBase.num

        when {
            orderDetailBase.isMoneyLabel -> {
                itemView.findViewById<View>(R.id.tv_re_money_label).visibility = View.VISIBLE
            }
            else -> {
                itemView.findViewById<View>(R.id.tv_re_money_label).visibility = View.GONE

            }
        }

        // INVISIBLE keeps the description's space in the layout, unlike the GONE used elsewhere.
        if (!orderDetailBase.itemAllowanceRatio.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tv_order_detail_goods_info_energy_saving_description).text = orderDetailBase.itemAllowanceRatio
            itemView.findViewById<TextView>(R.id.tv_order_detail_goods_info_energy_saving_description).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tv_order_detail_goods_info_energy_saving_description).visibility = View.INVISIBLE;
        }

        // 发票类目为空时隐藏发票说明
        bindInvoiceHint(
            itemView.findViewById(R.id.tv_order_detail_virtual_nosupport_invoce),
            orderDetailBase.invoiceItemCategory
        )

    }

    /**
     * A null view is ignored; a null or empty category hides the hint and sets empty text, while a
     * category such as "Office" shows it as written.
     */
    private fun bindInvoiceHint(textView: TextView?, itemCategory: String?) {
        textView?.run {
            visibility =
                if (TextUtils.isEmpty(itemCategory)) View.GONE else View.VISIBLE
            this.text = itemCategory ?: ""
        }
    }

    /**
     * 加载SKU属性信息
     */
    private fun loadItemAttributes(
        skuNo: String?,
        salesmanId: String?,
        storeCode: String?,
        brandCode: String?,
        brandName: String?,
        salesModel: String?,
        masLoc: String?,
        supplier: String?,
        imeiCode: String?,
        agreementNum: String?,
        masLocSourceType: String?
    ) {
        // The loading dialog is shown before the request, and each callback below is responsible
        // for hiding it.
        activity?.showLoadingDialog()
        OrderDetailModule().getItemAttributes(
            skuNo,
            salesmanId,
            storeCode,
            brandCode,
            brandName,
            salesModel,
            masLoc,
            supplier,
            imeiCode,
            agreementNum,
            masLocSourceType,
            object :
                OrderDetailCallBack<AttributesDataInfo> {
                // The attributes dialog is shown and loading is hidden only while the activity is
                // still alive; if it is finishing, both steps are skipped.
                override fun onSuccess(response: AttributesDataInfo) {
                    if (isActivityAlive(activity)) {
                        GoodsAttributesDialog(
                            itemView.getViewContext(),
                            response
                        ).show()
                        activity?.hideLoadingDialog()
                    }
                }

                // A server-side error and a transport failure are handled alike: loading is hidden
                // and no message is shown.
                override fun onError(errorCode: String?, errorMsg: String?) {
                    activity?.hideLoadingDialog()
                }

                override fun onFailure(throwable: Throwable?) {
                    activity?.hideLoadingDialog()
                }

            }
        )
    }

    /**
     * Returns true only for a non-null Activity that is not finishing; a null context or a
     * non-Activity context gives false.
     */
    fun isActivityAlive(context: Context?): Boolean {
        return !(context == null ||
                context !is Activity ||
                context.isFinishing)
    }
}
