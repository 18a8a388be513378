/*
 * Fills the promotion section of a shopping-list item from a GuideListBean and turns taps in that
 * section into presenter calls, router navigation or dialogs. The outer helper keeps the activity,
 * presenter and inflater that the inner ShopListPromotionHolder uses, and createHolder builds a
 * holder around a row view. bindView sets each row's text, colours, trailing arrows and
 * visibility, and stores data on views as tags that onClick reads back later: the ManyPromDesc,
 * the InvoiceUnionInfo, the DepositExpansion and the gomeDo total and increment. The gomeDo choice
 * spans several calls: the wheel dialog or the input dialog writes beanCount and the shared dialog
 * field, and the wheel's confirm button then sends beanCount with that dialog to useBeautyBean.
 */
package cn.cyroza.staff.buss.guidelist.helper

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.daogouche.coupon.bean.request.CouponRequest
import cn.cyroza.staff.buss.guidelist.bean.DepositExpansion
import cn.cyroza.staff.buss.guidelist.bean.GuideListBean
import cn.cyroza.staff.buss.guidelist.bean.InvoiceUnionInfo
import cn.cyroza.staff.buss.guidelist.bean.ManyPromDesc
import cn.cyroza.staff.buss.guidelist.mvp.GuideListPresenter2
import cn.cyroza.staff.buss.guidelist.view.AbstractViewHolder
import cn.cyroza.staff.buss.guidelist.view.wheel.adapter.TextWheelAdapter
import cn.cyroza.staff.buss.guidelist.view.wheel.widget.WheelView
import cn.cyroza.staff.buss.shoplist.R
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.dialog.builder.CustomViewDialogBuilder

/**
 * @Description: 优惠信息帮助类
 */
class ShopListItemPromotionHelper(
    mContext: Activity,
    mGuideBasePresenter: GuideListPresenter2,
    mInflater: LayoutInflater
) {
    /**
     * Holds the holder from the latest createHolder call; each call replaces it.
     */
    private lateinit var shopListGoodsItemHolder: ShopListPromotionHolder
    /**
     * The gomeDo wheel dialog opened from iv_select_bean, or whatever setDialog stored. The
     * wheel's cancel button and the confirm call read this field at tap time, so they act on the
     * wheel dialog that was built last.
     */
    internal var dialog: Dialog? = null
    internal val activity: Activity
    internal val guideBasePresenter: GuideListPresenter2
    /**
     * The gomeDo amount to submit. The wheel listener, the input dialog and onGomeDoSelected write
     * it, and the wheel's confirm button reads it. Reading it before any write throws, and the
     * catch around that call absorbs the exception.
     */
    lateinit var beanCount: String
    private val inflater: LayoutInflater

    init {
        activity = mContext
        guideBasePresenter = mGuideBasePresenter
        inflater = mInflater
    }


    fun getGuideBasePresenter(): GuideListPresenter2 {
        return guideBasePresenter
    }

    fun getInflater(): LayoutInflater {
        return inflater
    }

    fun getDialog(): Dialog? {
        return dialog
    }

    fun setDialog(dialog: Dialog?) {
        this.dialog = dialog
    }

    /** The wheel's choice of coins, as its item listener hands it on. */
    fun onGomeDoSelected(item: String) {
        beanCount = item
    }

    inner class ShopListPromotionHolder(internal var itemView: View) :
        AbstractViewHolder<GuideListBean>(itemView), View.OnClickListener {
        /**
         * Gives holder code a reference back to this helper instance.
         */
        internal val helper: ShopListItemPromotionHelper? get() = this@ShopListItemPromotionHelper

        /**
         * Each view below is looked up once, when the holder is built. The lookups are cast
         * nullably, so every use in bindView goes through ?. calls.
         */
        private val ivBeaufy = findViewByIdHelper(R.id.iv_beaufybean) as ImageView?
        private val tvBeautybeanPay = findViewByIdHelper(R.id.tv_beanspay) as TextView?
        private val tvMultiPromotion = findViewByIdHelper(R.id.tv_multipromotion) as TextView?
        private val tvDuopingcoupon = findViewByIdHelper(R.id.tv_duopingcoupon) as TextView?
        private val tvMultiPromotionText = findViewByIdHelper(R.id.tv_multipromotion_txt) as TextView?
        private val tvDuopingcouponTxt = findViewByIdHelper(R.id.tv_duopingcoupon_txt) as TextView?
        private val tvMjmz = findViewByIdHelper(R.id.tv_mjmz) as TextView?
        private val tvMjmzText = findViewByIdHelper(R.id.tv_mjmz_txt) as TextView?
        private val tvInvoice = findViewByIdHelper(R.id.tv_invoice) as TextView?
        private val tvInvoiceTip = findViewByIdHelper(R.id.tv_invoice_tip) as TextView?
        private val rlBeautyBeans = findViewByIdHelper(R.id.rl_beautybeans) as RelativeLayout?
        private val rlBeautySelect = findViewByIdHelper(R.id.rl_select_bean) as RelativeLayout?

        private val tvBeautybean = findViewByIdHelper(R.id.tv_beautybean) as TextView?
        private val tvBeanSelect = findViewByIdHelper(R.id.tv_select_bean) as TextView?
        private val ivWheel = findViewByIdHelper(R.id.iv_select_bean) as ImageView?

        private val rlduopingcoupon = findViewByIdHelper(R.id.rl_duopingcoupon) as RelativeLayout?
        private val rlPromotion = findViewByIdHelper(R.id.rl_promotion) as RelativeLayout?
        private val rlMjmz = findViewByIdHelper(R.id.rl_mjmz) as RelativeLayout?
        private val rlInvoice = findViewByIdHelper(R.id.rl_invoice) as RelativeLayout?

        private val mViewTop: View? = findViewByIdHelper(R.id.top_view_space)

        private val mVlinePromotion: View? = findViewByIdHelper(R.id.view_promotion)
        private val mVInvoice: View? = findViewByIdHelper(R.id.view_invoice)
        private val llPromotionDes = findViewByIdHelper(R.id.ll_multipromotion_des) as LinearLayout?
        private val llDuopingcouponDes =
            findViewByIdHelper(R.id.ll_duopingcoupon_des) as LinearLayout?
        private val llMjmzDes = findViewByIdHelper(R.id.ll_mjmz_des) as LinearLayout?
        private val mVatType = findViewByIdHelper(R.id.tv_vat_type) as TextView?
        private val mInvoiceText = findViewByIdHelper(R.id.tv_invoice_txt) as TextView?

        private val rlAddbuy = findViewByIdHelper(R.id.rl_addbuy) as RelativeLayout?
        private val tvAddbuy = findViewByIdHelper(R.id.tv_addbuy) as TextView?
        private val tvAddbuyText = findViewByIdHelper(R.id.tv_addbuy_txt) as TextView?
        private val rlUseDj = findViewByIdHelper(R.id.rl_usedj) as RelativeLayout?
        private val mUseDJ = findViewByIdHelper(R.id.tv_usedj) as TextView?
        private val mUseDJTip = findViewByIdHelper(R.id.tv_usetip) as TextView?
        private val mVlineBeauty: View? = findViewByIdHelper(R.id.view_beauty_line)

        /**
         * Works in two passes. Inside the null check it fills text, colours and visibility row by
         * row. After the check it uses data?. so a null bean still runs: it enables or disables
         * rows and attaches this holder as their click listener. Listeners are set on every bind,
         * so a recycled holder picks up the current state.
         */
        override fun bindView(data: GuideListBean?) {
            if (data != null) {
                val kmanIcon =
                    activity.resources.getDrawable(R.drawable.sh_shoplist_seemore)
                // Compound drawables are drawn only after setBounds gives them a size. This one
                // instance is reused as the trailing arrow on several rows.
                kmanIcon.setBounds(0, 0, kmanIcon.minimumWidth, kmanIcon.minimumHeight)

                // The jjhg row appears only when jjhgPromInfo exists and jjhgCartprdGroupList is
                // empty. A non-empty group list hides the row even when the info is present.
                if (data.jjhgPromInfo != null && ListUtils.isEmpty(data.jjhgCartprdGroupList)) {
                    rlAddbuy?.visibility = View.VISIBLE
                    // When the offer is unavailable, the row shows forbidTips with no arrow. When
                    // it is available, it shows canSelectPromDesc with the arrow. The label and
                    // value colours swap between the two cases.
                    if (!StringUtils.isYes(data.jjhgPromInfo?.isAvailable)) {
                        tvAddbuy?.text = data.jjhgPromInfo?.forbidTips
                        tvAddbuyText?.setTextColor(activity.resources.getColor(R.color.sh_B3B8BD))
                        tvAddbuy?.setTextColor(activity.resources.getColor(R.color.sh_262C32))
                        tvAddbuy?.setCompoundDrawables(null, null, null, null)
                    } else {
                        tvAddbuy?.text = data.jjhgPromInfo?.canSelectPromDesc
                        tvAddbuyText?.setTextColor(activity.resources.getColor(R.color.sh_262C32))
                        tvAddbuy?.setTextColor(activity.resources.getColor(R.color.sh_B3B8BD))
                        tvAddbuy?.setCompoundDrawables(null, null, kmanIcon, null)
                    }
                } else {
                    rlAddbuy?.visibility = View.GONE
                }

                val coupon = data.coupon
                if (coupon != null) {
                    //可使用多品券
                    if (StringUtils.isYes(coupon.isAvailable)) {
                        // With chosen coupons, the value text is cleared and the coupon strings
                        // are listed under the row by fillTextLayout. Otherwise the list is
                        // hidden, and the tip (or an empty string) is shown with the arrow.
                        if (!ListUtils.isEmpty(coupon.usedCoupons)) {
                            //存在已选择的优惠券
                            tvDuopingcoupon?.text = ""
                            tvDuopingcoupon?.setCompoundDrawables(null, null, null, null)
                            fillTextLayout(coupon.usedCoupons, llDuopingcouponDes)
                        } else {
                            //不存在已选择的优惠券
                            llDuopingcouponDes?.visibility = View.GONE
                            tvDuopingcoupon?.text = if (!TextUtils.isEmpty(coupon.tip)) {
                                coupon.tip
                            } else {
                                ""
                            }
                            tvDuopingcoupon?.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.sh_B3B8BD
                                )
                            )
                            tvDuopingcoupon?.setCompoundDrawables(null, null, kmanIcon, null)
                        }
                        //不可使用多品券
                    } else {
                        // Unavailable coupons still show the tip and the arrow, only in the other
                        // text colour. The row stays clickable, because the click wiring below
                        // depends only on coupon being non-null.
                        llDuopingcouponDes?.visibility = View.GONE
                        tvDuopingcoupon?.text = if (!TextUtils.isEmpty(coupon.tip)) {
                            coupon.tip
                        } else {
                            ""
                        }
                        tvDuopingcoupon?.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.sh_262C32
                            )
                        )
                        tvDuopingcoupon?.setCompoundDrawables(null, null, kmanIcon, null)
                    }
                }

                val promotionInfo = data.promotionInfo
                // The branches on usedProms decide whether llPromotionDes is filled or hidden. The
                // text, colour and drawable they set are then overwritten by the isAvailable check
                // below, which runs whenever promotionInfo exists.
                if (promotionInfo != null) {
                    if (promotionInfo.usedProms != null) {
                        if (!ListUtils.isEmpty(promotionInfo.usedProms)) {
                            tvMultiPromotionText?.setTextColor(activity.resources.getColor(R.color.sh_262C32))
                            tvMultiPromotion?.text = ""
                            tvMultiPromotion?.setTextColor(activity.resources.getColor(R.color.sh_B3B8BD))
                            fillTextLayout(promotionInfo.usedProms, llPromotionDes)
                            tvMultiPromotion?.setCompoundDrawables(null, null, kmanIcon, null)
                        } else {
                            // When usedProms is empty and canSelectPromDesc is null, nothing here
                            // changes, so llPromotionDes keeps the visibility it had from an
                            // earlier bind.
                            if (promotionInfo.canSelectPromDesc != null) {
                                tvMultiPromotionText?.setTextColor(activity.resources.getColor(R.color.sh_262C32))
                                llPromotionDes?.visibility = View.GONE
                                tvMultiPromotion?.text = promotionInfo.canSelectPromDesc
                                tvMultiPromotion?.setTextColor(activity.resources.getColor(R.color.sh_B3B8BD))
                                tvMultiPromotion?.setCompoundDrawables(null, null, kmanIcon, null)
                            }
                        }
                    } else {
                        if (promotionInfo.canSelectPromDesc != null) {
                            tvMultiPromotionText?.setTextColor(activity.resources.getColor(R.color.sh_262C32))
                            llPromotionDes?.visibility = View.GONE
                            tvMultiPromotion?.text = promotionInfo.canSelectPromDesc
                            tvMultiPromotion?.setTextColor(activity.resources.getColor(R.color.sh_B3B8BD))
                            tvMultiPromotion?.setCompoundDrawables(null, null, kmanIcon, null)
                        }
                    }
                    // This block runs last for the row. The value shown is therefore forbidTips
                    // without an arrow when unavailable, and canSelectPromDesc with an arrow
                    // otherwise, even when a used-promotion list is displayed underneath.
                    if (!StringUtils.isYes(promotionInfo.isAvailable)) {
                        tvMultiPromotionText?.setTextColor(activity.resources.getColor(R.color.sh_B3B8BD))
                        tvMultiPromotion?.text = promotionInfo.forbidTips
                        tvMultiPromotion?.setTextColor(activity.resources.getColor(R.color.sh_262C32))
                        tvMultiPromotion?.setCompoundDrawables(null, null, null, null)
                    } else {
                        tvMultiPromotionText?.setTextColor(activity.resources.getColor(R.color.sh_262C32))
                        tvMultiPromotion?.text = promotionInfo.canSelectPromDesc
                        tvMultiPromotion?.setTextColor(activity.resources.getColor(R.color.sh_B3B8BD))
                        tvMultiPromotion?.setCompoundDrawables(null, null, kmanIcon, null)
                    }
                }
                // Both rows carry the same ManyPromDesc, each under its own id key. onClick reads
                // it to choose between an explanatory dialog and navigation.
                rlPromotion?.setTag(R.id.rl_promotion, data.manyPromDesc)
                rlMjmz?.setTag(R.id.rl_mjmz, data.manyPromDesc)
                //满减满赠:已选优惠
                if (data.mjmzPromInfo?.usedProms != null) {
                    // Same pattern as promotionInfo. These branches only decide the llMjmzDes
                    // list, and the availability block after them fixes the final text and arrow.
                    if (!ListUtils.isEmpty(data.mjmzPromInfo?.usedProms)) {
                        tvMjmzText?.setTextColor(activity.resources.getColor(R.color.sh_262C32))
                        tvMjmz?.setCompoundDrawables(null, null, kmanIcon, null)
                        tvMjmz?.text = ""
                        tvMjmz?.setTextColor(activity.resources.getColor(R.color.sh_B3B8BD))
                        fillTextLayout(data.mjmzPromInfo?.usedProms, llMjmzDes)
                    } else if (data.mjmzPromInfo?.canSelectPromDesc != null) {
                        tvMjmzText?.setTextColor(activity.resources.getColor(R.color.sh_262C32))
                        llMjmzDes?.visibility = View.GONE
                        tvMjmz?.text = data.mjmzPromInfo?.canSelectPromDesc
                        tvMjmz?.setTextColor(activity.resources.getColor(R.color.sh_B3B8BD))
                        tvMjmz?.setCompoundDrawables(null, null, kmanIcon, null)
                    }
                } else {
                    if (data.mjmzPromInfo?.canSelectPromDesc != null) {
                        tvMjmzText?.setTextColor(activity.resources.getColor(R.color.sh_262C32))
                        llMjmzDes?.visibility = View.GONE
                        tvMjmz?.text = data.mjmzPromInfo?.canSelectPromDesc
                        tvMjmz?.setTextColor(activity.resources.getColor(R.color.sh_B3B8BD))
                        tvMjmz?.setCompoundDrawables(null, null, kmanIcon, null)
                    }
                }
                //满减满赠
                if (!StringUtils.isYes(data.mjmzPromInfo?.isAvailable)) {
                    // This block runs even when mjmzPromInfo is null; in that case the row is
                    // hidden further down.
                    tvMjmzText?.setTextColor(activity.resources.getColor(R.color.sh_B3B8BD))
                    tvMjmz?.text = data.mjmzPromInfo?.forbidTips
                    tvMjmz?.setTextColor(activity.resources.getColor(R.color.sh_262C32))
                    tvMjmz?.setCompoundDrawables(null, null, null, null)
                } else {
                    tvMjmzText?.setTextColor(activity.resources.getColor(R.color.sh_262C32))
                    tvMjmz?.text = data.mjmzPromInfo?.canSelectPromDesc
                    tvMjmz?.setTextColor(activity.resources.getColor(R.color.sh_B3B8BD))
                    tvMjmz?.setCompoundDrawables(null, null, kmanIcon, null)
                }

                // Both divider lines start visible on each bind, and the deposit block below may
                // hide some of them.
                mVlinePromotion?.visibility = View.VISIBLE
                mVInvoice?.visibility = View.VISIBLE

                //美豆
                val gomeDoInfo = data.gomeDoInfo
                if (gomeDoInfo != null) {
                    //美豆可用最大值和允许抵扣增量。
                    if (gomeDoInfo.totalGomeDo != null && gomeDoInfo.gomeDoIncrement != null) {
                        // The wheel needs both the maximum and the increment. For example, total
                        // "500" and increment "100" are stored as the pair the wheel click reads.
                        // If either value is missing, the tag is cleared and the wheel click
                        // returns early.
                        val values = arrayOfNulls<String>(2)
                        values[0] = gomeDoInfo.totalGomeDo
                        values[1] = gomeDoInfo.gomeDoIncrement
                        ivWheel?.tag = values
                        tvBeautybean?.text = gomeDoInfo.gomeDoDesc
                    } else {
                        ivWheel?.tag = null
                    }
                    val isSelected = gomeDoInfo.isSelected
                    // The selection state is kept in ivBeaufy's tag as a Boolean. The click
                    // listener below reads it to decide what amount to send.
                    if ("Y" != isSelected) {
                        ivBeaufy?.setBackgroundResource(R.drawable.the_round_can_check)
                        ivBeaufy?.tag = false
                        rlBeautySelect?.visibility = View.GONE
                    } else {
                        ivBeaufy?.setBackgroundResource(R.drawable.the_round_check_true)
                        ivBeaufy?.tag = true
                        rlBeautySelect?.visibility = View.VISIBLE
                        if (!TextUtils.isEmpty(gomeDoInfo.gomeDoAmout)) {
                            tvBeautybeanPay?.visibility = View.VISIBLE
                        } else {
                            tvBeautybeanPay?.visibility = View.GONE
                        }
                    }
                    // Enabled is reset before the canUse check. A recycled row that was disabled
                    // therefore becomes usable again when canUse allows it.
                    ivBeaufy?.isEnabled = true
                    if (!StringUtils.isYes(gomeDoInfo.canUse)) {
                        ivBeaufy?.setBackgroundResource(R.drawable.the_round_dont_check)
                        ivBeaufy?.isEnabled = false
                    }
                    // The label is dark only when the item is selected and usedGomeDo is
                    // non-empty; otherwise it is grey.
                    if (!StringUtils.isYes(gomeDoInfo.isSelected)
                        || TextUtils.isEmpty(gomeDoInfo.usedGomeDo)
                    ) {
                        tvBeautybean?.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.sh_B3B8BD
                            )
                        )
                    } else {
                        tvBeautybean?.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.sh_262C32
                            )
                        )
                    }
                    // The text is built from two string resources placed around gomeDoAmout. The
                    // branch above shows it only when the item is selected and gomeDoAmout is
                    // non-empty.
                    tvBeautybeanPay?.text = String.format(
                        "%s%s%s",
                        activity.resources.getString(R.string.sh_tv_gomebean_use),
                        gomeDoInfo.gomeDoAmout,
                        activity.resources.getString(R.string.sh_tv_gomebean_yuan)
                    )
                    // Shows the amount in use, or empty text when usedGomeDo is null. Tapping this
                    // view opens the input dialog in onClick.
                    tvBeanSelect?.text = gomeDoInfo.usedGomeDo ?: ""
                    tvBeanSelect?.tag = gomeDoInfo.totalGomeDo
                    // Toggles use. When the tag says selected, it sends "0"; otherwise it sends
                    // the full totalGomeDo. For example, tag false with total "500" sends "500".
                    // The listener captures this bind's gomeDoInfo.
                    ivBeaufy?.setOnClickListener {
                        //切换是否使用美豆
                        val selected = ivBeaufy?.tag == true
                        guideBasePresenter.useBeautyBean(
                            if (selected) "0" else gomeDoInfo.totalGomeDo,
                            null
                        ) { }
                    }
                }

                // Each row's visibility depends only on whether its info object is present, not on
                // its availability.
                if (data.promotionInfo == null) {
                    rlPromotion?.visibility = View.GONE
                } else {
                    rlPromotion?.visibility = View.VISIBLE
                }

                if (data.coupon == null) {
                    rlduopingcoupon?.visibility = View.GONE
                } else {
                    rlduopingcoupon?.visibility = View.VISIBLE
                }

                if (data.mjmzPromInfo == null) {
                    rlMjmz?.visibility = View.GONE
                } else {
                    rlMjmz?.visibility = View.VISIBLE
                }

                if (data.invoiceUnionInfo == null) {
                    rlInvoice?.visibility = View.GONE
                } else {
                    rlInvoice?.visibility = View.VISIBLE
                }

                if (data.gomeDoInfo == null) {
                    rlBeautyBeans?.visibility = View.GONE
                } else {
                    rlBeautyBeans?.visibility = View.VISIBLE
                }
                //定金
                if (data.depositExpansion == null) {
                    rlUseDj?.visibility = View.GONE
                    // Without a deposit row, the dividers adjust. With gomeDoInfo present, the
                    // promotion and gomeDo lines become invisible. Otherwise, with invoice info
                    // present, the invoice line becomes invisible; in the remaining case it stays
                    // visible.
                    if (data.gomeDoInfo != null) {
                        mVlinePromotion?.visibility = View.INVISIBLE
                        mVlineBeauty?.visibility = View.INVISIBLE
                    } else if (data.invoiceUnionInfo != null) {
                        mVInvoice?.visibility = View.INVISIBLE
                    } else {
                        mVInvoice?.visibility = View.VISIBLE
                    }
                } else {
                    mVlineBeauty?.visibility = View.VISIBLE
                    rlUseDj?.visibility = View.VISIBLE
                    if (data.depositExpansion != null) {
                        // Modes "2" and "3" show depositDesc in dark text, plus balanceDueTip when
                        // it is non-empty. Any other mode shows depositDesc in grey with no tip.
                        if ("2" == data.depositExpansion!!.depositUseMode || "3" == data.depositExpansion!!.depositUseMode) {
                            mUseDJTip?.visibility = View.VISIBLE
                            mUseDJ?.text = data.depositExpansion!!.depositDesc
                            mUseDJ?.setTextColor(Color.parseColor("#262c32"))
                            if (!TextUtils.isEmpty(data.depositExpansion!!.balanceDueTip)) {
                                mUseDJTip?.text = data.depositExpansion!!.balanceDueTip
                                mUseDJTip?.visibility = View.VISIBLE
                            } else {
                                mUseDJTip?.visibility = View.GONE
                            }
                        } else {
                            mUseDJ?.text = data.depositExpansion!!.depositDesc
                            mUseDJ?.setTextColor(Color.parseColor("#B3B8BD"))
                            mUseDJTip?.visibility = View.GONE
                        }
                    }
                    // The item's skuNos are copied onto the DepositExpansion before it is stored
                    // as the row tag. The deposit click can then send them from the tag alone.
                    data.depositExpansion?.skuNo = data.skuNos
                    rlUseDj?.tag = data.depositExpansion
                }

                // The global operationDisabled setting removes the invoice row's leading icon and
                // trailing arrow and widens the left padding from 6dp to 14dp. canOperation below
                // makes the same choice again whenever invoice info exists, so in that case it
                // decides the final look.
                if (UserSessionManager.getInstance().getCommonSettings().operationDisabled) {
                    mInvoiceText?.setCompoundDrawables(null, null, null, null)
                    tvInvoice?.setCompoundDrawables(null, null, null, null)
                    mInvoiceText?.setPadding(DensityUtils2.dip2px(activity, 14f), 0, 0, 0)
                } else {
                    val icon =
                        activity.resources.getDrawable(R.drawable.sh_start_icon)
                    icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                    mInvoiceText?.setCompoundDrawables(icon, null, null, null)
                    mInvoiceText?.setPadding(DensityUtils2.dip2px(activity, 6f), 0, 0, 0)

                    val kmanIcon =
                        activity.resources.getDrawable(R.drawable.sh_shoplist_seemore)
                    kmanIcon.setBounds(0, 0, kmanIcon.minimumWidth, kmanIcon.minimumHeight)
                    tvInvoice?.setCompoundDrawables(null, null, kmanIcon, null)
                }

                data.invoiceUnionInfo?.let { invoiceUnionInfo ->

                    if (!TextUtils.isEmpty(invoiceUnionInfo.invoiceHead)) {
                        // With an empty invoiceHead, the value text and its colour are left as
                        // they were.
                        tvInvoice?.text = invoiceUnionInfo.invoiceHead
                        tvInvoice?.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.sh_262C32
                            )
                        )
                    }
                    if (!StringUtils.isBlank(invoiceUnionInfo.invoicePrefix)) {
                        mVatType?.visibility = View.VISIBLE
                        mVatType?.text = invoiceUnionInfo.invoicePrefix
                    } else {
                        mVatType?.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(invoiceUnionInfo.invoiceTips)) {
                        tvInvoiceTip?.text = invoiceUnionInfo.invoiceTips
                        tvInvoiceTip?.visibility = View.VISIBLE
                    } else {
                        tvInvoiceTip?.visibility = View.GONE
                        tvInvoiceTip?.text = ""
                    }

                    // Has the final say on the invoice icons and padding, overriding the
                    // operationDisabled choice above whenever invoiceUnionInfo is present.
                    if (!StringUtils.isYes(invoiceUnionInfo.canOperation)) {
                        mInvoiceText?.setCompoundDrawables(null, null, null, null)
                        tvInvoice?.setCompoundDrawables(null, null, null, null)
                        mInvoiceText?.setPadding(DensityUtils2.dip2px(activity, 14f), 0, 0, 0)
                    } else {
                        val icon =
                            activity.resources.getDrawable(R.drawable.sh_start_icon)
                        icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                        mInvoiceText?.setCompoundDrawables(icon, null, null, null)
                        mInvoiceText?.setPadding(DensityUtils2.dip2px(activity, 6f), 0, 0, 0)

                        val kmanIcon =
                            activity.resources.getDrawable(R.drawable.sh_shoplist_seemore)
                        kmanIcon.setBounds(0, 0, kmanIcon.minimumWidth, kmanIcon.minimumHeight)
                        tvInvoice?.setCompoundDrawables(null, null, kmanIcon, null)
                    }
                }
            }

            // A disabled row keeps any listener attached in an earlier bind, but a disabled view
            // does not deliver clicks to it.
            if (data?.coupon != null) {
                rlduopingcoupon?.isEnabled = true
                rlduopingcoupon?.setOnClickListener(this)
            } else {
                rlduopingcoupon?.isEnabled = false
            }

            // Only promotionInfo.isAvailable enables the promotion row. An unavailable row
            // therefore opens neither the promotion page nor the description dialog.
            val isAvailable = data?.promotionInfo?.isAvailable
            if (StringUtils.isYes(isAvailable)) {
                rlPromotion?.isEnabled = true
                rlPromotion?.setOnClickListener(this)
            } else {
                rlPromotion?.isEnabled = false
            }

            val isAvailable1 = data?.mjmzPromInfo?.isAvailable
            if (StringUtils.isYes(isAvailable1)) {
                rlMjmz?.isEnabled = true
                rlMjmz?.setOnClickListener(this)
            } else {
                rlMjmz?.isEnabled = false
            }

            val isAvailable2 = data?.jjhgPromInfo?.isAvailable
            if (StringUtils.isYes(isAvailable2)) {
                rlAddbuy?.isEnabled = true
                rlAddbuy?.setOnClickListener(this)
            } else {
                rlAddbuy?.isEnabled = false
            }

            // The invoice tag is written only when invoice info exists. Clicks on the row are
            // controlled separately, by the listener assignment below.
            if (data?.invoiceUnionInfo != null) {
                rlInvoice?.setTag(R.id.sh_tag, data.invoiceUnionInfo)
            }

            // The invoice row is controlled by its listener rather than by isEnabled. It is
            // clickable only when canOperation is yes, which needs invoiceUnionInfo to be non-null
            // and so also means the tag above was set.
            if (StringUtils.isYes(data?.invoiceUnionInfo?.canOperation)) {
                rlInvoice?.setOnClickListener(this)
            } else {
                rlInvoice?.setOnClickListener(null)
            }
            // These three listeners are always attached. The wheel click guards itself by checking
            // its tag, and the deposit row is visible only when a DepositExpansion was tagged.
            tvBeanSelect?.setOnClickListener(this)
            ivWheel?.setOnClickListener(this)
            rlUseDj?.setOnClickListener(this)

        }



        override fun getView(): View {
            return itemView
        }

        /**
         * Dispatches on the id of the tapped view. The wheel dialog's confirm button,
         * sh_textview3, also lands here because its listener is this holder.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.rl_duopingcoupon -> {
                    // The coupon request is filled only from presenter fields; nothing from the
                    // item's coupon data is sent.
                    var request = CouponRequest()
                    request.customerId = guideBasePresenter.shopId
                    request.businessType = guideBasePresenter.guideType
                    request.customerType = guideBasePresenter.storeType
                    guideBasePresenter.jumpToCoupon(request)
                }
                R.id.rl_promotion -> {
                    // Navigates when the ManyPromDesc is absent or when either its title or its
                    // description is empty. Only with both present is the dialog shown; for
                    // example, title "A" with an empty description still navigates.
                    val descInfo = v.getTag(R.id.rl_promotion) as ManyPromDesc?
                    if (descInfo == null || TextUtils.isEmpty(descInfo.couponTitle) || TextUtils.isEmpty(
                            descInfo.couponDesc
                        )
                    ) {
                        guideBasePresenter.jumpToPromotion()
                    } else {
                        val title = descInfo.couponTitle
                        val content = descInfo.couponDesc
                        showCanNotUseManyPromotionDialog(title, content)
                    }
                }
                R.id.rl_mjmz -> {
                    val descInfo = v.getTag(R.id.rl_mjmz) as ManyPromDesc?
                    if (descInfo == null || TextUtils.isEmpty(descInfo.couponTitle) || TextUtils.isEmpty(
                            descInfo.couponDesc
                        )
                    ) {
                        guideBasePresenter.jumpToMjmz()
                    } else {
                        val title = descInfo.couponTitle
                        val content = descInfo.couponDesc
                        showCanNotUseManyPromotionDialog(title, content)
                    }
                }
                R.id.rl_invoice -> {
                    // The values map goes out as a serializable extra. canInvoiceModify and
                    // selleBillType are added only when they are non-empty.
                    val params = HashMap<String, Any?>()
                    params["customerId"] = guideBasePresenter.shopId
                    params["businessType"] = guideBasePresenter.guideType
                    params["customerType"] = guideBasePresenter.storeType

                    // The non-null cast relies on the listener being attached only when
                    // canOperation is yes, which is the case where bindView stored the
                    // InvoiceUnionInfo tag.
                    val invoiceUnionInfo = v.getTag(R.id.sh_tag) as InvoiceUnionInfo
                    if (!TextUtils.isEmpty(invoiceUnionInfo.canInvoiceModify)) {
                        params["canInvoiceModify"] = invoiceUnionInfo.canInvoiceModify
                    }
                    if (!TextUtils.isEmpty(invoiceUnionInfo.selleBillType)) {
                        params["selleBillType"] = invoiceUnionInfo.selleBillType
                    }

                    // Opens the invoice page through GRouter, with the url string and the params
                    // map, using the activity as context.
                    GRouter.getInstance().build("/dynamic/flutter/singleTask/V2")
                        .withString("url", "flutter://saleCartInvoicePage")
                        .withSerializable("params", params)
                        .navigation(activity)
                }

                R.id.tv_select_bean -> {
                    // The dialog does not auto-dismiss, so confirming with an empty field leaves
                    // it open. With a value, it stores the value in beanCount and passes the
                    // dialog interface to useBeautyBean. Any exception while building or showing
                    // the dialog is swallowed.
                    try {
                        val view = inflater.inflate(R.layout.sh_dialog_beancount_layout, null)
                        val text = view.findViewById<EditText>(R.id.et_bean)
                        CommonDialogBuilder(activity).setCancelable(true).setTitle(
                            activity.resources
                                .getString(R.string.sh_dialog_inputbeans_tip)
                        ).setPositiveText(
                            activity.resources
                                .getString(R.string.sh_dialog_confirm)
                        ).setAutoDismiss(false).setNegativeText(
                            activity.resources
                                .getString(R.string.sh_dialog_cancel)
                        ).setPositiveListener { dialogInterface, _ ->
                            val count = text.text.toString()
                            if (!TextUtils.isEmpty(count)) {
                                beanCount = count
                                guideBasePresenter.useBeautyBean(beanCount, dialogInterface) { }
                            }
                        }.setNegativeListener { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        }.setContentView(view).build().show()
                    } catch (e: Exception) {
                    }
                }
                R.id.iv_select_bean -> {
                    // The tag holds the total and increment pair set in bindView. When the tag is
                    // absent, no dialog opens.
                    val values = v.tag as? Array<String> ?: return
                    val view = inflater.inflate(R.layout.sh_dialog_beans_wheel, null)
                    val bean = view.findViewById<View>(R.id.sh_textview2) as TextView
                    // Cancel dismisses through the shared field. By the time the button can be
                    // tapped, that field points at the dialog assigned below.
                    bean.setOnClickListener { dialog?.dismiss() }
                    val style = WheelView.WheelViewStyle()
                    style.selectedTextColor = Color.parseColor("#333333")
                    style.textColor = Color.GRAY
                    style.selectedTextSize = 23
                    val wheelView = view.findViewById<View>(R.id.sh_wheelview) as WheelView<String>
                    val confirm = view.findViewById<TextView>(R.id.sh_textview3)
                    // Confirm is routed back into this onClick under the sh_textview3 case.
                    confirm?.setOnClickListener(this)
                    try {
                        wheelView.setWheelAdapter(TextWheelAdapter(activity))
                        wheelView.setSkin(WheelView.Skin.None)
                        // computeBeanCounts fills the wheel with multiples of the increment,
                        // largest first. A failure during setup only prints the stack trace, and
                        // the dialog is still shown.
                        wheelView.setWheelData(computeBeanCounts(values[0], values[1]))
                        wheelView.setWheelSize(7)
                        wheelView.setStyle(style)
                        wheelView.setWheelClickable(true)
                        // beanCount follows the wheel's current selection, so confirm submits the
                        // item last reported. If the wheel never reports a selection, the earlier
                        // value stays.
                        wheelView.setOnWheelItemSelectedListener { _, item ->
                            beanCount = item
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Stored in the field so the cancel button and the confirm call can both reach
                    // this dialog.
                    dialog = CustomViewDialogBuilder(
                        activity
                    ).setCancelable(true).setContentView(view).build()
                    dialog?.show()
                }
                R.id.sh_textview3 -> {
                    try {
                        // Sends the current beanCount together with the wheel dialog. If beanCount
                        // was never set, the read throws and the catch swallows it, so nothing is
                        // sent.
                        guideBasePresenter.useBeautyBean(beanCount, dialog) { }
                    } catch (e: Exception) {
                    }
                }
                R.id.rl_addbuy -> {
                    // The add-buy page opens only through a row that bindView enabled because
                    // jjhgPromInfo was available.
                    guideBasePresenter.jumpToAddBuy2()
                }
                R.id.rl_usedj -> {//使用定金
                    // The tag is the DepositExpansion stored in bindView; the row is only shown in
                    // that case.
                    val it = v.tag as DepositExpansion
                    var params: HashMap<String, Any> = HashMap()
                    params["customerId"] = guideBasePresenter.shopId
                    params["businessType"] = guideBasePresenter.guideType
                    params["customerType"] = guideBasePresenter.storeType
                    if (it != null) {
                        var mPropMap: HashMap<String, Any?> = HashMap()
                        mPropMap.put("depositType", it.depositType)
                        mPropMap.put("skuNos", it.skuNo)
                        mPropMap.put("promAndRuleIds", it.promAndRuleIds)
                        mPropMap.put("directlyUsedAmout", it.directlyUsedAmout)
                        // promAndRuleIds and directlyUsedAmout are always put first. Mode "3" then
                        // replaces directlyUsedAmout with expandAmout, while mode "2" puts the
                        // same promAndRuleIds again, leaving it unchanged.
                        if ("2" == it.depositUseMode) {
                            mPropMap.put("promAndRuleIds", it.promAndRuleIds)
                        } else if ("3" == it.depositUseMode) {
                            mPropMap.put("directlyUsedAmout", it.expandAmout)
                        }
                        mPropMap.put("payAmount", it.payAmount)

                        // The deposit details go in as a nested map under otherParams, next to the
                        // three presenter values.
                        params["otherParams"] = mPropMap
                    }

                    GRouter.getInstance()
                        .build("/dynamic/flutter")
                        .withString("url", "flutter://saleCartDJFBPage")
                        .withSerializable("params", params)
                        .navigation(activity)
                }
            }
        }

    }

    //将文本列表逐行填充到布局中
    fun fillTextLayout(list: List<String?>?, layout: LinearLayout?) {
        // Rebuilds the layout from scratch: old children are removed, then one single-line,
        // end-ellipsized 15sp TextView is added per string, and a null entry shows as empty text.
        // A null or empty list hides the layout instead. A null layout returns at once.
        if (layout == null) {
            return
        }
        if (layout.childCount > 0) {
            layout.removeAllViews()
        }
        if (list != null && list.size > 0) {
            layout.visibility = View.VISIBLE
            for (position in list.indices) {
                val child = TextView(activity)
                child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                child.setTextColor(ContextCompat.getColor(activity, R.color.sh_262C32))
                child.setSingleLine()
                child.ellipsize = TextUtils.TruncateAt.END
                child.text = list[position]
                layout.addView(child)
            }
        } else {
            layout.visibility = View.GONE
        }
    }


    /**
     * Each call builds a new holder tied to this helper's activity and presenter, and replaces the
     * stored reference.
     */
    fun createHolder(view: View): ShopListPromotionHolder {
        shopListGoodsItemHolder = ShopListPromotionHolder(view)
        return shopListGoodsItemHolder
    }

    /**
     * Returns the selectable amounts as strings, largest first. For example, total "1050" with
     * increment "100" gives tempLayer 10 and the list "1000", "900" … "100".
     */
    private fun computeBeanCounts(
        beanCount: String,
        beanBase: String
    ): ArrayList<String> {
        val beanCounts = ArrayList<String>()
        try {
            val beanCountInt = beanCount.toLong()
            val beanBaseInt = beanBase.toLong()
            // Integer division drops the remainder, so amounts between the last full multiple and
            // the total are never offered.
            val tempLayer = beanCountInt / beanBaseInt
            // A total smaller than the increment gives 0 and an empty list. A zero increment or a
            // non-numeric string throws, and the catch also leaves the list empty.
            if (tempLayer > 0) {
                //按照美豆最小基数，自动计算出数据，用于下拉选择
                for (index in tempLayer downTo 1) {
                    beanCounts.add("" + index * beanBaseInt)
                }
            }
        } catch (e: Exception) {

        }
        return beanCounts
    }

    /**
     * Shows the ManyPromDesc title and description with a single acknowledge button that only
     * dismisses the dialog.
     */
    private fun showCanNotUseManyPromotionDialog(title: String, content: String) {
        CommonDialogBuilder(activity).setCancelable(true).setTitle(title).setMessage(
            content
        ).setPositiveText(activity.resources.getString(R.string.sh_dialog_know))
            .setPositiveListener { dialogInterface, _ -> dialogInterface.dismiss() }.build().show()
    }
}
