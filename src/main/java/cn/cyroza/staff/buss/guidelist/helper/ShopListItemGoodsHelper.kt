/*
 * Builds and binds the view holder for one goods row in a shopping list, and turns taps on that
 * row into presenter calls or navigation. The outer helper keeps the host Activity, the presenter
 * and a customerType value, and the inner holder reads all three. bindView copies the fields of a
 * GuideListBean's goodsList into the row's views, showing or hiding the optional parts and setting
 * up the select control. Select taps go to presenter.checkGuideItems, delete taps go to
 * presenter.deleteGuideItems after a confirm dialog, and edit taps open the order creation route.
 * customerType has to be set before an edit tap, because its value is read only at that moment.
 */
package cn.cyroza.staff.buss.guidelist.helper

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.guidelist.bean.GoodsList
import cn.cyroza.staff.buss.guidelist.bean.GuideListBean
import cn.cyroza.staff.buss.guidelist.mvp.GuideListPresenter2
import cn.cyroza.staff.buss.guidelist.view.AbstractViewHolder
import cn.cyroza.staff.buss.scheme.creord.CreordParamsBean
import cn.cyroza.staff.buss.shoplist.R

import com.cyroza.ecmall.business.product.widget.ProductPriceTagView
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.image.ImageManager
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.toast.ToastUtils
import com.cyroza.mobile.widget.view.textview.LabelTextView
import com.cyroza.mobile.widget.view.textview.TextLabelBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * <p>
 *     购物清单商品条目的 ViewHolder 辅助类
 */
class ShopListItemGoodsHelper(mContext: Activity, mGuideBasePresenter: GuideListPresenter2) {

    private val activity = mContext
    private val presenter = mGuideBasePresenter
    /**
     * Holds the holder from the most recent createGoodsItemHolder call, and each call replaces it.
     */
    private lateinit var goodsItemHolder: ShopListGoodsItemHolder
    /**
     * Copied into the order parameters when the edit button is tapped, so it must be assigned
     * before that tap; if it is null, null is passed on.
     */
    var customerType: String? = null

    /**
     * Creates a new inner holder for the given row view and records it as the current holder
     * before returning it.
     */
    fun createGoodsItemHolder(view: View): ShopListGoodsItemHolder {
        goodsItemHolder = ShopListGoodsItemHolder(view)
        return goodsItemHolder
    }

    /**
     * Inner class, so it can reach the outer activity, presenter and customerType directly. It
     * also acts as the click listener for the delete and edit buttons, and its lookups may return
     * null, which is why each view is handled null-safely.
     */
    inner class ShopListGoodsItemHolder(internal var itemView: View) :
        AbstractViewHolder<GuideListBean>(itemView), View.OnClickListener {
        /**
         * Select control, and the only non-val view. Its tag holds the Boolean selection state
         * that the click listener reads later.
         */
        private var mCb: ImageView? = findViewByIdHelper(R.id.iv_goods_select)
        private val mIvGoods: ImageView? = findViewByIdHelper(R.id.iv_goods_image)
        private val mTvNo: TextView? = findViewByIdHelper(R.id.tv_goods_no)
        private val mTvGoodsName: LabelTextView? = findViewByIdHelper(R.id.tv_goods_name_txt)
        private val mTvGoodsPrice: TextView? = findViewByIdHelper(R.id.tv_price)
        private val mTvNineNinePrice: ProductPriceTagView? = findViewByIdHelper(R.id.tv_ninenine_prices_desc)
        private val mTvJingzhundaPrice: TextView? = findViewByIdHelper(R.id.tv_jingzhunda_price)
        private val mTvGoodsLablePrice: TextView? = findViewByIdHelper(R.id.tv_lableprice)
        private val mTvGoodsCount: TextView? = findViewByIdHelper(R.id.tv_count)

        private val mVideoGuidelRl: RelativeLayout? = findViewByIdHelper(R.id.video_rl)

        private val mVideoGuideTipText: TextView? = findViewByIdHelper(R.id.tv_videoguide)
        private val mCiaoPiaoTip: TextView? = findViewByIdHelper(R.id.tv_ciaopiao_tip)

        override fun getView(): View = itemView

        override fun bindView(data: GuideListBean?) {
            // When data or its goodsList is null, nothing is bound, so a reused row keeps whatever
            // it showed before.
            if (null != data) {
                val goodsList = data.goodsList

                if (null != goodsList) {
                    // The invoice tip is shown with the message only when forbidInvoiceMsg is
                    // non-empty, and hidden otherwise.
                    if (!StringUtils.isEmpty(goodsList.forbidInvoiceMsg)) {
                        if (mCiaoPiaoTip != null) {
                            mCiaoPiaoTip.visibility = View.VISIBLE
                        }
                        mCiaoPiaoTip?.text = goodsList.forbidInvoiceMsg
                    } else {
                        if (mCiaoPiaoTip != null) {
                            mCiaoPiaoTip.visibility = View.GONE
                        }
                    }
                    // A non-empty itemLabel shows the label row with that text. The leading icon
                    // is cleared in the else branch because a reused row may still carry the icon
                    // from an earlier item.
                    if (!TextUtils.isEmpty(goodsList.itemLabel)) {
                        if (mVideoGuidelRl != null) mVideoGuidelRl.visibility = View.VISIBLE

                        if (mVideoGuideTipText != null) mVideoGuideTipText.text = goodsList.itemLabel

                        if (StringUtils.isTrue(goodsList.isVideoGuide)) {
                            val drawable =
                                ContextCompat.getDrawable(activity, R.drawable.sh_videoguide)
                            mVideoGuideTipText?.setCompoundDrawablesWithIntrinsicBounds(
                                drawable,
                                null,
                                null,
                                null)
                            // The padding between icon and text is 2 dp converted to pixels for
                            // the current screen density.
                            mVideoGuideTipText?.compoundDrawablePadding = DensityUtils2.dip2px(activity, 2f)
                        } else {
                            mVideoGuideTipText?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        }
                    } else {
                        if (mVideoGuidelRl != null) mVideoGuidelRl.visibility = View.GONE
                    }

                    // The price text color depends only on isTaoZhuang.
                    if (goodsList.isTaoZhuang) {
                        if (mTvGoodsPrice != null) mTvGoodsPrice.setTextColor(ContextCompat.getColor(activity,
                            R.color.sh_262C32))
                    } else {
                        if (mTvGoodsPrice != null) mTvGoodsPrice.setTextColor(ContextCompat.getColor(activity,
                            R.color.sh_FF4800))
                    }
                    // Loads the SKU image, and the same grey drawable is used both for the
                    // failed-load case and for the resize setting.
                    ImageManager.getInstance().with(activity)
                        .load(goodsList.skuImgUrl)
                        .error(R.drawable.the_default_grey_little)
                        .resize(R.drawable.the_default_grey_little)
                        .into(mIvGoods)
                    // Shows the resource string directly followed by skuNo with no separator; for
                    // example, prefix "P" and skuNo "123" give "P123".
                    if (mTvNo != null) mTvNo.text =
                        String.format("%s%s", activity.resources.getString(R.string.sh_tv_skuno),
                            goodsList.skuNo)

                    // When isJjhg is set, the name gets one fixed tag with orange text on the tag
                    // background; otherwise the name is shown without tags.
                    if (data.isJjhg) {
                        val textLabelBeans = ArrayList<TextLabelBean>()
                        val label = TextLabelBean()
                        label.labelTitle = "换购"
                        label.txColor = "#FF4800"
                        label.labelBackgroudResource = R.drawable.sh_comon_tag_bg
                        textLabelBeans.add(label)
                        if (mTvGoodsName != null) {
                            mTvGoodsName.setMultiLabelContentText(textLabelBeans,
                                goodsList.skuName)

                        }
                    } else {
                        if (mTvGoodsName != null) mTvGoodsName.setMultiLabelContentText(null,
                            goodsList.skuName)
                    }
                    // Runs after the isJjhg branch and sets the name again. When both isJjhg and
                    // goodLabel apply, only the goodLabel tag stays visible, because each call
                    // replaces the label list.
                    if (!StringUtils.isEmpty(goodsList.goodLabel)) {
                        val textLabelBeans = ArrayList<TextLabelBean>()
                        val label = TextLabelBean()
                        label.labelTitle = goodsList.goodLabel
                        label.txColor = "#FF4800"
                        label.labelBackgroudResource = R.drawable.sh_comon_tag_bg
                        textLabelBeans.add(label)
                        if (mTvGoodsName != null) {
                            mTvGoodsName.setMultiLabelContentText(textLabelBeans,
                                goodsList.skuName)

                        }
                    }
                    if (mTvGoodsPrice != null) mTvGoodsPrice.text = goodsList.goodPrice

                    if (mTvGoodsCount != null) mTvGoodsCount.text = goodsList.goodCountDesc

                    // The VIP price tag appears only when vipPrice is non-empty. The other
                    // setTagData arguments are fixed literals.
                    if (!TextUtils.isEmpty(goodsList.vipPrice)) {
                        if (mTvNineNinePrice != null) {
                            mTvNineNinePrice.visibility = View.VISIBLE
                        }
                        mTvNineNinePrice?.setTagData(null,
                            null,
                            goodsList.vipPrice,
                            "九九会员",
                            0,
                            10)
                    } else {
                        if (mTvNineNinePrice != null) {
                            mTvNineNinePrice.visibility = View.GONE
                        }
                    }
                    // The timeFee text view is visible only when timeFee is non-empty.
                    if (!TextUtils.isEmpty(goodsList.timeFee)) {
                        if (mTvJingzhundaPrice != null) {
                            mTvJingzhundaPrice.visibility = View.VISIBLE
                        }
                        mTvJingzhundaPrice?.text = goodsList.timeFee
                    } else {
                        if (mTvJingzhundaPrice != null) {
                            mTvJingzhundaPrice.visibility = View.GONE
                        }
                    }
                    mTvGoodsLablePrice?.text = goodsList.labelPrice
                    //删除线
                    mTvGoodsLablePrice?.let { it.paint.flags = it.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                    // Selectable rows enable the control, store isSelected in the tag and pick the
                    // matching background, then attach a listener that reads the tag at click
                    // time.
                    if (StringUtils.isTrue(goodsList.canSelect)) {
                        mCb?.isEnabled = true
                        if (StringUtils.isTrue(goodsList.isSelected)) {
                            mCb?.tag = true
                            mCb?.setBackgroundResource(R.drawable.the_round_check_true)
                        } else {
                            mCb?.setBackgroundResource(R.drawable.the_round_can_check)
                            mCb?.tag = false
                        }
                        // The request always carries one sellerBillId. The first argument is "4"
                        // when the tag is true and "5" when it is false. The tag is not changed
                        // here, so the row shows the new state only after it is bound again.
                        mCb?.setOnClickListener { v ->
                            if (v.tag as Boolean) {
                                //去选中 orderUpdate
                                if (!ListUtils.isEmpty(data.childSellerBillIds)) {
                                    CommonDialogBuilder(activity)
                                        .setMessage(activity.resources.getString(R.string.sh_dialog_orderupdate))
                                        .setCancelable(true)
                                        .setCanceledOnTouchOutside(true)
                                        .setPositiveText(activity.resources.getString(R.string.sh_btn_confirm))
                                        .setPositiveListener(
                                            DialogInterface.OnClickListener { dialog, which ->
                                                val sellerBillIds: MutableList<String> =
                                                    ArrayList()
                                                sellerBillIds.add(goodsList.sellerBillId)
                                                // The tag is read again when the dialog is
                                                // confirmed, not when the row was tapped, so the
                                                // value in use at that moment decides between "4"
                                                // and "5".
                                                presenter.checkGuideItems(if (!(v.tag as Boolean)) "5" else "4",
                                                    sellerBillIds)
                                                SensorsDataAutoTrackHelper.trackDialog(dialog,
                                                    which)
                                            })
                                        .setNegativeTextColor(ContextCompat.getColor(activity,
                                            R.color.sh_262C32))
                                        .setPositiveTextColor(ContextCompat.getColor(activity, R.color.sh_0BB887))
                                        .setNegativeText(activity.resources.getString(R.string.sh_dialog_cancel))
                                        .build().show()
                                } else {
                                    val sellerBillIds: MutableList<String> = ArrayList()
                                    sellerBillIds.add(goodsList.sellerBillId)
                                    presenter.checkGuideItems(if (!(v.tag as Boolean)) "5" else "4",
                                        sellerBillIds)
                                }
                            } else {
                                // Tapping an unselected row sends the request straight away with
                                // no dialog.
                                val sellerBillIds: MutableList<String> = ArrayList()
                                sellerBillIds.add(goodsList.sellerBillId)
                                presenter.checkGuideItems(if (!(v.tag as Boolean)) "5" else "4",
                                    sellerBillIds)
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    } else {
                        // On a row that cannot be selected, a tap only shows unSelectReason as a
                        // toast. The tag and the enabled state are left as they were set earlier.
                        mCb?.setBackgroundResource(R.drawable.the_round_dont_check)
                        mCb?.setOnClickListener { view ->
                            ToastUtils.showText(data.unSelectReason)
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    }
                    // Bundle rows and isJjhg rows hide the select control with INVISIBLE, so the
                    // control still takes up its layout space.
                    if (goodsList.isTaoZhuang || data.isJjhg) {
                        mCb?.visibility = View.INVISIBLE
                    } else {
                        mCb?.visibility = View.VISIBLE
                    }
                }
            }
        }

        @SensorsDataInstrumented
        override fun onClick(v: View) {
            val id = v.id
            if (R.id.btn_delete == id) {
                // Deletion happens only after the user confirms. The single id is passed with
                // false as the second argument.
                CommonDialogBuilder(activity)
                    .setMessage(activity.resources.getString(R.string.sh_dialog_delete_tip))
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setPositiveText(activity.resources.getString(R.string.sh_dialog_delete))
                    .setPositiveListener(
                        DialogInterface.OnClickListener { dialog, which ->
                            val sellerBillIds: MutableList<String> = ArrayList()
                            sellerBillIds.add(v.tag.toString())
                            presenter.deleteGuideItems(sellerBillIds, false)
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        })
                    .setNegativeTextColor(ContextCompat.getColor(activity,
                        R.color.sh_262C32))
                    .setPositiveTextColor(ContextCompat.getColor(activity, R.color.sh_0BB887))
                    .setNegativeText(activity.resources.getString(R.string.sh_dialog_cancel))
                    .build().show()

            } else if (R.id.btn_edit == id) {
                // Builds the order parameters from the presenter's guideType and shopId, the
                // helper's customerType, the fixed source "2" and the tagged sellerBillId. These
                // are sent as a Parcelable under "creordparamskey" to the order creation route.
                val params = CreordParamsBean()
                params.businessType = presenter.guideType
                params.customerId = presenter.shopId
                params.customerType = customerType
                params.source = "2"
                params.sellerBillId = v.tag.toString()
                GRouter.getInstance()
                    .build("/SCreord/CreateOrderActivity")
                    .withParcelable("creordparamskey", params)
                    .navigation(activity)
            }
            // Runs after either branch and for any other id, so every tap is tracked once.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
