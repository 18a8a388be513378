/*
 * Shows one guide-list item that carries optional pre-sale, delivery and remark data, and lets the
 * user confirm deleting it. The outer helper holds the Activity and the presenter, and
 * createHolder wraps an item view in the inner holder. Because the holder is an inner class, it
 * uses the Activity to inflate views, read resources and build dialogs, and the presenter to
 * delete items. bindView fills or hides each row from a GuideListBean and stores the item's
 * sellerBillId as the delete button's tag. onClick reads that tag back after the dialog is
 * confirmed, so bindView must run before a click can delete the right item.
 */
package cn.cyroza.staff.buss.guidelist.helper

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.guidelist.bean.DeliveryWay
import cn.cyroza.staff.buss.guidelist.bean.GuideListBean
import cn.cyroza.staff.buss.guidelist.bean.PresellExtraInfo
import cn.cyroza.staff.buss.guidelist.mvp.GuideListPresenter2
import cn.cyroza.staff.buss.guidelist.view.AbstractViewHolder
import cn.cyroza.staff.buss.shoplist.R

import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder

/**
 * Builds and keeps the holder for an item view; the constructor parameters are copied into the
 * activity and presenter fields.
 */
class ShopListYuYueHelper(mContext: Activity, mGuideBasePresenter: GuideListPresenter2) {

    private val activity = mContext
    /**
     * Public and reassignable, so a caller may swap the presenter after construction; onClick
     * reads it at click time.
     */
    var presenter: GuideListPresenter2
    /**
     * Assigned only by createHolder; reading it earlier throws because it is lateinit.
     */
    lateinit var shopListEmptyHolder: ShopListYuYueHolder

    init {
        presenter = mGuideBasePresenter
    }

    /**
     * Each call replaces the stored holder, so shopListEmptyHolder always refers to the most
     * recently created one.
     */
    fun createHolder(view: View): ShopListYuYueHolder {
        shopListEmptyHolder = ShopListYuYueHolder(view)
        return shopListEmptyHolder
    }

    /**
     * Binds a nullable bean and listens for clicks on its own delete button; every view field is
     * nullable and is checked before each use.
     */
    inner class ShopListYuYueHolder : AbstractViewHolder<GuideListBean?>, View.OnClickListener {

        private var mTvPayType: TextView? = null
        private var mTvPayLast: TextView? = null

        private var mTvPayMent: TextView? = null
        private var mTvDelivery: TextView? = null
        private var mTvStatus: TextView? = null

        private var mRlPayType: RelativeLayout? = null
        private var mllPayMent: RelativeLayout? = null
        private var mllDelivery: LinearLayout? = null
        private var mllStatus: LinearLayout? = null


        private var mTvOutTime: TextView? = null
        private var mBtnDelete: Button? = null


        private var mllDeliveryType: LinearLayout? = null
        private var mllAddress: LinearLayout? = null
        private var mTvDeliveryType: TextView? = null
        private var mTvAddress: TextView? = null
        private var mVLine: View? = null
        private var mLLRemarke: LinearLayout? = null
        /**
         * Returned by getView so the base holder type can expose the root view.
         */
        internal var itemView: View

        /**
         * Looks up every child view once. The casts are to nullable types, and each later access
         * is guarded with a null check or a safe call.
         */
        constructor(itemView: View) : super(itemView) {
            this.itemView = itemView
            mTvPayType = findViewByIdHelper(R.id.tv_pay_type) as TextView?
            mTvPayLast = findViewByIdHelper(R.id.tv_last_pay) as TextView?
            mTvPayMent = findViewByIdHelper(R.id.tv_payment) as TextView?
            mTvDelivery = findViewByIdHelper(R.id.tv_delivery) as TextView?
            mTvStatus = findViewByIdHelper(R.id.tv_status) as TextView?

            mRlPayType = findViewByIdHelper(R.id.rl_pay_type) as RelativeLayout?
            mllPayMent = findViewByIdHelper(R.id.ll_payment) as RelativeLayout?
            mllDelivery = findViewByIdHelper(R.id.ll_delivery) as LinearLayout?
            mllStatus = findViewByIdHelper(R.id.ll_status) as LinearLayout?


            mTvOutTime = findViewByIdHelper(R.id.tv_out_time) as TextView?
            mBtnDelete = findViewByIdHelper(R.id.btn_delete) as Button?

            mllDeliveryType = findViewByIdHelper(R.id.ll_delivery_type) as LinearLayout?
            mllAddress = findViewByIdHelper(R.id.ll_address) as LinearLayout?
            mTvDeliveryType = findViewByIdHelper(R.id.tv_delivery_type) as TextView?
            mTvAddress = findViewByIdHelper(R.id.tv_address) as TextView?

            mVLine = findViewByIdHelper(R.id.view_goods_line)
            mLLRemarke = findViewByIdHelper(R.id.ll_remark) as LinearLayout?
        }


        /**
         * Works in four independent passes: divider, delete visibility and remarks; pre-sale rows;
         * delivery rows; then the delete tag and expiry text. When data is null, only the pre-sale
         * pass hides its rows and the delete and expiry pass runs; the other views keep their
         * earlier state.
         */
        override fun bindView(data: GuideListBean?) {

            if (data != null) {
                if (mVLine != null) {
                    // The last item in the list hides its divider line; every other item shows it.
                    mVLine!!.setVisibility(if (data.isLast) View.GONE else View.VISIBLE)
                }
                if (mLLRemarke != null) {
                    // Clears earlier remark blocks so that binding the same holder again does not
                    // stack them.
                    mLLRemarke!!.removeAllViews()
                }
                // The delete button is shown only when StringUtils.isTrue accepts canDel;
                // otherwise it is hidden.
                if (StringUtils.isTrue(data!!.canDel)) {
                    if (mBtnDelete != null) {
                        mBtnDelete!!.setVisibility(View.VISIBLE)
                    }
                } else {
                    if (mBtnDelete != null) {
                        mBtnDelete!!.setVisibility(View.GONE)
                    }
                }
                //备注
                if (!ListUtils.isEmpty(data.remark)) {
                    // Inflated with no parent and then added to the remark container; its inner
                    // ll_titleContent layout receives one row for each remark string.
                    val remarkView = View.inflate(activity, R.layout.sh_list_item_yanbao, null)
                    if (mLLRemarke != null) {
                        mLLRemarke!!.addView(remarkView)
                    }
                    val remarkTitle = remarkView.findViewById<TextView>(R.id.tv_title)
                    val remarkDesc = remarkView.findViewById<LinearLayout>(R.id.ll_titleContent)
                    if (null != remarkTitle) {
                        remarkTitle.setText("备注：")
                    }
                    // remarkDesc may be null if the inflated layout lacks that id, in which case
                    // reMarkFormLayout adds nothing.
                    reMarkFormLayout(data.remark, remarkDesc)
                }
            }

            var presellExtrainfo: PresellExtraInfo? = null
            if (data != null) {
                presellExtrainfo = data.presellExtraInfo
            }
            if (presellExtrainfo != null) {
                if ("1" == presellExtrainfo.payType) {
                    //全款
                    if (mTvPayType != null) {
                        mTvPayType!!.setText(activity.getResources().getString(R.string.sh_tv_all_pay))
                    }
                } else if ("0" == presellExtrainfo.payType) {
                    //定金
                    if (mTvPayType != null) {
                        // Joins five parts. For example, depositAmount "100" and deductAmount
                        // "200" give the deposit tip, then 100, the deduction tip, 200 and the
                        // yuan tip, with no separators.
                        mTvPayType!!.setText(
                            String.format(
                                "%s%s%s%s%s",
                                activity.getResources().getString(R.string.sh_tv_deposit_tip),
                                presellExtrainfo.depositAmount,
                                activity.getResources().getString(R.string.sh_tv_deduction_tip),
                                presellExtrainfo.deductAmount,
                                activity.getResources().getString(R.string.sh_tv_yuan_tip)
                            )
                        )
                    }
                }
                // A non-empty balance always sets the text, but it is visible only when payType is
                // not "1". For example, payType "0" with balance "300" shows the tip followed by
                // 300.
                if (!TextUtils.isEmpty(presellExtrainfo!!.balanceAmount)) {
                    //尾款价格
                    if (mTvPayLast != null) {
                        mTvPayLast!!.setText(
                            String.format(
                                "%s%s",
                                activity.getResources().getString(R.string.sh_tv_lastpay_tip),
                                presellExtrainfo.balanceAmount
                            )
                        )
                    }
                    if ("1" == presellExtrainfo.payType) {
                        if (mTvPayLast != null) {
                            mTvPayLast!!.setVisibility(View.GONE)
                        }
                    } else {
                        if (mTvPayLast != null) {
                            mTvPayLast!!.setVisibility(View.VISIBLE)
                        }
                    }
                } else {
                    // An empty balance clears the text as well as hiding it, so no stale amount
                    // remains.
                    if (mTvPayLast != null) {
                        mTvPayLast!!.setText("")
                    }
                    if (mTvPayLast != null) {
                        mTvPayLast!!.setVisibility(View.GONE)
                    }
                }

                // The pay-type row follows only whether payType is empty, not whether it matched
                // "0" or "1".
                if (TextUtils.isEmpty(presellExtrainfo!!.payType)) {
                    if (mRlPayType != null) {
                        mRlPayType!!.setVisibility(View.GONE)
                    }
                } else {
                    if (mRlPayType != null) {
                        mRlPayType!!.setVisibility(View.VISIBLE)
                    }
                }

                // The payment-time row is hidden only when both the start and the end time are
                // empty; if either one is present, the row shows.
                if (TextUtils.isEmpty(presellExtrainfo!!.balanceStartTime)
                    && TextUtils.isEmpty(presellExtrainfo!!.balanceEndTime)
                ) {
                    if (mllPayMent != null) {
                        mllPayMent!!.setVisibility(View.GONE)
                    }
                } else {
                    if (mllPayMent != null) {
                        mllPayMent!!.setVisibility(View.VISIBLE)
                    }
                }

                if (TextUtils.isEmpty(presellExtrainfo!!.etd)) {
                    if (mllDelivery != null) {
                        mllDelivery!!.setVisibility(View.GONE)
                    }
                } else {
                    if (mllDelivery != null) {
                        mllDelivery!!.setVisibility(View.VISIBLE)
                    }
                }

                if (TextUtils.isEmpty(presellExtrainfo!!.inventoryDesc)) {
                    if (mllStatus != null) {
                        mllStatus!!.setVisibility(View.GONE)
                    }
                } else {
                    if (mllStatus != null) {
                        mllStatus!!.setVisibility(View.VISIBLE)
                    }
                }

                //支付时间
                if (mTvPayMent != null) {
                    // Always set, even when the row was hidden above. A start of A and an end of B
                    // give "A—B".
                    mTvPayMent!!.setText(
                        String.format(
                            "%s%s%s",
                            presellExtrainfo.balanceStartTime,
                            "—",
                            presellExtrainfo.balanceEndTime
                        )
                    )
                }
                //送达时间
                if (mTvDelivery != null) {
                    mTvDelivery!!.setText(presellExtrainfo.etd)
                }
                //库存状态
                if (mTvStatus != null) {
                    mTvStatus!!.setText(presellExtrainfo.inventoryDesc)
                }
            } else {
                // With no pre-sale info, every pre-sale row is hidden, and mTvPayType keeps its
                // old text inside the hidden row.
                mRlPayType?.setVisibility(View.GONE)
                mTvPayLast?.setVisibility(View.GONE)
                mllPayMent?.setVisibility(View.GONE)
                mllDelivery?.setVisibility(View.GONE)
                mllStatus?.setVisibility(View.GONE)
            }

            //物流
            var deliveryWay: DeliveryWay?
            if (data != null) {
                // Delivery rows are updated only when data is non-null; for a null bean they keep
                // their previous state.
                deliveryWay = data.deliveryWay
                if (deliveryWay != null) {
                    if (TextUtils.isEmpty(deliveryWay.label)) {
                        mllDeliveryType?.setVisibility(View.GONE)
                    } else {
                        mllDeliveryType?.setVisibility(View.VISIBLE)
                    }

                    // The address row depends only on whether the address object exists, even if
                    // all its fields are empty.
                    if (deliveryWay.getDeliveryAddress() == null) {
                        mllAddress?.setVisibility(View.GONE)
                    } else {
                        mllAddress?.setVisibility(View.VISIBLE)
                    }

                    //配送方式
                    mTvDeliveryType?.setText(deliveryWay.label)

                    // Runs only for a non-null address, so mTvAddress keeps its previous text when
                    // the address is absent.
                    deliveryWay.getDeliveryAddress()?.let {
                        //配送地址
                        if (TextUtils.isEmpty(it.provinceName)) {
                            // Each empty part is written back into the bean as "", which changes
                            // the shared data object. Without this, String.format would print
                            // "null" for a null field.
                            it.provinceName = ""
                        }

                        if (TextUtils.isEmpty(it.cityName)) {
                            it.cityName = ""
                        }

                        if (TextUtils.isEmpty(it.districtName)) {
                            it.districtName = ""
                        }

                        if (TextUtils.isEmpty(it.townName)) {
                            it.townName = ""
                        }

                        if (TextUtils.isEmpty(it.address)) {
                            it.address = ""
                        }

                        // Joins the parts with no separators. For example, province P, an empty
                        // city, district D, an empty town and address X give "PDX".
                        mTvAddress?.setText(
                            String.format(
                                "%s%s%s%s%s",
                                it.provinceName,
                                it.cityName,
                                it.districtName,
                                it.townName,
                                it.address
                            )
                        )
                    }
                } else {
                    // Without a delivery-way object, both the type row and the address row are
                    // hidden.
                    mllDeliveryType?.setVisibility(View.GONE)
                    mllAddress?.setVisibility(View.GONE)
                }
            }

            //删除按钮
            if (mBtnDelete != null) {
                // Set on every bind so that a reused button carries the current item's id; onClick
                // reads it back as the id to delete.
                mBtnDelete!!.setTag(if (data != null) data!!.sellerBillId else null)
            }
            if (mBtnDelete != null) {
                // The holder is its own listener; onClick filters by view id, so only this button
                // triggers the dialog.
                mBtnDelete!!.setOnClickListener(this)
            }
            //过期时间
            if (mTvOutTime != null) {
                // Joins the expiry label and outTime; when data is null, the value passed is null.
                mTvOutTime!!.setText(
                    String.format(
                        "%s%s",
                        activity.getString(R.string.sh_tv_outtime),
                        if (data != null) data!!.outTime else null
                    )
                )
            }
        }


        /**
         * 将备注逐条显示在 linearLayout 中
         *
         * @param amountContentList
         * @param linearLayout
         */
        private fun reMarkFormLayout(
            amountContentList: List<String>?,
            linearLayout: LinearLayout?
        ) {
            var linearLayoutItem: View? = null
            var titleLinearLayoutContent: TextView? = null
            // Clears the target only when it already has children, so repeated calls replace the
            // rows instead of appending to them.
            if (linearLayout != null && linearLayout.getChildCount() > 0) {
                linearLayout.removeAllViews()
            }

            // A null or empty list adds no rows, leaving the container empty.
            if (amountContentList != null && !amountContentList.isEmpty()) {

                var i = 0
                val len = amountContentList.size
                while (i < len) {
                    // Each string becomes its own single-line TextView at 13sp, cut off with an
                    // ellipsis at the end. A list of three strings gives three rows in list order.
                    linearLayoutItem = TextView(activity)
                    titleLinearLayoutContent = linearLayoutItem as TextView
                    titleLinearLayoutContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
                    titleLinearLayoutContent.setTextColor(
                        ContextCompat.getColor(
                            activity, R.color.sh_5A6066
                        )
                    )
                    titleLinearLayoutContent.setSingleLine(true)
                    titleLinearLayoutContent.setEllipsize(TextUtils.TruncateAt.END)
                    titleLinearLayoutContent.setText(amountContentList[i])
                    // Uses a safe call, so a null container silently drops the created views.
                    linearLayout?.addView(linearLayoutItem)
                    i++
                }
            }
        }

        override fun getView(): View {
            return itemView
        }

        /**
         * Compares the clicked view's id with btn_delete before acting. The dialog can be
         * dismissed with back or an outside touch, and only the positive button has a listener
         * here.
         */
        override fun onClick(v: View?) {
            if (R.id.btn_delete == v?.getId()) {
                var commonDialogBuilder = CommonDialogBuilder(activity)
                commonDialogBuilder
                    .setMessage(
                        activity.getResources().getString(R.string.sh_dialog_delete_tip)
                    )
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setPositiveListener(object : DialogInterface.OnClickListener {
                        // Runs only when the user confirms; cancelling or dismissing leaves the
                        // item untouched.
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            var ids = java.util.ArrayList<String>()
                            // The list holds exactly one id, the tag that bindView placed on the
                            // clicked button, converted to a string.
                            ids.add(v!!.tag.toString())
                            // Passes the single-id list with false to the presenter, which carries
                            // out the deletion.
                            presenter.deleteGuideItems(ids, false)
                        }
                    })
                    .setPositiveTextColor(ContextCompat.getColor(activity, R.color.sh_262C32))
                    .setNegativeTextColor(ContextCompat.getColor(activity, R.color.sh_0BB887))
                    .setPositiveText(
                        activity.getResources().getString(R.string.sh_dialog_delete)
                    )
                    .setNegativeText(
                        activity.getResources().getString(R.string.sh_dialog_cancel)
                    )
                    .build().show()
            }
        }
    }
}
