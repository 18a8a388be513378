/*
 * Fills one warehouse-product row of the order form: a title, a star, a right arrow and a stack of
 * text lines in ly_textContainer. showInventory shows one highlighted inventory description, while
 * bind builds the lines from the bean's explanation fields through addExplainViews, which then
 * marks the first line with a commission icon. Both install a click listener on the row container.
 * On a tap it packs the bean, values from its creordBaseInfo, the session staff code and the
 * activity's deliver type into JumpGoodInfoParams and routes to the goods-info screen. Both clear
 * the container before adding lines, so rebinding doesn't pile them up.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordBaseInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.InventoryInfoBean
import cn.cyroza.staff.buss.createorder.createorder.interfaces.OrderFormCallback
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.JumpGoodInfoParams
import cn.cyroza.staff.buss.createorder.jump.JumpRouter
import com.cyroza.mobile.widget.toast.ToastUtils

/**
 * The callback is consulted only in getSaleType, once per tap, never while binding.
 */
class InventoryViewHolder constructor(private val operationCreordDetail: OrderFormCallback) :
    ListTextViewHolder<InventoryInfoBean>() {

    /**
     * 展示仓库商品库存描述
     */
    fun showInventory(bean: InventoryInfoBean?) {
        getView().apply {
            // Service products hide the arrow, as in bind. Other products show it.
            if (bean?.isServicePrd != "Y") {
                findViewById<ImageView>(R.id.iv_rightArrow).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_rightArrow).visibility = View.GONE
            }
            // The star is always shown here, whereas bind lets isShowStar decide.
            findViewById<ImageView>(R.id.iv_star).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_title).text = "仓库商品："
            // Clearing first keeps exactly one description line after repeated calls.
            findViewById<LinearLayout>(R.id.ly_textContainer).removeAllViews()
            findViewById<LinearLayout>(R.id.ly_textContainer).addView(
                createColoredTextView(
                    bean?.inventoryDesc,
                    ContextCompat.getColor(this@InventoryViewHolder.context, R.color.creord_color_FF4800)
                )
            )
            findViewById<RelativeLayout>(R.id.rl_viewholder_container).setOnClickListener {
                // Read at tap time from the activity's current state; when the activity is null
                // the value is null, so no toast appears and the jump still runs.
                val fullHandSellStatus = activity?.mViewHolderGoodsShow?.productType
                if ("2" == fullHandSellStatus) {
                    ToastUtils.showText("该套装无可卖数，请退出后重新开单。")
                    return@setOnClickListener
                }
                // Arguments are mostly positional and must follow the constructor's order; missing
                // strings fall back to "" and the lists are passed as new mutable copies.
                JumpGoodInfoParams(
                    getSaleType(), bean?.goodsInventory?.toMutableList(), getSkuNo(bean?.creordBaseInfo),
                    bean?.productId, bean?.suitID, bean?.productType, getDeliverType(),
                    getStaffCode(), bean?.sameMasLocFlag ?: "", getStoreCode(bean?.creordBaseInfo),
                    getCustomerId(bean?.creordBaseInfo), getCustomerType(bean?.creordBaseInfo), getBusinessType(
                        bean?.creordBaseInfo),
                    bean?.customerAddress?.provinceId, bean?.customerAddress?.cityId, bean?.customerAddress?.townId,
                    bean?.customerAddress?.districtId, bean?.productExplain
                        ?: "", bean?.storageExplain ?: "", bean?.agencyExplain ?: "",
                    isSpecialCustomer(bean?.creordBaseInfo), bean?.promList?.toMutableList(), bean?.creordBaseInfo?.source,
                    bean?.creordBaseInfo?.sellerBillId, bean?.inventoryDesc, bean?.operationType,
                    itemId = bean?.itemId, isCommission = getCommission(bean),itemType = bean?.itemType,
                    bean?.salePriceDate, bean?.protocolNum, bean?.prizeStore
                ).let {
                    // The same route and request code are used in bind, so both paths open the
                    // same screen.
                    JumpRouter().jumpToGoodsInfo(activity, it, 6)
                }
            }
            // The listener set just above is removed for service products, so such a row ignores
            // taps.
            if (bean?.isServicePrd == "Y") {
                findViewById<RelativeLayout>(R.id.rl_viewholder_container).setOnClickListener(null)
            }
        }
    }

    private fun getSaleType(): String {
        // Evaluated on each tap, so a change of price mode after binding is still picked up.
        return if (operationCreordDetail.isFullHandSelProductPrice()) "full_hand_sel" else "common"
    }

    /**
     * 绑定仓库商品
     */
    override fun bind(bean: InventoryInfoBean) {
        super.bind(bean)
        getView().apply {
            // INVISIBLE keeps the star's space, so the title doesn't shift between rows.
            findViewById<ImageView>(R.id.iv_star).visibility = if (bean.isShowStar) View.VISIBLE else View.INVISIBLE
            findViewById<TextView>(R.id.tv_title).text = "仓库商品："
            findViewById<LinearLayout>(R.id.ly_textContainer).removeAllViews()
            // Runs after the clear above, so the container holds only this bean's lines.
            addExplainViews(bean)
            findViewById<RelativeLayout>(R.id.rl_viewholder_container).setOnClickListener {
                JumpGoodInfoParams(
                    getSaleType(), bean.goodsInventory?.toMutableList(), getSkuNo(bean.creordBaseInfo),
                    bean.productId, bean.suitID, bean.productType, getDeliverType(),
                    getStaffCode(), bean.sameMasLocFlag ?: "", getStoreCode(bean.creordBaseInfo),
                    getCustomerId(bean.creordBaseInfo), getCustomerType(bean.creordBaseInfo), getBusinessType(
                        bean.creordBaseInfo),
                    bean.customerAddress?.provinceId, bean.customerAddress?.cityId, bean.customerAddress?.townId,
                    bean.customerAddress?.districtId, bean.productExplain
                        ?: "", bean.storageExplain ?: "", bean.agencyExplain ?: "",
                    isSpecialCustomer(bean.creordBaseInfo), bean.promList?.toMutableList(), bean.creordBaseInfo?.source,
                    bean.creordBaseInfo?.sellerBillId, bean.inventoryDesc, bean.operationType,
                    itemId = bean.itemId, isCommission = getCommission(
                        bean),itemType = bean.itemType,
                    bean.salePriceDate, bean.protocolNum, bean.prizeStore
                ).let {
                    JumpRouter().jumpToGoodsInfo(activity, it, 6)
                }
            }
            // Non-editable rows lose the listener, get no background (resource 0) and an INVISIBLE
            // arrow.
            if (!bean.isCanEdit) {
                findViewById<RelativeLayout>(R.id.rl_viewholder_container).setOnClickListener(null)
            }
            findViewById<RelativeLayout>(R.id.rl_viewholder_container).setBackgroundResource(if (bean.isCanEdit) R.drawable.creord_item_bg_selector else 0)
            findViewById<ImageView>(R.id.iv_rightArrow).visibility = if (bean.isCanEdit) View.VISIBLE else View.INVISIBLE
            // Checked last so it overrides the editable state: a service product always gets a
            // GONE arrow and no listener, even when isCanEdit is true.
            if ("Y" == bean.isServicePrd) {
                findViewById<RelativeLayout>(R.id.rl_viewholder_container).setOnClickListener(null)
                findViewById<ImageView>(R.id.iv_rightArrow).visibility = View.GONE
            }
        }
    }

    fun getDeliverType(): String {
        // Returns "" when the holder has no activity.
        return activity?.deliverType ?: ""
    }

    /**
     * 获取顾客类型
     */
    fun getCustomerType(creordBaseInfo: CreordBaseInfo?): String {
        return creordBaseInfo?.customerType ?: ""
    }

    /**
     * 是否特殊客户
     */
    fun isSpecialCustomer(creordBaseInfo: CreordBaseInfo?): Boolean {
        // Only an exact "2" counts; a null info or customer type gives false.
        return "2" == creordBaseInfo?.customerType
    }

    fun getBusinessType(creordBaseInfo: CreordBaseInfo?): String {
        return creordBaseInfo?.businessType ?: ""
    }

    fun getCustomerId(creordBaseInfo: CreordBaseInfo?): String {
        return creordBaseInfo?.customerId ?: ""
    }

    fun getStaffCode(): String {
        // Taken from the session singleton each time it is called, so it reflects the current
        // user.
        return UserSessionManager.getInstance().user?.staffCode ?: ""
    }

    fun getStoreCode(creordBaseInfo: CreordBaseInfo?): String {
        return creordBaseInfo?.storeCode ?: ""
    }

    /**
     * skuNO
     */
    fun getSkuNo(creordBaseInfo: CreordBaseInfo?): String {
        return creordBaseInfo?.skuNo ?: ""
    }

    fun addExplainViews(bean: InventoryInfoBean) {
        // Collects the added labels in insertion order so setCommissionIcon can pick the first
        // one.
        val views = ArrayList<View>()
        getView().apply {
            // looked up here: inside each label's apply below, findViewById would search the label
            val container = findViewById<LinearLayout>(R.id.ly_textContainer)
            // The order of these checks is the display order: product, storage, agency, pre-sale,
            // booking, bonus, bonus time, then protocol. With only storageExplain and protocolNum
            // set, two lines appear and the storage line is the one that can carry the icon.
            if (!TextUtils.isEmpty(bean.productExplain)) {
                createTextView(bean.productExplain).apply {
                    container.addView(this)
                    views.add(this)
                }
            }
            if (!TextUtils.isEmpty(bean.storageExplain)) {
                createTextView(bean.storageExplain).apply {
                    container.addView(this)
                    views.add(this)
                }
            }
            if (!TextUtils.isEmpty(bean.agencyExplain)) {
                createTextView(bean.agencyExplain).apply {
                    container.addView(this)
                    views.add(this)
                }
            }
            if (!TextUtils.isEmpty(bean.preSaleAble)) {
                createTextView(bean.preSaleAble).apply {
                    container.addView(this)
                    views.add(this)
                }
            }
            if (!TextUtils.isEmpty(bean.bookingBuyExplain)) {
                createTextView(bean.bookingBuyExplain).apply {
                    container.addView(this)
                    views.add(this)
                }
            }
            if (hasBriBillBonus(bean)) {
                createTextView(bean.briBillBonus.toString()).apply {
                    container.addView(this)
                    views.add(this)
                }
            }
            if (hasBriBillBonusTime(bean)) {
                createTextView(bean.briBillBonusTime.toString()).apply {
                    container.addView(this)
                    views.add(this)
                }
            }
            // The protocol line is added after all other explanations.
            addProtocolNum(bean, views, findViewById(R.id.ly_textContainer))
            setCommissionIcon(views, bean)
        }
    }

    /**
     * 添加协议号
     */
    private fun addProtocolNum(
        bean: InventoryInfoBean,
        views: ArrayList<View>,
        ly_textContainer: LinearLayout
    ) {
        // Example: protocolNum "A1" yields a line reading "协议号 (A1)"; a null or empty value adds
        // nothing.
        if (bean.protocolNum != null && !TextUtils.isEmpty(bean.protocolNum)) {
            val string = String.format("协议号 (%s)", bean.protocolNum)
            val textView = createTextView(string)
            ly_textContainer.addView(textView)
            views.add(textView)
        }
    }

    /**
     * 是否有赠送积分
     */
    private fun hasBriBillBonus(bean: InventoryInfoBean): Boolean {
        return !TextUtils.isEmpty(bean.briBillBonus)
    }

    /**
     * 是否有赠送积分时间
     */
    private fun hasBriBillBonusTime(bean: InventoryInfoBean): Boolean {
        return !TextUtils.isEmpty(bean.briBillBonusTime)
    }

    /**
     * 给第一行文字设置佣金返利标识
     */
    private fun setCommissionIcon(views: ArrayList<View>, bean: InventoryInfoBean) {
        // Example: prizeStore "N", isCommission "Y" and three lines gives the first line the
        // have-commission icon. A null isCommission maps to "null", which matches neither Y nor N,
        // so no icon is set. With no lines, nothing happens.
        if ("N" == bean.prizeStore && ("Y" == getCommission(bean) || "N" == getCommission(bean)) && views.size > 0) {
            for (view in views) {
                var drawable: Drawable? = null
                if ("Y" == getCommission(bean)) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.creord_have_commission)
                } else if ("N" == getCommission(bean)) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.creord_no_commission)
                }
                // setCompoundDrawables draws nothing without bounds, so the drawable's own minimum
                // size is set here.
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                val textView = view as TextView
                textView.setCompoundDrawables(drawable, null, null, null)
                // Converts 6dp to pixels for the current density, e.g. 12px at density 2.0.
                textView.compoundDrawablePadding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 6F, context.resources.displayMetrics).toInt()
                // The cast holds because addView into the LinearLayout container gave the label
                // LinearLayout params.
                val layoutParams = textView.layoutParams as LinearLayout.LayoutParams
                // This margin is 8 raw pixels, with no density conversion like the padding above.
                layoutParams.leftMargin = 8
                textView.layoutParams = layoutParams
                // Stops after the first label, so only the top line gets the icon.
                break
            }
        }
    }

    override fun createTextView(s: String?): View {
        // All explanation lines share this color, while showInventory passes a different color
        // resource for its description.
        return createColoredTextView(s, ContextCompat.getColor(context, R.color.creord_color_262C32))
    }

    fun createColoredTextView(s: String?, color: Int): View {
        val textView = TextView(context)
        textView.text = s
        textView.setTextColor(color)
        // The float setter is in sp, so the size follows the user's font scale.
        textView.textSize = 15F
        return textView
    }

    /**
     * 是否具有佣金返利，取值Y、N、null（null代表不显示） 默认为null
     */
    private fun getCommission(bean: InventoryInfoBean?): String {
        // Returns the string "null" instead of null, so callers can compare with equals; any value
        // other than Y or N means no icon.
        return bean?.isCommission ?: "null"
    }

}
