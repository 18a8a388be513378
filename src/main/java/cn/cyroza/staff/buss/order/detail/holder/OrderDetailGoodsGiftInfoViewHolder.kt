/*
 * Fills one goods row of an order detail list from an OrderDetailGoodsGiftInfo and sends the
 * user's taps back to the list owner. The holder looks up its host activity once when it is
 * created. After that, bindData rewrites the row's visibility, texts, labels, image and action
 * buttons from the data object each time a row is bound. Taps are passed to the itemClick callback
 * together with an integer code: 20001 for fold and unfold, 20008 for return and 20004 for record
 * modify. When a return button carries tips, the holder opens a dialog on the activity instead of
 * calling the callback. The fold state is kept on the data object, so it survives view recycling
 * and is read back on the next bind.
 */
package cn.cyroza.staff.buss.order.detail.holder

import cn.cyroza.staff.buss.order.detail.util.getViewContext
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
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailBase
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailGoodsGiftInfo
import cn.cyroza.staff.buss.order.list.view.FlowLayout

import com.cyroza.mobile.frame.image.ImageManager
import com.cyroza.mobile.widget.textview.LabelTextView
import com.cyroza.mobile.widget.textview.TextLabelBean

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class OrderDetailGoodsGiftInfoViewHolder(view: View,private val itemClick: (OrderDetailBase,Int) -> Unit) : RecyclerView.ViewHolder(view) {

    /**
     * Null when the view's context is not an OrderDetailActivity. In that case a return button
     * with tips does nothing when tapped.
     */
    private val activity:OrderDetailActivity?

    init {
        val context  = itemView.getViewContext()
        // The safe cast lets the holder be built in any context without a ClassCastException.
        activity=(context as? OrderDetailActivity)
    }

    /**
     * A reused holder keeps whatever an earlier item left on its views, so most of the views set
     * here get both a shown and a hidden branch.
     */
    fun bindData(orderDetailBase: OrderDetailGoodsGiftInfo){
            itemView.run {
                if (orderDetailBase.isShowGiftDivision) {
                    findViewById<View>(R.id.view_order_detail_goods_gift_division).visibility = View.VISIBLE
                }else{
                    findViewById<View>(R.id.view_order_detail_goods_gift_division).visibility = View.GONE
                }

                // Listeners are reassigned on every bind, which replaces the old ones, so each
                // listener captures the item currently bound. This one expands the row: it stores
                // GONE for the unfold bar and VISIBLE for the promotion block as raw View
                // visibility ints on the data object, then reports code 20001 so the owner can
                // refresh.
                findViewById<ImageView>(R.id.iv_order_detail_goods_gift_unfold).setOnClickListener {
                    orderDetailBase.isHideUnfold = View.GONE
                    orderDetailBase.isShowItem = View.VISIBLE
                    itemClick(orderDetailBase,20001)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                // This does the reverse of the unfold listener: it collapses the promotion block
                // and shows the unfold bar again, using the same 20001 code.
                findViewById<LinearLayout>(R.id.ll_order_detail_goods_install_take_up).setOnClickListener {
                    orderDetailBase.isHideUnfold = View.VISIBLE
                    orderDetailBase.isShowItem = View.GONE
                    itemClick(orderDetailBase,20001)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                // Applies the visibility values written by the two listeners above, so a rebind
                // after a 20001 click shows the new fold state.
                findViewById<LinearLayout>(R.id.ll_order_detail_goods_gift_unfold).visibility = orderDetailBase.isHideUnfold
                findViewById<LinearLayout>(R.id.ll_order_detail_install_promotion).visibility = orderDetailBase.isShowItem

                // This writes the barter label, but the when block below writes to the same text
                // view afterwards. For type 1 or 2, that later label replaces this one.
                if (orderDetailBase.isBarterGoods == "1") {
                    val label = TextLabelBean()
                    label.labelTitle = "换购"
                    label.txColor = "#FF4800"
                    label.labelBackgroudResource = R.drawable.or_order_detail_gift_border
                    findViewById<LabelTextView>(R.id.tv_order_detail_goods_info_remark).setLabelContentText(label, orderDetailBase.name)
                }

                // Type 1 gets a presale label, type 2 gets a gift label, and any other type gets
                // the plain name set directly on the inner text view.
                when (orderDetailBase.type) {
                    1 -> {
                        val label = TextLabelBean()
                        label.labelTitle = "预售"
                        label.txColor = "#FF4800"
                        label.labelBackgroudResource = R.drawable.or_order_detail_gift_border
                        findViewById<LabelTextView>(R.id.tv_order_detail_goods_info_remark).setLabelContentText(label, orderDetailBase.name)
                    }
                    2 -> {
                        val label = TextLabelBean()
                        label.labelTitle = "赠品"
                        label.txColor = "#FF4800"
                        label.labelBackgroudResource = R.drawable.or_order_detail_gift_border
                        findViewById<LabelTextView>(R.id.tv_order_detail_goods_info_remark).setLabelContentText(label, orderDetailBase.name)
                    }
                    else -> {
                        findViewById<LabelTextView>(R.id.tv_order_detail_goods_info_remark).textView.text = orderDetailBase.name
                    }
                }
                //视频号
                if(!orderDetailBase.videoUserId.isNullOrEmpty()){
                    findViewById<LinearLayout>(R.id.ll_good_video).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_order_detail_goods_video).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_detail_goods_video).text = orderDetailBase.videoUserId
                }else{
                    findViewById<LinearLayout>(R.id.ll_good_video).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_order_detail_goods_video).visibility = View.GONE
                }

                // The text is capped at two lines with an ellipsis at the end. This runs after the
                // label and name are set.
                findViewById<LabelTextView>(R.id.tv_order_detail_goods_info_remark).textView.setLine(2)
                findViewById<LabelTextView>(R.id.tv_order_detail_goods_info_remark).textView.maxLines = 2
                findViewById<LabelTextView>(R.id.tv_order_detail_goods_info_remark).textView.ellipsize = TextUtils.TruncateAt.END
                if (orderDetailBase.itemGoodsButtons.isNotEmpty()) {

                    // Old buttons are cleared because the holder is reused. Without this, buttons
                    // from earlier items would pile up in the flow layout.
                    if (findViewById<FlowLayout>(R.id.ll_order_detail_goods_btn_parent).childCount > 0) {
                        findViewById<FlowLayout>(R.id.ll_order_detail_goods_btn_parent).removeAllViews()
                    }
                    findViewById<FlowLayout>(R.id.ll_order_detail_goods_btn_parent).visibility = View.VISIBLE
                    // Only the Return_Apply and Record_Modify codes are rendered, and all other
                    // codes are dropped. If none match, the parent stays visible but empty.
                    val mOperationList = orderDetailBase.itemGoodsButtons.filter { it.code == "Return_Apply" || it.code == "Record_Modify" }
                    for(button in mOperationList){
                        // With a non-null root, inflate attaches the new layout to the parent.
                        // That is why the new button is fetched below as the parent's last child.
                        LayoutInflater.from(itemView.getViewContext()).inflate(R.layout.or_item_order_detail_good_button,
                                itemView.findViewById<FlowLayout>(R.id.ll_order_detail_goods_btn_parent)
                        )

                        val view = findViewById<FlowLayout>(R.id.ll_order_detail_goods_btn_parent).
                                getChildAt(findViewById<FlowLayout>(R.id.ll_order_detail_goods_btn_parent).childCount-1) as LinearLayout
                        // The inflated item is expected to be a LinearLayout whose first child is
                        // the TextView used as the button.
                        val v = view.getChildAt(0) as TextView
                        v.text = button.name
                        // A name of four or more characters gets wrap_content width so the text
                        // fits. Shorter names keep the width set in the layout.
                        if (button.name.length >= 4) {
                            v.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        v.setOnClickListener {
                            when(button.code){
                                "Return_Apply" ->{
                                    // If tips are non-empty, the holder shows a return
                                    // confirmation dialog with the tips text and does not call
                                    // itemClick. Empty tips send code 20008 straight away.
                                    if (button.tips.isNotEmpty()) {
                                        activity?.showShieldedDialog(itemView.context, "退货确认",button.tips)
                                    }else{
                                        itemClick(orderDetailBase,20008)
                                    }
                                }
                                "Record_Modify" ->{
                                    itemClick(orderDetailBase,20004)
                                }
                            }
                            // Tracking runs after the dispatch for either code, including when the
                            // code matches neither branch.
                            SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        }
                    }
                }else{
                    findViewById<FlowLayout>(R.id.ll_order_detail_goods_btn_parent).visibility = View.GONE
                }

                // skuId
                findViewById<TextView>(R.id.tv_order_detail_goods_sku_number).text = "${orderDetailBase.skuNo}"

                    // The stock state text is shown only when inventoryState is exactly "0". Any
                    // other value hides it.
                    if (orderDetailBase.inventoryState=="0") {
                        findViewById<TextView>(R.id.tv_order_detail_goods_state).visibility = View.VISIBLE

                }else{
                    findViewById<TextView>(R.id.tv_order_detail_goods_state).visibility = View.GONE
                }

                // 商品图标
                ImageManager.getInstance().with(itemView.getViewContext()).load(orderDetailBase.img)
                        .error(R.drawable.the_default_grey_little)
                        .into(findViewById<ImageView>(R.id.iv_order_detail_goods_info_pic))

                // 价格
                when(orderDetailBase.isBarterGoods){
                    "0" ->{
                        // With "0", only the non-promotion price is shown. INVISIBLE keeps the
                        // hidden views' space, so the row does not shift.
                        findViewById<TextView>(R.id.tv_order_detail_goods_info_price_promPrice).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_order_detail_goods_info_price).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_order_detail_goods_info_price_noPromPrice).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_order_detail_goods_info_price_noPromPrice).text = orderDetailBase.salesPriceDesc
                    }
                    "1" ->{
                        // With "1", salesPriceDesc goes to the regular price view and
                        // promPriceDesc to the promotion price view, and the non-promotion view is
                        // hidden.
                        findViewById<TextView>(R.id.tv_order_detail_goods_info_price_promPrice).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_order_detail_goods_info_price).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_order_detail_goods_info_price_noPromPrice).visibility = View.INVISIBLE

                        findViewById<TextView>(R.id.tv_order_detail_goods_info_price).text = orderDetailBase.salesPriceDesc
                        findViewById<TextView>(R.id.tv_order_detail_goods_info_price_promPrice).text = orderDetailBase.promPriceDesc
                    }
                }

                // 商品数量
                findViewById<TextView>(R.id.tv_order_detail_goods_num).text =  "X ${orderDetailBase.num}"

                // Delivery method, delivery time, install method and install time each follow the
                // same rule: the row is shown with its text only when the value is not an empty
                // string.
                if (orderDetailBase.deliveryMethod != ""){
                    findViewById<LinearLayout>(R.id.ll_order_detail_goods_delivery_method).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_detail_goods_delivery_method).text =orderDetailBase.deliveryMethod
                }else{
                    findViewById<LinearLayout>(R.id.ll_order_detail_goods_delivery_method).visibility = View.GONE
                }
                if (orderDetailBase.deliveryTime != ""){
                    findViewById<LinearLayout>(R.id.ll_order_detail_goods_delivery_time).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_detail_goods_delivery_time).text =orderDetailBase.deliveryTime
                }else{
                    findViewById<LinearLayout>(R.id.ll_order_detail_goods_delivery_time).visibility = View.GONE
                }
                if(orderDetailBase.installMethod != ""){
                    findViewById<LinearLayout>(R.id.ll_order_detail_goods_install_method).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_detail_goods_install_method).text =orderDetailBase.installMethod
                }else{
                    findViewById<LinearLayout>(R.id.ll_order_detail_goods_install_method).visibility = View.GONE
                }
                if (orderDetailBase.installTime != ""){
                    findViewById<LinearLayout>(R.id.ll_order_detail_goods_install_time).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_detail_goods_install_time).text =orderDetailBase.installTime
                }else{
                    findViewById<LinearLayout>(R.id.ll_order_detail_goods_install_time).visibility = View.GONE
                }
                // The deposit label is shown only when isFullDeposit equals 1. Any other number
                // hides it.
                if(orderDetailBase.isFullDeposit==1){
                    findViewById<View>(R.id.tv_re_money_label).visibility=View.VISIBLE
                } else {
                    findViewById<View>(R.id.tv_re_money_label).visibility=View.GONE
                }
           }
    }
}
