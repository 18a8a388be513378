/*
 * Binds one product's data into a create-order form row (image, name, code, prices, promotion
 * labels, subsidy text and a quantity stepper) and offers dialogs to change the unit price or the
 * quantity. onViewInflated caches the child views and wires the stepper, and it must run before
 * onDataChanged, whose safe calls on those cached views act only once they are set. onDataChanged
 * picks either a read-only query layout or an editable layout for each bean, based on the bean,
 * the activity's base info and the callback. User edits leave the holder only through the
 * OrderFormCallback: updateGoodsCount from the stepper or the count dialog, updateGoodsPrices from
 * the price dialog, and showTiJiangDialog from the tijiang view.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.bean.PromListBean
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordBaseInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.ProductInfoBean
import cn.cyroza.staff.buss.createorder.createorder.interfaces.OrderFormCallback
import cn.cyroza.staff.buss.createorder.createorder.utils.CreorderUtils
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView
import cn.cyroza.staff.buss.createorder.widgets.AmountView

import com.cyroza.ecmall.business.product.widget.ProductPriceTagView
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.frame.gutils.KeyboardUtils
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.image.ImageManager
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.toast.ToastUtils

import java.math.BigDecimal

/**
 * The constructor callback is stored as listener in init and is the only route for edits. The last
 * bound bean is kept in productInfo for the price-type getters.
 */
class ProductInfoViewHolder(refreshCreordDetail: OrderFormCallback) :
    BaseCreateOrderView<ProductInfoBean>() {
    /**
     * Recomputed on each bind. A non-empty promotionID always replaces it. A promId is taken only
     * while this is still empty, so the first promId seen stays across rebinds until a promotionID
     * arrives.
     */
    var promotionCode = ""
        private set
    private var productInfo: ProductInfoBean? = null
    /**
     * Only showModifyNumConfirm sets this, to true, and nothing in this class sets it back. After
     * the confirm dialog has been shown once, taps on the quantity text go straight to the count
     * dialog.
     */
    var isModifying = false
        private set
    /**
     * Read-only view of isModifying for callers outside the holder.
     */
    val isEditing: Boolean
        get() = isModifying

    var listener: OrderFormCallback? = null
        private set

    /**
     * Cached in onViewInflated. The hiding rules at the end of onDataChanged and hidePriceEdit go
     * through this reference, so they run after, and override, the canEditPrice visibility set
     * earlier in the bind.
     */
    private var priceEditLayout: LinearLayout? = null
    private var tiJiangView: TextView? = null
    private var priceTagView: ProductPriceTagView? = null
    private var goodsPriceView: TextView? = null
    /**
     * The same AmountView that onDataChanged looks up by id. This reference is used only to hide
     * it for operators products.
     */
    private var amountView: AmountView? = null
    private var phoneNumView: View? = null
    /**
     * Set from outside through setOrderType. The value "4" hides the price-edit layout at the end
     * of every bind.
     */
    private var orderType: String? = null
    /**
     * Upper limit for the typed price. It is compared as a double through parsePrice in the text
     * watcher.
     */
    private val maxPrice = "99999999.99"

    init {
        this.listener = refreshCreordDetail
    }

    override fun createView(context: Context): View {
        return inflateLayout(context, R.layout.creord_viewholder_goodsinfo)
    }

    /**
     * Runs once after inflation. It caches the views and installs the stepper's change listener,
     * which stays in place across every later bind.
     */
    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        amountView = getView().findViewById(R.id.amountView)
        phoneNumView =
            inflater.inflate(R.layout.creord_phone_num_dialog, null)
        goodsPriceView = getView().findViewById(R.id.tv_goodsPrices)
        tiJiangView = getView().findViewById(R.id.iv_tijiang_operators)
        priceEditLayout = getView().findViewById(R.id.ly_eidtprice)
        priceTagView =
            getView().findViewById(R.id.tv_priceTagView)
        // Starts the stepper with a storage limit of 1. The editable bind path replaces this with
        // t.maxBuyQuantity.
        getView().findViewById<AmountView>(R.id.amountView).setmGoodsStorage(1)
        getView().findViewById<AmountView>(R.id.amountView)
            .setOnAmountChangeListener(object : AmountView.OnAmountChangeListener {
                // Every stepper change is forwarded as a decimal string. The holder keeps no copy
                // of the count itself.
                override fun onAmountChange(view: View?, amount: Int) {
                    listener?.updateGoodsCount(amount.toString())
                }
            })
    }

    /**
     * Shows the tijiang view and points its click at the given amount. Each later onDataChanged
     * replaces this click handler with one that uses t.tjAmount, but it does not change the view's
     * visibility.
     */
    fun bindTiJiang(tjAmount: String?) {
        tiJiangView?.visibility = View.VISIBLE
        tiJiangView?.setOnClickListener {
            listener?.showTiJiangDialog(tjAmount)
        }
    }

    /**
     * The steps run in this order: the query-only or editable branch, then the promotion code,
     * then the tijiang click, and finally the operators, service-product, orderType "4" and
     * productType "4" rules. Those final rules can only hide views, never show them again.
     */
    override fun onDataChanged(t: ProductInfoBean) {
        super.onDataChanged(t)
        this.productInfo = t
        // True when the base-info source counts as editing an existing order. It then disables
        // taps on the quantity text and is passed to both setGoodsCount and setIsCanEdit.
        val isFromEditCart = CreorderUtils.isEditCreord(activity?.mBaseInfo?.source)
        // Tapping the product area opens its detail URL in the router's wap activity, with the URL
        // passed as the wap_url extra.
        getView().findViewById<RelativeLayout>(R.id.ll_goods_info_parent)
            .setOnClickListener {
                val url = t.goodsDetailUrl
                val option = GRouter.getInstance().build("/wap/BaseWapActivity")
                    .withString("wap_url", url)
                option.navigation(getView())
            }
        // With a null thumbnail URL the ImageView is left untouched. Failed loads show the default
        // grey drawable.
        if (t.skuThumbImgUrl != null) {
            ImageManager.getInstance().with(context)
                .load(t.skuThumbImgUrl)
                .error(R.drawable.the_default_grey_middle)
                .into(getView().findViewById<ImageView>(R.id.iv_goods))                             //加载商品图片
        }
        getView().findViewById<TextView>(R.id.tv_goodsSerial)
            .text = String.format("商品编码：%s", t.skuNo)              //加载商品编码
        getView().findViewById<TextView>(R.id.tv_goodsName).text =
            t.skuName//加载商品名称
        // Query-only rows hide the labels, price, edit button and stepper with INVISIBLE, so their
        // space is kept, while the price tag uses GONE. The labels and the price are shown again
        // below only when promotions or a full-hand-sel price exist.
        if (t.isFromQueryGoodsInfo) {
            getView().findViewById<LinearLayout>(R.id.linear_label_container)
                .visibility = View.INVISIBLE                                            // hide标签
            getView().findViewById<TextView>(R.id.tv_goodsPrices)
                .visibility = View.INVISIBLE                          // hide价格
            priceTagView?.visibility = View.GONE
            getView().findViewById<LinearLayout>(R.id.ly_eidtprice)
                .visibility = View.INVISIBLE                               // hide价格修改
            getView().findViewById<AmountView>(R.id.amountView)
                .visibility = View.INVISIBLE
            if (!ListUtils.isEmpty(t.promList)) {
                addPromLabels(
                    getView().findViewById(R.id.linear_label_container),
                    t.promList
                )
                getView().findViewById<LinearLayout>(R.id.linear_label_container)
                    .visibility = View.VISIBLE
            }
            // For full-hand-sel products, each extra text (list price, fixed price, resale date)
            // is shown only when its field is non-empty. A fixed price also removes the edit
            // button entirely.
            if (listener?.isFullHandSelProduct() == true) {
                getView().findViewById<TextView>(R.id.tv_qedj_label)
                    .visibility = View.VISIBLE
                if (!TextUtils.isEmpty(t.basePrice)) {
                    getView().findViewById<TextView>(R.id.tv_jiaqianjia)
                        .visibility = View.VISIBLE
                    getView().findViewById<TextView>(R.id.tv_jiaqianjia)
                        .text = String.format("价签价：%s", t.basePrice)
                }
                if (!TextUtils.isEmpty(t.fullHandSelProductPrice)) {
                    getView().findViewById<LinearLayout>(R.id.ly_eidtprice)
                        .visibility = View.GONE// 修改价格按钮
                    getView().findViewById<TextView>(R.id.tv_goodsPrices)
                        .visibility = View.VISIBLE
                    getView().findViewById<TextView>(R.id.tv_goodsPrices)
                        .text = t.fullHandSelProductPrice
                }
                if (!TextUtils.isEmpty(t.salePriceDate)) {
                    getView().findViewById<TextView>(R.id.tv_sale_price_date)
                        .visibility = View.VISIBLE
                    getView().findViewById<TextView>(R.id.tv_sale_price_date)
                        .text = String.format("转售销售日期：%s", t.salePriceDate)
                }
            } else {
                // Hides the three full-hand-sel texts, so a row that was bound earlier as
                // full-hand-sel does not keep them.
                getView().findViewById<TextView>(R.id.tv_qedj_label)
                    .visibility = View.GONE
                getView().findViewById<TextView>(R.id.tv_jiaqianjia)
                    .visibility = View.GONE
                getView().findViewById<TextView>(R.id.tv_sale_price_date)
                    .visibility = View.GONE
            }
        } else {
            // When isCanBuy is "Y", the subsidy row is shown only if hasAllowanceRate passes. When
            // it is "N", the row is shown with showMsg. Any other value, including a null
            // allowance, leaves the row's visibility unchanged.
            val canBuy = t.allowance
            if (canBuy?.isCanBuy == "Y") {
                if (hasAllowanceRate(t)) {
                    getView().findViewById<View>(R.id.creord_ll_jnbt_parent)
                        .visibility = View.VISIBLE
                    val jnbtMoney =
                        getView().findViewById<TextView>(R.id.creord_tv_jnbt_money)
                    // An empty reducePrice or the string "0" shows the rate alone. Any other
                    // value, for example reducePrice 50, uses the rate-plus-maximum-reduction
                    // format.
                    if (!TextUtils.isEmpty(t.allowance?.reducePrice)) {
                        if (t.allowance?.reducePrice == "0") {
                            jnbtMoney.visibility = View.VISIBLE
                            jnbtMoney.text = String.format(
                                "补贴比例%s",
                                t.allowance?.rate
                            )
                        } else {
                            jnbtMoney.visibility = View.VISIBLE
                            jnbtMoney.text = String.format(
                                "补贴比例%s,最高立减%s元",
                                t.allowance?.rate,
                                t.allowance?.reducePrice
                            )
                        }
                    } else {
                        jnbtMoney.visibility = View.VISIBLE
                        jnbtMoney.text = String.format(
                            "补贴比例%s",
                            t.allowance?.rate
                        )
                    }
                } else {
                    getView().findViewById<View>(R.id.creord_ll_jnbt_parent)
                        .visibility = View.GONE
                }
            } else if (t.allowance?.isCanBuy == "N") {
                getView().findViewById<View>(R.id.creord_ll_jnbt_parent)
                    .visibility = View.VISIBLE
                val jnbtMoney =
                    getView().findViewById<TextView>(R.id.creord_tv_jnbt_money)
                jnbtMoney.text =
                    t.allowance?.showMsg
            }
            // The labels and price are made visible first. The salePrice, huangou and source
            // checks below may then hide or show the price again.
            getView().findViewById<LinearLayout>(R.id.linear_label_container)
                .visibility = View.VISIBLE                                           // show标签
            getView().findViewById<TextView>(R.id.tv_goodsPrices)
                .visibility = View.VISIBLE                             // show价格
            getView().findViewById<TextView>(R.id.tv_goodsPrices).text =
                t.salePrice
            // The member price tag is shown only when vipPrice is non-empty. Otherwise it is GONE,
            // so no empty tag takes up space.
            if (!TextUtils.isEmpty(t.vipPrice)) {
                priceTagView?.visibility = View.VISIBLE
                priceTagView?.setTagData(
                    null,
                    null,
                    t.vipPrice,
                    getView().getResources()
                        .getString(R.string.creord_member_lable),
                    0
                )
            } else {
                priceTagView?.visibility = View.GONE
            }
            // The handler is set before any visibility rule. It opens the price dialog with
            // originalPrice as the floor and salePrice as the title. Decimal input is allowed
            // unless isSalePriceValid rejects the bean.
            getView().findViewById<LinearLayout>(R.id.ly_eidtprice).setOnClickListener {
                showChangePriceDialog(
                    t.originalPrice,
                    t.salePrice,
                    isSalePriceValid(t)
                )
            }
            getView().findViewById<AmountView>(R.id.amountView)
                .setViewHolderGoodsShow(this, t)//实现修改数量
            // When there is a modify-number message and it has not yet been confirmed, the confirm
            // dialog comes first. Otherwise the count dialog opens with the stepper's current
            // count and the bean's maximum.
            getView().findViewById<AmountView>(R.id.amountView)
                .setTextViewOnclickListener {
                    if (hasModifyMsg(t.modifyNumMsg) && !isModifying)
                        showModifyNumConfirm(
                            t,
                            getView().findViewById<AmountView>(R.id.amountView)
                        )
                    else
                        showChangeCountDialog(
                            getView()
                                .findViewById<AmountView>(R.id.amountView)
                                .goodsCount,
                            t.maxBuyQuantity
                        )
                }
            // Replaces the initial limit of 1 from onViewInflated with the bean's maximum purchase
            // quantity.
            getView().findViewById<AmountView>(R.id.amountView)
                .setmGoodsStorage(t.maxBuyQuantity)
            // This runs after the click handler above is set, so rows from cart editing end up
            // with no handler on the quantity text.
            if (isFromEditCart) {
                getView().findViewById<AmountView>(R.id.amountView)
                    .setTextViewOnclickListener(null)
            }
            getView().findViewById<AmountView>(R.id.amountView)
                .setGoodsCount(t.goodsCount, isFromEditCart)
            // With no promotions the container is cleared, so labels from an earlier bean do not
            // remain.
            if (!ListUtils.isEmpty(t.promList)) {
                addPromLabels(
                    getView().findViewById<LinearLayout>(R.id.linear_label_container),
                    t.promList
                )
            } else {
                getView().findViewById<LinearLayout>(R.id.linear_label_container)
                    .removeAllViews()
            }
            // This result drives both the edit button's visibility and the full-hand-sel layout
            // block further down.
            val canEditPrice: Boolean = canShowPriceEdit(
                t.originalPrice,
                t.isHaveInventory,
                t.isCanEdit,
                activity?.mBaseInfo
            )
            getView().findViewById<LinearLayout>(R.id.ly_eidtprice)
                .visibility = if (canEditPrice) View.VISIBLE else View.GONE// 修改价格按钮
            // An empty salePrice hides the price. bindHuanGouInfo can show it again when basePrice
            // is present, and source "2" always shows it, even when empty.
            if (TextUtils.isEmpty(t.salePrice)) {
                getView().findViewById<TextView>(R.id.tv_goodsPrices)
                    .visibility = View.GONE
            } else {
                getView().findViewById<TextView>(R.id.tv_goodsPrices)
                    .visibility = View.VISIBLE
            }
            bindHuanGouInfo(t, activity?.mBaseInfo)
            when (activity?.mBaseInfo?.source) {
                "2" ->                     getView().findViewById<TextView>(R.id.tv_goodsPrices)
                    .visibility = View.VISIBLE
            }
            // The stepper is shown only for in-stock rows that are not huangou orders. INVISIBLE
            // keeps its space in the layout.
            getView().findViewById<AmountView>(R.id.amountView).visibility =
                if (isEligibleForEdit(
                        t.isHaveInventory,
                        activity?.mBaseInfo
                    )
                ) View.VISIBLE else View.INVISIBLE
            getView().findViewById<AmountView>(R.id.amountView)
                .setIsCanEdit(t.isCanEdit && !isFromEditCart)
            // Rows that cannot be edited lose both click handlers, overriding the ones installed
            // above, although the edit button's visibility stays as computed.
            if (!t.isCanEdit) {
                getView().findViewById<LinearLayout>(R.id.ly_eidtprice)
                    .setOnClickListener(null)
                getView().findViewById<AmountView>(R.id.amountView)
                    .setTextViewOnclickListener(null)
            }
            // For editable full-hand-sel rows, the list price and resale date are shown when
            // present. The stepper is also moved below the resale-date text so the extra lines do
            // not overlap it.
            if (listener?.isFullHandSelProduct() == true && canEditPrice) {
                getView().findViewById<TextView>(R.id.tv_qedj_label)
                    .visibility = View.VISIBLE
                if (!TextUtils.isEmpty(t.basePrice)) {
                    getView().findViewById<TextView>(R.id.tv_jiaqianjia)
                        .visibility = View.VISIBLE
                    getView().findViewById<TextView>(R.id.tv_jiaqianjia)
                        .text = String.format("价签价：%s", t.basePrice)
                }
                if (!TextUtils.isEmpty(t.salePriceDate)) {
                    getView().findViewById<TextView>(R.id.tv_sale_price_date)
                        .visibility = View.VISIBLE
                    getView().findViewById<TextView>(R.id.tv_sale_price_date)
                        .text = String.format("转售销售日期：%s", t.salePriceDate)
                }
                val layoutParams =
                    getView().findViewById<AmountView>(R.id.amountView)
                        .layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_sale_price_date)
                getView().findViewById<AmountView>(R.id.amountView)
                    .layoutParams = layoutParams
            } else {
                getView().findViewById<TextView>(R.id.tv_qedj_label)
                    .visibility = View.GONE
                getView().findViewById<TextView>(R.id.tv_jiaqianjia)
                    .visibility = View.GONE
                getView().findViewById<TextView>(R.id.tv_sale_price_date)
                    .visibility = View.GONE
            }
        }
        // promotionCode is derived from both IDs; see the field.
        if (this.productInfo != null &&
            this.productInfo?.promId !== null
        ) {
            if (TextUtils.isEmpty(promotionCode))
                promotionCode = this.productInfo?.promId ?: ""
        }
        if (!TextUtils.isEmpty(this.productInfo?.promotionID))
            promotionCode = this.productInfo?.promotionID ?: ""
        // Replaced on every bind, so the click always uses the current bean's tjAmount.
        tiJiangView?.setOnClickListener {
            listener?.showTiJiangDialog(t.tjAmount)
        }
        //OperatorsProduct隐藏数量修改控件
        if (listener?.isOperatorsProduct() == true) {
            amountView?.visibility = View.GONE
        }
        //服务商品
        if (t.isServicePrd == "Y") {
            priceEditLayout?.visibility = View.GONE
        }
        //是否显示修改价格控件
        if ("4" == orderType) {
            priceEditLayout?.visibility = View.GONE
        } else if (t.productType == "4") {
            if (TextUtils.isEmpty(t.salePrice)) {
                priceEditLayout?.visibility = View.GONE
            } else {
                val salePrice = t.salePrice
                if (salePrice != null) {
                    // Drops the first character before comparing, so only the digits after it must
                    // equal "0.00". A one-character salePrice gives an empty string, which does
                    // not match.
                    val str = salePrice.subSequence(1, salePrice.length)
                    if (str == "0.00" || salePrice.contains("无定价"))
                        priceEditLayout?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Returns false only for productType "4" when salePrice minus its first character equals
     * "1.00". False makes the price dialog accept digits only. A null salePrice returns true.
     */
    private fun isSalePriceValid(p: ProductInfoBean): Boolean {
        if ("4" == p.productType) {
            val price = p.salePrice
            if (price != null) {
                val subSequence = price.subSequence(1, price.length).toString()
                if ("1.00" == subSequence)
                    return false
            }
        }
        return true
    }

    /**
     * All three conditions must hold: the rate is non-empty, the rate is not the string "0", and
     * productType is "1". For example, a rate of "0" on a type "1" product returns false.
     */
    private fun hasAllowanceRate(bean: ProductInfoBean): Boolean {
        return !TextUtils.isEmpty(bean.allowance?.rate) &&
                bean.productType == "1" &&
                bean.allowance?.rate != "0"
    }

    fun hasModifyMsg(s: String?): Boolean = !TextUtils.isEmpty(s)

    /**
     * isModifying is set before the dialog is shown, so cancelling also counts as confirmed for
     * later taps. The message comes from t.modifyNumMsg, and the title is empty.
     */
    fun showModifyNumConfirm(t: ProductInfoBean, amountView: AmountView) {
        isModifying = true
        CommonDialogBuilder(context)
            .setTitle("")
            .setCancelable(true)
            .setCanceledOnTouchOutside(false)
            .setPositiveText("确定")
            .setPositiveTextColor(ContextCompat.getColor(context, R.color.creord_color_green))
            .setNegativeText("取消")
            .setNegativeTextColor(Color.BLACK)
            .setMessage(t.modifyNumMsg)
            .setPositiveListener(DialogInterface.OnClickListener { di, which ->
                showChangeCountDialog(
                    amountView.goodsCount,
                    t.maxBuyQuantity
                )
                di.dismiss()
            })
            .setNegativeListener(DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            })
            .build()
            .show()
    }

    /**
     * For huangou orders, the sale price is shown next to a struck-through basePrice when
     * basePrice exists, plus a count text. For other orders, both extra texts are hidden.
     */
    private fun bindHuanGouInfo(bean: ProductInfoBean, info: CreordBaseInfo?) {
        if (CreorderUtils.isHuanGouOrder(info?.operationType)) {
            if (!TextUtils.isEmpty(bean.basePrice)) {
                getView().findViewById<TextView>(R.id.tv_goodsPrices)
                    .visibility = View.VISIBLE
                getView().findViewById<TextView>(R.id.tv_goodsPrices).text =
                    bean.salePrice
                getView().findViewById<TextView>(R.id.tv_jjggoodsHXPrices)
                    .visibility = View.VISIBLE
                getView().findViewById<TextView>(R.id.tv_jjggoodsHXPrices).text =
                    bean.basePrice
                // ORs the strike-through flag into the paint's existing flags, so the other paint
                // flags are kept.
                getView().findViewById<TextView>(R.id.tv_jjggoodsHXPrices)
                    .paint.flags = getView().findViewById<TextView>(R.id.tv_jjggoodsHXPrices).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                getView().findViewById<TextView>(R.id.tv_jjggoodsHXPrices)
                    .visibility = View.GONE
            }
            // The count is formatted with an "x" prefix, so a goodsCount of 3 reads "x3".
            getView().findViewById<TextView>(R.id.tv_jjggoodsAccount).text =
                String.format("x%s", bean.goodsCount)
            getView().findViewById<TextView>(R.id.tv_jjggoodsAccount)
                .visibility = View.VISIBLE
        } else {
            getView().findViewById<TextView>(R.id.tv_jjggoodsHXPrices)
                .visibility = View.GONE
            getView().findViewById<TextView>(R.id.tv_jjggoodsAccount)
                .visibility = View.GONE
        }
    }

    /**
     * All of these must hold: the order is not a JJHG-open order (a null base info passes), the
     * row is editable, it is in stock, and originPrice is above zero. For example, originalPrice
     * 0.0 always returns false.
     */
    private fun canShowPriceEdit(
        originPrice: Double,
        isHasInventory: Boolean,
        canEdited: Boolean,
        baseInfoBean: CreordBaseInfo?
    ): Boolean {
        return !(baseInfoBean != null && baseInfoBean.isJJHGOpenCreord) && canEdited && isHasInventory && originPrice > 0
    }

    /**
     * Huangou orders never show the stepper. Otherwise, being in stock alone decides it, including
     * when the base info is null.
     */
    private fun isEligibleForEdit(haveInventory: Boolean, creordBaseInfo: CreordBaseInfo?): Boolean {
        return if (creordBaseInfo != null && CreorderUtils.isHuanGouOrder(creordBaseInfo.operationType))
            false
        else
            haveInventory
    }

    /**
     * Always clears the container first, so a null or empty list leaves it empty. Each promotion
     * gets one TextView with 10sp text converted to pixels, 3dp horizontal padding and a 5dp right
     * margin.
     */
    private fun addPromLabels(layout: LinearLayout, list: List<PromListBean>?) {
        layout.removeAllViews()
        if (list != null && !ListUtils.isEmpty(list)) {
            for (bean in list) {
                val promView = TextView(context)
                promView.text = bean.promLabel
                promView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DensityUtils2.spToPx(10.0f, context).toFloat()
                )
                promView.setTextColor(
                    ContextCompat.getColor(context, R.color.creord_color_orangeTip)
                )
                promView.setBackgroundResource(R.drawable.creord_goods_orange_bg)
                val padding = DensityUtils2.dpToPx(context, 3.0f)
                promView.setPadding(padding, 0, padding, 0)
                val param = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                param.rightMargin = DensityUtils2.dpToPx(context, 5.0f)
                layout.addView(promView, param)
            }
        }
    }

    /**
     * Inflates a new content view on every call, so no text carries over from an earlier dialog.
     * The price argument appears only in the title, and originalPrice is the floor checked on
     * confirm.
     */
    private fun showChangePriceDialog(
        originalPrice: Double,
        price: String?,
        isSupportModifyDecimal: Boolean
    ) {
        val dialog =
            LayoutInflater.from(context).inflate(R.layout.creord_changeprices, null)
        dialog.findViewById<EditText>(R.id.et_inputprices).inputType =
            8194//设置为带小数点的数字 InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
        // With digits only, "." cannot be typed, so the entered price is a whole number.
        if (!isSupportModifyDecimal) {
            dialog.findViewById<EditText>(R.id.et_inputprices).keyListener =
                DigitsKeyListener.getInstance("0123456789")
        }
        dialog.findViewById<EditText>(R.id.et_inputprices)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // setText here triggers this watcher again. The shortened text already has at most
                // two decimals, so the second pass changes nothing and the calls stop. For
                // example, "12.345" has its dot at index 2, so the cut index is 5, which is less
                // than the length of 6, and the text becomes "12.34".
                override fun afterTextChanged(inputText: Editable?) {
                    var editable = inputText.toString().trim { it <= ' ' }
                    if (editable.contains(".")) {
                        val index = editable.indexOf(".") + 3
                        if (index < editable.length) {
                            editable = editable.substring(0, index)
                            dialog.findViewById<EditText>(R.id.et_inputprices)
                                .setText(editable)//截取2位小数
                            dialog.findViewById<EditText>(R.id.et_inputprices).setSelection(
                                dialog.findViewById<EditText>(R.id.et_inputprices).text.length
                            )
                        }
                    }
                    // Uses the possibly truncated text. If the value exceeds maxPrice, the
                    // character just typed, the one before the cursor (else the last one), is
                    // removed, so "100000000" becomes "10000000". Unparseable text such as "."
                    // parses as 0.0 and is left alone.
                    if (isPriceGreater(editable, maxPrice)) {
                        val cut = dialog.findViewById<EditText>(R.id.et_inputprices).selectionEnd.let { if (it in 1..editable.length) it - 1 else editable.length - 1 }
                        val edit = editable.removeRange(cut, cut + 1)
                        dialog.findViewById<EditText>(R.id.et_inputprices).setText(edit)
                        dialog.findViewById<EditText>(R.id.et_inputprices).setSelection(
                            minOf(cut, dialog.findViewById<EditText>(R.id.et_inputprices).text.length)
                        )
                    }
                }
            })
        CommonDialogBuilder(context)
            .setTitle(String.format("单价:%s", price))
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setPositiveText("确定")
            .setNegativeText("取消")
            .setCancelable(true)
            .setContentView(dialog)
            .setNegativeListener(DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            })
            .setPositiveListener(DialogInterface.OnClickListener { di, _ ->
                val etPrice =
                    dialog.findViewById<EditText>(R.id.et_inputprices)
                // Empty or whitespace-only input shows the floor-price message and leaves the
                // dialog open, with no update sent.
                val editablePrice = etPrice.text.toString()
                if (TextUtils.isEmpty(editablePrice.trim())) {
                    ToastUtils.showText(
                        "不能低于限价" + dialog.resources.getString(R.string.creord_money_symbol) + originalPrice
                    )
                } else {
                    val edited = editablePrice.trim()
                    try {
                        // Building the floor from originalPrice.toString() keeps its decimal form,
                        // for example 9.9, instead of its binary expansion. The >= comparison
                        // ignores scale, so "9.90" passes against a floor of 9.9.
                        val editedPrice = BigDecimal(edited)
                        val minPricesNum = BigDecimal(originalPrice.toString())
                        if (editedPrice >= minPricesNum) {
                            di.dismiss()
                            // The callback receives the field's text as it stands, untrimmed, not
                            // the trimmed value that was checked.
                            listener?.updateGoodsPrices(
                                dialog.findViewById<EditText>(R.id.et_inputprices).text.toString()
                            )
                        } else {
                            ToastUtils.showText(
                                "不能低于限价${dialog.resources.getString(R.string.creord_money_symbol)}$originalPrice"
                            )
                        }
                    } catch (e: Exception) {
                        // Reached when the text is not a valid number, for example ".". It gets the
                        // floor message and the price is not updated.
                        ToastUtils.showText(
                            "不能低于限价" + dialog.resources.getString(R.string.creord_money_symbol) + originalPrice
                        )
                        if (EnvironmentConfig.isDebugBuild()) {
                            e.printStackTrace()
                        }
                    }
                }
            })
            .build()
            .show()
        // Opens the soft keyboard on the price field once the dialog has been shown.
        KeyboardUtils.showSoftInput(context, dialog.findViewById<EditText>(R.id.et_inputprices))
    }

    /**
     * Prefills the current count with the cursor at the end. On confirm, empty input only
     * dismisses the dialog. A value above maxBuyQuantity shows a toast and keeps the dialog open,
     * for example 6 when the maximum is 5. Any other value is forwarded to updateGoodsCount.
     */
    private fun showChangeCountDialog(count: Int, maxBuyQuantity: Int) {
        val dialog =
            LayoutInflater.from(context).inflate(R.layout.creord_changegoodscount, null)
        dialog.findViewById<EditText>(R.id.et_inputCount).inputType =
            InputType.TYPE_CLASS_NUMBER
        dialog.findViewById<EditText>(R.id.et_inputCount).setText("$count")
        dialog.findViewById<EditText>(R.id.et_inputCount).setSelection(
            dialog.findViewById<EditText>(R.id.et_inputCount).text.length
        )
        CommonDialogBuilder(context)
            .setTitle("修改数量")
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setPositiveText("确定")
            .setNegativeText("取消")
            .setContentView(dialog)
            .setPositiveListener(DialogInterface.OnClickListener { di, _ ->
                val value =
                    dialog.findViewById<EditText>(R.id.et_inputCount).text.toString()
                when {
                    TextUtils.isEmpty(value) -> //不输入数量
                        di.dismiss()
                    StringUtils.toInt(value) > maxBuyQuantity -> {
                        val tip = String.format("最多只能购买%s件", maxBuyQuantity)
                        ToastUtils.showText(tip)
                    }
                    else ->
                        listener?.updateGoodsCount(value)
                }
            })
            .build()
            .show()
        KeyboardUtils.showSoftInput(context, dialog.findViewById<EditText>(R.id.et_inputCount))
    }

    /**
     * productType "3" maps to "2", and any other non-empty type, including "1" and "2", maps to
     * "1". onlyPre is checked only when productType is empty, and a true value gives "2". A null
     * productInfo gives "1".
     */
    fun getProductPriceType(): String {
        return when {
            !TextUtils.isEmpty(productInfo?.productType)             -> when (productInfo?.productType) {
                "1",
                "2"  -> "1"
                "3"  -> "2"
                else -> "1"
            }
            !TextUtils.isEmpty(productInfo?.onlyPre)                 -> if (StringUtils.isTrue(productInfo?.onlyPre))
                "2"
            else
                "1"
            else                                                          -> "1"
        }
    }

    /**
     * Falls back to "1" when nothing is bound or productType is null.
     */
    fun getProductType(): String {
        return productInfo?.productType ?: "1"
    }

    /**
     * Compares numerically. Empty or unparseable text counts as 0.0, so it is never greater than a
     * positive limit.
     */
    private fun isPriceGreater(price1: String?, price2: String?): Boolean {
        return parsePrice(price1) > parsePrice(price2)
    }

    /**
     * For example, "12.5" parses to 12.5, while an empty string, "abc" or "." all give 0.0.
     */
    private fun parsePrice(price: String?): Double {
        return if (TextUtils.isEmpty(price)) {
            0.0
        } else {
            try {
                price?.toDouble() ?: 0.0
            } catch (e: NumberFormatException) {
                0.0
            }
        }
    }

    fun setOrderType(type: String) {
        this.orderType = type
    }

    /**
     * Passing false does nothing. The next onDataChanged may show the button again through
     * canEditPrice.
     */
    fun hidePriceEdit(hide: Boolean) {
        if (hide) {
            priceEditLayout?.visibility = View.GONE
        }
    }
}
