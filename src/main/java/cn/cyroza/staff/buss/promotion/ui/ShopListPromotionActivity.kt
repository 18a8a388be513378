/*
 * Lets a staff user pick promotions for a customer's bill and submit the choice. The flow runs
 * like this: onCreate reads the intent extras, wires the click handlers and builds the status
 * layout, then getProInfo queries the available gift, bean and coupon promotions, and setData
 * fills one row per group through PromotionGroupHelper. The bean dialog, the coupon bottom sheet
 * and the GiftActivity result each write the user's choice into shared helper fields (first*,
 * second*, resultPromInfos) and into mDeliveryAddress. The confirm button reads those fields back
 * to build the selectProm request, and the activity closes when that request succeeds.
 */
package cn.cyroza.staff.buss.promotion.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity
import cn.cyroza.staff.buss.coupon.DialogCouponItemAdapter
import cn.cyroza.staff.buss.coupon.dialog.BottomDialog
import cn.cyroza.staff.buss.guidelist.bean.ShoppListRequestBean
import cn.cyroza.staff.buss.promotion.adapter.BeautyBeansAdapter
import cn.cyroza.staff.buss.promotion.api.PromotionApi
import cn.cyroza.staff.buss.promotion.bean.ChildProBean
import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress
import cn.cyroza.staff.buss.promotion.bean.PromEntity
import cn.cyroza.staff.buss.promotion.bean.PromInfo
import cn.cyroza.staff.buss.promotion.bean.PromParamsBean
import cn.cyroza.staff.buss.promotion.bean.PromotionBeans
import cn.cyroza.staff.buss.promotion.util.PromotionGroupHelper
import cn.cyroza.staff.buss.promotion.ui.dialog.GridSpacingItemDecoration
import cn.cyroza.staff.buss.shoplist.R

import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.frame.gutils.NetworkUtils
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar

/**
 * 账单关联促销活动
 */
class ShopListPromotionActivity : BaseActivity(), View.OnClickListener {
    /**
     * Customer id, customer type and business type come from the intent extras and are sent with
     * the promotion query, the GiftActivity request and the final submit request.
     */
    private var mCustomerId: String? = null
    private var mCustomerType: String? = null
    /**
     * Response of queryPromInfo holding the three promotion groups; it stays null until the query
     * succeeds.
     */
    private var mPromotion: PromotionBeans? = null
    /**
     * Gift entities collected by the helper from giftProm.promInfo inside setData.
     */
    private var mGiftEntity: List<PromEntity>? = null
    /**
     * Bean entities collected with the argument 0; the bean grid adapter is built from this list
     * the first time the bean row is tapped.
     */
    private var mDoEntity: List<PromEntity>? = null
    /**
     * Coupon infos grouped by the helper with the argument 1; each coupon tap copies them into the
     * bottom dialog's list.
     */
    private var mCouponEntity: List<PromInfo>? = null
    private var mStatusLayoutManager: StatusLayoutManager? = null
    /**
     * The three promotion groups from the response; a null group makes setData hide that section.
     */
    private var mGiftBean: ChildProBean? = null
    private var mDoBean: ChildProBean? = null
    private var mCouponBean: ChildProBean? = null
    private var mRecyleView: RecyclerView? = null
    /**
     * Rebuilt on every bean tap around the same reused mDialogBeanView.
     */
    private var mBeanDialog: Dialog? = null

    /**
     * Bean item the adapter reported as selected when the bean dialog was last dismissed.
     */
    private var mBeansInfo: PromEntity? = null
    /**
     * First entity of the first group of the first confirmed coupon; its sellBillIds become the
     * helper's secondSelectedBillIds.
     */
    private var mCouponInfo: PromEntity? = null
    private var mAdapter: BeautyBeansAdapter? = null
    private var mBussinessType: String? = null
    /**
     * Holds the selection state shared by setData, the dialogs, onActivityResult and the confirm
     * request, so it must exist before any of them run.
     */
    private var mPromotionUtil: PromotionGroupHelper? = null
    private var mInflater: LayoutInflater? = null
    /**
     * Starts as the helper's address after setData, is replaced by the GiftActivity result, and is
     * cleared when no gift comes back; the confirm request sends it.
     */
    private var mDeliveryAddress: DeliveryAddress? = null
    /**
     * Delivery type returned by GiftActivity and passed back to it on the next gift tap.
     */
    private var mDeliveryType: String? = null
    private var promParamsBeanResult: PromParamsBean? = null
    /**
     * Main delivery type copied from the response and forwarded to GiftActivity.
     */
    private var mainDeliveryType: String? = null
    /**
     * Inflated once, on the first bean tap, and reused by every later bean dialog.
     */
    private var mDialogBeanView: View? = null
    /**
     * Entities the helper marked as selected while grouping; they are shown as rows in the gift
     * plan.
     */
    private var mSelectGiftEntity: ArrayList<PromEntity>? = null
    /**
     * List confirmed in the coupon dialog; its first element feeds createPromInfoFrom when
     * confirming.
     */
    private var mSelctCouponEntity: List<PromInfo>? = null
    private val spacePlaceholder = " "
    /**
     * Order matters: getIntentParams must run before initData because the query uses the extras,
     * and initStatusView must run before initData because the offline path calls showNoNetwork on
     * the status manager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sh_activity_promotion)
        mInflater = LayoutInflater.from(this)
        mPromotionUtil = PromotionGroupHelper()
        getIntentParams()
        initView()
        initStatusView()
        initData()
    }

    /**
     * Any missing extra leaves its field null, and the null is then sent as is in the requests.
     */
    private fun getIntentParams() {
        val intent = getIntent()
        mCustomerType = intent.getStringExtra("customerType")
        mCustomerId = intent.getStringExtra("customerId")
        mBussinessType = intent.getStringExtra("buinessType")
    }

    /**
     * When no network is available, no request is made; the container is shown with the no-network
     * status instead.
     */
    private fun initData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            getProInfo()
        } else {
            findViewById<RelativeLayout>(R.id.rl_container).visibility = View.VISIBLE
            mStatusLayoutManager?.showNoNetwork()
        }
    }


    /**
     * Fills the screen from mPromotion after a successful query. The confirm button is shown first
     * and hidden again when all three groups are null. The helper is called for beans, then
     * coupons, then gifts, and selectedEntities and deliveryAddress are read after those calls.
     */
    fun setData() {
        if (mPromotion != null) {
            findViewById<Button>(R.id.btn_promotion_confirm).visibility = View.VISIBLE
            mPromotion?.let {
                mainDeliveryType = it.mainDeliveryType
                mGiftBean = it.giftProm
                mDoBean = it.beanProm
                mCouponBean = it.couponProm
                // With no gift, bean or coupon group, only the empty status is shown and nothing
                // else is bound.
                if (mGiftBean == null && mDoBean == null && mCouponBean == null) {
                    mStatusLayoutManager?.showEmpty()
                    findViewById<Button>(R.id.btn_promotion_confirm)?.visibility = View.GONE
                    return
                }
                mDoEntity = mPromotionUtil?.collectPromEntities(mDoBean?.promInfo, 0) ?: null
                mCouponEntity =
                    mPromotionUtil?.groupPromInfos(mCouponBean?.promInfo, 1) ?: null
                mGiftEntity = mPromotionUtil?.collectPromEntities(it.giftProm?.promInfo) ?: null
                mSelectGiftEntity = mPromotionUtil?.selectedEntities ?: null
                mDeliveryAddress = mPromotionUtil?.deliveryAddress ?: null
                findViewById<TextView>(R.id.tv_gift)?.text = mGiftBean?.desc

                // A bean description the helper picked out is shown in the dark color; otherwise
                // the group description keeps the layout's default color.
                if (!TextUtils.isEmpty(mPromotionUtil?.firstBeanDesc)) {
                    findViewById<TextView>(R.id.tv_beans)?.text = mPromotionUtil?.firstBeanDesc
                    findViewById<TextView>(R.id.tv_beans)?.setTextColor(
                        ContextCompat.getColor(
                            this, R.color.sh_262C32
                        )
                    )
                } else {
                    findViewById<TextView>(R.id.tv_beans)?.text = mDoBean?.desc
                }

                // Same rule for coupons: the helper's preselected text is shown dark, otherwise
                // the coupon group's description is shown, or null if that group is absent.
                if(!TextUtils.isEmpty(mPromotionUtil?.secondCouponText)) {
                    findViewById<TextView>(R.id.tv_coupon)?.text = mPromotionUtil?.secondCouponText
                    findViewById<TextView>(R.id.tv_coupon)?.setTextColor(
                        ContextCompat.getColor(
                            this, R.color.sh_262C32
                        )
                    )
                }else {
                    findViewById<TextView>(R.id.tv_coupon)?.text =
                        if (mCouponBean != null) mCouponBean?.desc else null
                }


                // Shows the SKU names of the preselected gifts, or falls back to the gift
                // description when there are none.
                bindPromotionDes(
                    mSelectGiftEntity ,
                    findViewById(R.id.ll_promotion_plan)
                )
                // The fl1 and fl2 frames are hidden together with the sections. fl1 goes when
                // gifts are absent, or when beans and coupons are both absent. fl2 goes when
                // either beans or coupons are absent. For example, with gifts present, beans null
                // and coupons present, only ll_bean and fl2 are hidden.
                if (mGiftBean == null) {
                    findViewById<RelativeLayout>(R.id.ll_promotion)?.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_promotion_plan)?.visibility = View.GONE
                    findViewById<FrameLayout>(R.id.fl1)?.visibility = View.GONE
                }
                if (mDoBean == null) {
                    findViewById<LinearLayout>(R.id.ll_bean)?.visibility = View.GONE
                    findViewById<FrameLayout>(R.id.fl2)?.visibility = View.GONE
                }
                if (mCouponBean == null) {
                    findViewById<LinearLayout>(R.id.ll_coupon)?.visibility = View.GONE
                    findViewById<FrameLayout>(R.id.fl2)?.visibility = View.GONE
                    if (mDoBean == null) {
                        findViewById<FrameLayout>(R.id.fl1)?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Registers this activity as the listener for all five views; onClick then tells them apart by
     * view identity.
     */
    fun initView() {
        findViewById<TextView?>(R.id.tv_beans)?.setOnClickListener(this)
        findViewById<TextView?>(R.id.tv_coupon)?.setOnClickListener(this)
        findViewById<RelativeLayout?>(R.id.ll_promotion)?.setOnClickListener(this)
        findViewById<LinearLayout?>(R.id.ll_promotion_plan)?.setOnClickListener(this)
        findViewById<Button?>(R.id.btn_promotion_confirm)?.setOnClickListener(this)

        // -0x1 is the ARGB value 0xFFFFFFFF, which is opaque white.
        findViewById<TitleBar>(R.id.title_bar_vw)?.setBackgroundColor(-0x1)
    }

    /**
     * The when branches compare v with fresh findViewById results, so each branch matches the
     * exact view instance that was clicked.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<RelativeLayout?>(R.id.ll_promotion),
            findViewById<LinearLayout?>(R.id.ll_promotion_plan) -> {
                // 直接带入入参
                val promParamsBean = PromParamsBean().apply {
                    customerId = mCustomerId
                    customerType = mCustomerType
                    businessType = mBussinessType
                    source = "2"
                    promInfo = mGiftBean?.promInfo
                    deliveryType = mDeliveryType
                    mainDeliveryType = this@ShopListPromotionActivity.mainDeliveryType
                    // The address comes from the helper's delivery address if it has one;
                    // otherwise from the first gift promInfo's address; otherwise it is left
                    // unset.
                    if(mPromotionUtil?.deliveryAddress != null){
                        deliveryAddress = mPromotionUtil?.deliveryAddress
                    } else if(promInfo != null && promInfo.size>0) {
                        val promInfo = promInfo[0]
                        deliveryAddress = promInfo?.deliveryAddress
                    }
                }
                // Request code 1 is the value onActivityResult checks for.
                GiftActivity.intoGiftActiivtyForResult(this@ShopListPromotionActivity, promParamsBean, 1)
            }

            // The bean grid's view and adapter are created only on the first tap, so later taps
            // show the same adapter with its previous selection.
            findViewById<TextView?>(R.id.tv_beans) -> {
                if (mDialogBeanView == null) {
                    mDialogBeanView =
                        mInflater?.inflate(R.layout.sh_dialog_beaufybeans_layout, null)
                    val closeView = mDialogBeanView?.findViewById<ImageView>(R.id.iv_close)
                    closeView?.setOnClickListener {
                        mBeanDialog?.dismiss()
                    }

                    mRecyleView = mDialogBeanView?.findViewById(R.id.rv_beautybean)
                    // Three columns, with 20dp of spacing converted to pixels for the item
                    // decoration.
                    val categoryMenuManager = GridLayoutManager(this, 3)
                    mAdapter = BeautyBeansAdapter(this, mDoEntity)
                    // When the adapter asks to close the dialog, the dismiss listener below runs
                    // and records the selection.
                    mAdapter?.setDismissDialogListener(object : BeautyBeansAdapter.DismissDialogListener {
                        override fun dismissDialog() {
                            mBeanDialog?.dismiss()
                        }
                    })
                    mRecyleView?.addItemDecoration(GridSpacingItemDecoration(DensityUtils2.dip2px(this, 20f)))
                    mRecyleView?.layoutManager = categoryMenuManager
                    mRecyleView?.adapter = mAdapter
                }
                mAdapter?.let {
                    it.notifyDataSetChanged()
                }

                mBeanDialog = DialogBuilder(this)
                    .setCustomView(mDialogBeanView)
                    .setWidthRatio(0.6f)
                    .build()
                mBeanDialog?.let {
                    // On dismiss, the adapter's selected item decides the outcome. If an item is
                    // selected, its promId, promType and sellBillIds go into the helper's first*
                    // fields for the confirm request, and its description is shown dark. If
                    // nothing is selected, firstPromId is set to null and the group description is
                    // shown in the FF4800 color.
                    it.setOnDismissListener(object : DialogInterface.OnDismissListener {
                        override
                        fun onDismiss(di: DialogInterface?) {
                            mBeanDialog?.dismiss()
                            mBeansInfo = mAdapter?.selectedItem
                            if (mBeansInfo != null) {
                                mPromotionUtil?.firstPromId = mBeansInfo?.promId
                                mPromotionUtil?.firstPromType = mBeansInfo?.promType
                                mPromotionUtil?.firstSelectedBillIds = mBeansInfo?.sellBillIds
                                findViewById<TextView?>(R.id.tv_beans)?.text =
                                    mBeansInfo?.beanDesc ?: null
                                findViewById<TextView?>(R.id.tv_beans)?.setTextColor(
                                    ContextCompat.getColor(
                                        this@ShopListPromotionActivity, R.color.sh_262C32
                                    )
                                )
                            } else {
                                mPromotionUtil?.firstPromId = null
                                findViewById<TextView?>(R.id.tv_beans)?.setTextColor(
                                    ContextCompat.getColor(
                                        this@ShopListPromotionActivity, R.color.sh_FF4800
                                    )
                                )
                                findViewById<TextView?>(R.id.tv_beans)?.text = mDoBean?.desc ?: null
                            }
                        }
                    })
                }
                mBeanDialog?.show()
            }
            findViewById<TextView?>(R.id.tv_coupon) -> {
                // A new bottom dialog is built on every tap, listing a copy of mCouponEntity.
                val dialog = BottomDialog(this, BottomDialog.LayoutStyle.LINEAR_VERTICAL)
                dialog?.setTitle("赠券")
                dialog.setCutlineVisible(true)
                val list = arrayListOf<PromInfo>()
                mCouponEntity?.let { list.addAll(it) }
                dialog.setConfirmListener(object : BottomDialog.OnDialogConfirmClick {
                    // A non-empty confirmation is treated as a list of PromInfo; the cast fails if
                    // its elements are of another type. Text is built only when the first PromInfo
                    // has a first group with at least one entity.
                    override fun onConfirmClick(list: List<*>?) {
                        if (list != null && list.size > 0) {
                            mSelctCouponEntity = list as ArrayList<PromInfo>?
                            val info = list!![0] as PromInfo
                            val group = info!!.group
                            if (!group.isEmpty()) {
                                val promEntity = info!!.group[0].promEntity
                                if (!promEntity.isEmpty()) {
                                    mCouponInfo = info!!.group[0].promEntity[0] as PromEntity

                                    val entity = promEntity
                                    val builder = StringBuilder()
                                    // Each entity becomes one line: an optional bracketed type and
                                    // a space, then the optional name, the description, and an
                                    // optional " x" quantity, with newlines between entities. For
                                    // example, type A, name N, description D and quantity 2 give
                                    // "【A】 ND x2".
                                    for (index in entity.indices) {
                                        if (!TextUtils.isEmpty(entity[index].couponType)) {
                                            builder.append("【" + entity[index].couponType + "】")
                                            builder.append(spacePlaceholder)
                                        }
                                        if (!TextUtils.isEmpty(entity[index].couponName)) builder.append(
                                            entity[index].couponName
                                        )
                                        builder.append(entity[index].couponDesc)
                                        if (!TextUtils.isEmpty(entity[index].quality)) {
                                            builder.append(" x")
                                            builder.append(entity[index].quality)
                                        }
                                        if (index != entity.size - 1) builder.append("\n")
                                    }
                                    // The coupon's promId and promType come from the PromInfo
                                    // itself, while its bill ids come from the first entity of its
                                    // first group.
                                    mPromotionUtil?.secondPromId = info?.promId
                                    mPromotionUtil?.secondPromType = info?.promType
                                    mPromotionUtil?.secondSelectedBillIds = mCouponInfo?.sellBillIds
                                    findViewById<TextView?>(R.id.tv_coupon)?.text = builder
                                    findViewById<TextView?>(R.id.tv_coupon)?.setTextColor(
                                        ContextCompat.getColor(
                                            this@ShopListPromotionActivity, R.color.sh_262C32
                                        )
                                    )
                                }
                            }
                        } else {
                            // A null or empty confirmation sets secondPromId to null and restores
                            // the group description in the FF4800 color.
                            mPromotionUtil?.secondPromId = null
                            findViewById<TextView?>(R.id.tv_coupon)?.text = mCouponBean?.desc ?: null
                            findViewById<TextView?>(R.id.tv_coupon)?.setTextColor(
                                ContextCompat.getColor(
                                    this@ShopListPromotionActivity, R.color.sh_FF4800
                                )
                            )
                        }

                    }
                })
                dialog.setAdapter(DialogCouponItemAdapter(list, this))
                dialog.show()
            }

            // Builds the submit request from the helper. promList gets the bean PromInfo, then the
            // coupon PromInfo, then the gift PromInfos, each only when present.
            findViewById<Button?>(R.id.btn_promotion_confirm) -> {
                showLoadingDialog()
                val promList = arrayListOf<PromInfo>()
                var resultPromParams = mPromotionUtil?.createShoppListRequest(mCustomerId, mCustomerType)
                // 获取美豆传参
                var secondPromInfo = mPromotionUtil?.createPromInfo(
                    mPromotionUtil?.firstPromId,
                    mPromotionUtil?.firstPromType,
                    mPromotionUtil?.firstSelectedBillIds
                )
                secondPromInfo?.let { promList.add(it) }
                // 获取赠券传参
                var thirdPromInfo = mPromotionUtil?.createPromInfoFrom(mPromotionUtil?.secondPromId,
                    mPromotionUtil?.secondPromType, mSelctCouponEntity?.get(0))
                thirdPromInfo?. let {
                    promList.add(it)
                }
                // 添加赠品的字段
                mPromotionUtil?.resultPromInfos?.let { promList.addAll(it) }
                // When no promotion is chosen, the request carries bill ids instead of promList,
                // joined in first, second, third order. For example, [a] plus [b] plus nothing
                // gives [a, b].
                if (promList.size > 0) {
                    resultPromParams?.promList = promList
                } else {
                    // 空传sell_bill_ids
                    val billIds = arrayListOf<String>()
                    mPromotionUtil?.firstBillIds?.let { it -> billIds.addAll(it) }
                    mPromotionUtil?.secondBillIds?.let { it -> billIds.addAll(it) }
                    mPromotionUtil?.thirdBillIds?.let { it -> billIds.addAll(it) }
                    resultPromParams?.sellBillIds = billIds
                }
                // 获取地址
                resultPromParams?.deliveryAddress = mDeliveryAddress
                // On success the loading dialog is hidden and the activity finishes; on an error
                // or a failure only the loading dialog is hidden, so the user stays on this
                // screen.
                HttpApi.getInstance().create(PromotionApi::class.java).selectProm(resultPromParams)
                    .enqueue(object : ApiCallback<MResponse>() {
                        override fun onSuccess(response: MResponse?) {
                            hideLoadingDialog()
                            finish()
                        }

                        override fun onError(
                            errorCode: String?, errorMsg: String?, response: MResponse?
                        ) {
                            super.onError(errorCode, errorMsg, response)
                            hideLoadingDialog()
                        }

                        override fun onFailure(throwable: Throwable?) {
                            super.onFailure(throwable)
                            hideLoadingDialog()
                        }
                    })

            }
        }
    }


    /**
     * The container is made visible and emptied first. A non-empty list hides tv_gift and adds one
     * right-aligned, single-line, end-ellipsized TextView per entity, showing its skuName. A null
     * or empty list shows the gift description and hides the container. A null container gets no
     * rows.
     */
    private fun bindPromotionDes(
        mDetail: List<PromEntity?>?, mContainer: LinearLayout?
    ) {
        if (mContainer != null) {
            mContainer!!.visibility = View.VISIBLE
            if (mContainer!!.getChildCount() > 0) {
                mContainer!!.removeAllViews()
            }
        }
        if (mDetail != null && !mDetail.isEmpty()) {
            findViewById<TextView>(R.id.tv_gift).text = ""
            findViewById<TextView>(R.id.tv_gift).visibility = View.GONE

            for (i in mDetail.indices) {
                val tv = TextView(this)
                tv.textSize = 15f
                tv.setTextColor(ContextCompat.getColor(this,R.color.sh_262C32))
                tv.setSingleLine(true)
                tv.gravity = Gravity.RIGHT
                tv.ellipsize = TextUtils.TruncateAt.END
                tv.text = mDetail[i]?.skuName
                mContainer?.addView(tv)
            }
        } else {
            findViewById<TextView>(R.id.tv_gift).text = mGiftBean?.desc
            findViewById<TextView>(R.id.tv_gift).visibility = View.VISIBLE
            mContainer?.visibility = View.GONE
        }
    }

    /**
     * Only RESULT_OK for request code 1 is handled. A missing promotion_gift extra resets the gift
     * state: the plan rows, the helper's resultPromInfos and the address are cleared.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1) {
            promParamsBeanResult = data?.getParcelableExtra<PromParamsBean>("promotion_gift")
            // 没有选择赠品的话需要返回显示内容
            if (promParamsBeanResult == null) {
                findViewById<LinearLayout?>(R.id.ll_promotion_plan)?.let {
                    if (it != null) {
                        if (it!!.getChildCount() > 0) {
                            it!!.removeAllViews()
                        }
                        it.visibility = View.GONE
                    }
                }
                findViewById<TextView?>(R.id.tv_gift)?.visibility = View.VISIBLE
                findViewById<TextView?>(R.id.tv_gift)?.text = mGiftBean?.desc
                mPromotionUtil?.resultPromInfos = null
                mDeliveryAddress = null
            } else {
                // The returned promInfo must be an ArrayList for this cast to succeed. The plan
                // rows are then rebuilt from the entities the helper marks as selected in it.
                mPromotionUtil?.resultPromInfos = promParamsBeanResult?.promInfo as ArrayList<PromInfo>
                mDeliveryAddress = promParamsBeanResult?.deliveryAddress
                mDeliveryType = promParamsBeanResult?.deliveryType
                val selectedEntities =
                    mPromotionUtil?.collectSelectedEntities(mPromotionUtil?.resultPromInfos)
                bindPromotionDes(
                    selectedEntities,
                    findViewById(R.id.ll_promotion_plan)
                )
            }

        }
    }

    /**
     * Wraps the scroll view with status pages. Tapping reload on the error view or the empty view
     * runs the query again, and the default empty click view is hidden.
     */
    private fun initStatusView() {
        mStatusLayoutManager = StatusLayoutManager.Builder(findViewById<ScrollView>(R.id.sh_scrollview))
            .setIOnStatusCallbackClickListener(object :
                StatusCallbackClickListener {
                override fun onReLoadClick(view: View) {
                    if (mStatusLayoutManager?.errorViewId == view.getId()) {
                        getProInfo()
                    } else if (mStatusLayoutManager?.emptyViewId == view.getId()) {
                        getProInfo()
                    }
                }
            }).setDefaultEmptyImg(R.drawable.creord_icon_promotion_empty)
            .setEmptyText(R.string.sh_tv_gift_empty)
            .setDefaultEmptyClickViewVisible(false).build()
    }

    /**
     * On success, the container and the content are shown before setData binds the response. On an
     * error or a failure, the error status is shown.
     */
    private fun getProInfo() {
        showLoadingDialog()
        val api = HttpApi.getInstance().create(PromotionApi::class.java)
        val bean = ShoppListRequestBean().apply {
            businessType = mBussinessType
            customerType = mCustomerType
            customerId = mCustomerId
            // The property name srouce is used as it stands, with source "2" as in the gift
            // request.
            srouce = "2"
        }
        api.queryPromInfo(bean).enqueue(object :
            ApiCallback<PromotionBeans?>() {
            override fun onSuccess(response: PromotionBeans?) {
                hideLoadingDialog()
                findViewById<RelativeLayout>(R.id.rl_container).visibility = View.VISIBLE
                mStatusLayoutManager?.showContent()
                mPromotion = response
                setData()
            }

            override fun onError(
                errorCode: String?,
                errorMsg: String?,
                response: PromotionBeans?
            ) {
                super.onError(errorCode, errorMsg, response)
                mStatusLayoutManager?.showError()
                hideLoadingDialog()
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                mStatusLayoutManager?.showError()
                hideLoadingDialog()
            }
        })
    }
}
