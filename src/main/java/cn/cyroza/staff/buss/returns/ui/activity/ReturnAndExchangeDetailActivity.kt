/*
 * Drives one after-sales screen that handles a return, exchange, cancel or reject order in one of
 * four modes, 100 to 103, read from the intent extra "return_and_exchange_detail_type". It loads
 * the order through ReturnManageModel and turns the response into view beans held in formData. It
 * shows those beans in one RecyclerView whose row layout is chosen by bean class, and bound rows
 * write staff edits straight back into the beans. Rows are hidden and restored by moving beans
 * between formData and the adapter's items. On submit, submitFormData walks the shown beans,
 * validates them and fills one of three request objects, then a confirmation dialog posts the
 * matching model call and finishes with RESULT_OK on success. Balance-related errors reload only
 * the money data through initDataType with type 1 or 2.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.os.Bundle
import cn.cyroza.staff.buss.base.select.callback.OnOptionSelectListener
import cn.cyroza.staff.buss.base.select.ui.fragment.SelectOptionDialogFragment
import cn.cyroza.staff.buss.foldreduction.utils.TranslateDetailResponseToViewBean
import cn.cyroza.staff.buss.returns.adapter.ReturnDetailImageAdapter
import cn.cyroza.staff.buss.returns.adapter.recycle.RecyclerViewAdapter
import cn.cyroza.staff.buss.returns.bean.Delivery
import cn.cyroza.staff.buss.returns.bean.SupportInstallMethod
import cn.cyroza.staff.buss.returns.bean.request.ReturnRequestAgentDtoRequest
import cn.cyroza.staff.buss.returns.bean.request.ReturnShippingCancelHandleInfoRequest
import cn.cyroza.staff.buss.returns.bean.request.ReturnShippingRejectHandleInfoRequest
import cn.cyroza.staff.buss.returns.bean.response.ReturnCancleOrRejectDetailResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnDealInitResponse
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewCustomer
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReason
import cn.cyroza.staff.buss.returns.presenter.RAEDetailContract
import com.cyroza.mediaPicker.PhotoPickerLauncher
import com.cyroza.mediaPicker.PickerBuilder
import com.cyroza.mediaPicker.listener.OnPhotoPickListener
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import kotlin.jvm.internal.Ref
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.callback.OnTimeSelectClickListener
import cn.cyroza.staff.buss.base.select.ui.fragment.DeliveryDialogFragment
import cn.cyroza.staff.buss.base.select.utils.SelectDayUtils
import cn.cyroza.staff.buss.base.util.LocaleHelper
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.presenter.DealPresenter
import cn.cyroza.staff.buss.returns.presenter.DefaultReturnPresenter
import cn.cyroza.staff.buss.returns.presenter.ExchangeDetailPresenter
import cn.cyroza.staff.buss.returns.presenter.RAEDetailAuditPresenter
import cn.cyroza.staff.buss.returns.presenter.ReturnRejectPresenter
import java.text.SimpleDateFormat
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.adapter.recycle.extensions.replaceItems
import cn.cyroza.staff.buss.returns.bean.ReturnCard
import cn.cyroza.staff.buss.returns.bean.response.ReturnAuditInitResponse
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewMoney
import android.graphics.Color
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.returns.adapter.recycle.attachTo
import cn.cyroza.staff.buss.returns.adapter.recycle.setClickListener
import cn.cyroza.staff.buss.returns.adapter.recycle.setHolderBindListener
import cn.cyroza.staff.buss.returns.adapter.recycle.setHolderCreateListener
import cn.cyroza.staff.buss.returns.adapter.recycle.setLayoutFactory
import cn.cyroza.staff.buss.returns.adapter.recycle.holder.RecyclerViewHolder
import cn.cyroza.staff.buss.returns.bean.viewbean.REDetailStatus
import cn.cyroza.staff.buss.returns.bean.viewbean.REDetailoddNumber
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewApplySubmit
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewOtherInfomation
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewProduct
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnCoupon
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnFreight
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnMethod
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnPicture
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnProblem
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnReason
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnReasonInvoice
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReviewInfomation
import cn.cyroza.staff.buss.returns.decoration.FullyGridLayoutManager
import cn.cyroza.staff.buss.returns.view.utils.DensityUtils
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.titlebar.util.StatusBarHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ToggleButton
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import cn.cyroza.staff.buss.returns.utils2.MoneyUtils
import cn.cyroza.staff.buss.returns.adapter.ReturnDetailGoodPagerAdapter
import cn.cyroza.staff.buss.returns.bean.ViewGomeBean
import cn.cyroza.staff.buss.returns.bean.ViewJjhgBean
import cn.cyroza.staff.buss.returns.bean.ViewOpenMore
import cn.cyroza.staff.buss.returns.bean.ViewShareFreeGiftBean
import cn.cyroza.staff.buss.returns.bean.ViewShareProduct
import cn.cyroza.staff.buss.returns.utils.ScrollOffsetTransformer
import cn.cyroza.staff.buss.returns.view.ApplyExpandableLayout
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import cn.cyroza.staff.buss.returns.adapter.recycle.extensions.addItem
import cn.cyroza.staff.buss.returns.adapter.recycle.extensions.addItemAt
import cn.cyroza.staff.buss.returns.adapter.recycle.extensions.removeItemAt
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewItem
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.returns.bean.ViewConfirm
import cn.cyroza.staff.buss.returns.bean.viewbean.ShippingCancelHandleInfo
import com.cyroza.mobile.widget.toast.ToastUtils
import android.view.LayoutInflater
import android.app.Activity
import cn.cyroza.staff.buss.returns.ReturnComponent
import cn.cyroza.staff.buss.returns.bean.response.ReturnHandleCancleOrRejectResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnSubmitAuditResponse
import cn.cyroza.staff.buss.returns.model.ReturnManageModel
import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 售后-退换货单处理-Activity
 * 列表Adapter RecyclerViewAdapter
 */
@IActivity(value = "/SReturn/ReturnAndExchangeDetailActivity")
class ReturnAndExchangeDetailActivity
    :
    ReturnBaseActivity<RAEDetailContract.View, RAEDetailContract.Pre>(),
    RAEDetailContract.View {
    // Created on first use; every load and submit call in this screen goes through this one
    // instance.
    private val returnManageModel: ReturnManageModel by lazy {
        ReturnManageModel()
    }

    /**
     * 列表
     */
    private lateinit var adapter: RecyclerViewAdapter<Any>
    /**
     * 操作类型
     */
    private var currentDetailType = 100
    /**
     * 退货单id列表号
     */
    private var returnRequestId = ""
    /**
     * 订单id列表号
     */
    private var orderId = ""
    /**
     * 配送号
     */
    private var shippingGroupId = ""
    /**
     * titleBar text
     */
    private var mTitleBarText: String? = ""
    /**
     * 审核状态
     */
    private var mAuditState = -1
    /**
     * 审核原因描述
     */
    private var auditReasonDesc = ""
    /**
     * 是否可延迟 1、不可延迟 2、可延迟
     */
    private var auditCanDelay = ""
    /**
     * 审核延迟原因
     */
    private var auditDelayReasonCode = ""
    /**
     * 退货申请明细信息
     */
    private var returnCancleOrRejectDetailResponse: ReturnCancleOrRejectDetailResponse? = null
    /**
     *  处理退货之前信息
     */
    var returnDealInitResponse: ReturnDealInitResponse? = null
    /**
     * 转化 退货申请明细信息 为 展示的数据
     */
    lateinit var translate: TranslateDetailResponseToViewBean
    /**
     * 最终要展示的数据
     */
    private lateinit var formData: ArrayList<Any>
    /**
     * 提交操作传值
     */
    private var submitDealRequest: ReturnRequestAgentDtoRequest =
        ReturnRequestAgentDtoRequest()

    /**
     * 取消售后单（提交处理）
     */
    private var cancelHandleInfoRequest: ReturnShippingCancelHandleInfoRequest =
        ReturnShippingCancelHandleInfoRequest()

    /**
     * 拒绝售后单（提交处理）
     */
    private var rejectHandleInfoRequest: ReturnShippingRejectHandleInfoRequest =
        ReturnShippingRejectHandleInfoRequest()
    /**
     * 是否基础售后单
     */
    private var isBaseShippingReturn: Boolean? = null
    /**
     * requestId
     */
    private var detailId: String? = ""
    /**
     * commerceItemId
     */
    private var commerceItemId: String? = ""
    /**
     * 配送单
     */
    private var shipId: String? = ""
    /**
     * 店铺id
     */
    private var storeId: String? = ""
    /**
     * 原因列表
     */
    private var reasonList: List<ViewReason> = ArrayList()

    // Built only in the mode-101 load, from the response's addressInfoDto or with Delivery()'s
    // defaults. The delivery selector checks isInitialized, but the install-time selector and the
    // ViewCustomer submit branch read delivery.town directly, so they need that load to have
    // finished.
    private lateinit var delivery: Delivery

    // Upper bound on pictures: given to the picker as its max count and to both image adapters as
    // their limit.
    var maxSelectNum = 5

    //图片使用
    private lateinit var selectList: ArrayList<String>
    // Created together with selectList in initPicture when the picture row's holder is made.
    // onPhotoPick, the picture bind branch and the picture submit branch all use it, so they need
    // that row to have been created first.
    private lateinit var pictureAdapter: ReturnDetailImageAdapter

    // Built in initViews around layout_detail_error. Every load callback switches it between the
    // content, error and network-error views, and its reload click reruns a full type-0 load.
    lateinit var statusLayoutManager: StatusLayoutManager

    /**
     * 同意、提交退换货单处理
     */
    var canSubmit: Boolean = true

    /**
     * 确认等待图片上传后再次提交时跳过上传检查
     */
    private var skipPicUploadCheck = false

    /**
     * 是否第一次初始化图片模块
     */
    private var isFirstInitPicModule = true

    /**
     * 选图结果回调，刷新图片列表
     */
    private val onPhotoPickListener = object : OnPhotoPickListener {
        // A cancelled pick keeps the current selection but still pushes it back to the adapter. A
        // finished pick replaces the whole list, so pictures unticked in the picker are dropped,
        // and a null list leaves the selection empty.
        override fun onPhotoPick(isUserCancel: Boolean, list: List<String>?, isOriginal: Boolean) {
            if (!isUserCancel) {
                selectList.clear()
                if (list != null) {
                    selectList.addAll(list)
                }
            }
            pictureAdapter.setPicList(selectList)
            pictureAdapter.notifyDataSetChanged()
        }

        fun onPhotoCamer(path: String?) {}

        override fun onPhotoCrop(path: String?) {}

        override fun onPhotoVedio(path: String?, duration: Long) {}
    }

    /**
     * 点击添加图片，打开选图
     */
    private val onAddPicClickListener = object : ReturnDetailImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            // Passes the current selection so the picker opens with it ticked; the result comes
            // back through onPhotoPickListener.
            val builder = PickerBuilder.Builder()
                .setMaxCount(maxSelectNum).setShowCamera(true)
                .setSelectedPic(selectList)
                .builder()
            PhotoPickerLauncher.getInstance().pick(mContext, builder, onPhotoPickListener)
        }
    }


    // Reads the optional string extras. A missing key leaves the field null, and a null storeId is
    // then passed to every model call.
    private fun initExtra() {
        detailId = intent.getStringExtra("detailId")
        commerceItemId = intent.getStringExtra("commerceItemId")
        shipId = intent.getStringExtra("shipId")
        storeId = intent.getStringExtra("storeId")
        mTitleBarText = intent.getStringExtra("titleBarText")
    }

    // Always starts a full load with type 0. The status view's reload button calls this again,
    // which rebuilds formData from the response.
    override fun initData() {
        initDataType(0)
    }
    // Chooses the presenter from currentDetailType, so onPreParamForMvp must have stored the extra
    // before this runs; otherwise it sees the default 100 and returns RAEDetailAuditPresenter. Any
    // value outside 100 to 103 gets DefaultReturnPresenter. The ViewCustomer bind and submit
    // branches cast the presenter to DealPresenter, which only mode 101 produces here.
    override fun createPresenter(): RAEDetailContract.Pre {
        return when (currentDetailType) {
            100 -> {
                //审核
                RAEDetailAuditPresenter()
            }
            101 -> {
                //处理
                DealPresenter()
            }
            102 -> {
                //重新申请换货
                ExchangeDetailPresenter()
            }
            103 -> {
                //重新申请退货
                ReturnRejectPresenter()
            }
            else -> {
                DefaultReturnPresenter()
            }
        }
    }


    // Handles a pick in the return-reason dialog. It shows the chosen label in the reason row,
    // stores the code and description on the row beans, then hands the ViewReason to the caller's
    // selector.
    inner class ReturnReasonSelectListener(
        private val viewReasonList: List<ViewReason>,
        private val returnAndExchangeDetailActivity: ReturnAndExchangeDetailActivity,
        private val options1Items: ArrayList<String>,
        private val reasonCode: String,
        private val selectPosition: Ref.IntRef,
        private val selector: ((ViewReason) -> Unit)

    ) : OnOptionSelectListener {
        override fun optionSelectItem(position: Int) {
            // viewReasonList and options1Items share indices because showReturnReasonDialog fills
            // options1Items from reasonList in the same order. For example, position 2 is both the
            // third reason and its description.
            viewReasonList[position]?.also {
                returnAndExchangeDetailActivity.setReturnReason(
                    if (options1Items[position].isNullOrEmpty()) "" else options1Items[position])
                // The reason row's bean takes the choice too: the submit checks and sends its selectCode.
                for (item in adapter.items) {
                    if (item is ViewReturnReason) {
                        item.selectCode = it.code
                        item.selectReason = it.desc
                    }
                }
                selector.invoke(it)
            }
        }

    }

    // Passes back both the bean and its position, so the caller can reopen the dialog on the same
    // entry. Unlike the return-reason listener, it updates no view itself.
    inner class CouponReasonSelectListener(
        private val selector: ((ViewReason, Int) -> Unit),
        private val viewReasonList: List<ViewReason>

    ) : OnOptionSelectListener {
        override fun optionSelectItem(position: Int) {
            viewReasonList[position]?.also {
                selector.invoke(it, position)
            }
        }


    }

    // Same pattern for installation methods. The chosen name goes to
    // tv_re_include_plate_install_method through showInstallMethod before the caller's selector
    // runs.
    inner class InstallMethodSelectListener(
        private val viewReasonList: List<SupportInstallMethod>,
        private val returnAndExchangeDetailActivity: ReturnAndExchangeDetailActivity,
        private val options1Items: ArrayList<String>,
        private val reasonCode: Int?,
        private val selectPosition: Ref.IntRef,
        private val selector: ((SupportInstallMethod) -> Unit)

    ) : OnOptionSelectListener {
        override fun optionSelectItem(position: Int) {
            viewReasonList[position]?.also {
                returnAndExchangeDetailActivity.showInstallMethod(
                    if (options1Items[position].isNullOrEmpty()) "" else options1Items[position])
                selector.invoke(it)
            }
        }

    }

    // Picks from plain strings, so the string is both the shown text and the value given to
    // selector. setInstallTime writes it into the install-time text, which
    // showNotInstallViewForReason has relabelled as the not-install reason.
    inner class NoInstallReasonSelectListener(
        private val viewReasonList: List<String>,
        private val returnAndExchangeDetailActivity: ReturnAndExchangeDetailActivity,
        private val reasonCode: String?,
        private val selectPosition: Ref.IntRef,
        private val selector: ((String) -> Unit)

    ) : OnOptionSelectListener {
        override fun optionSelectItem(position: Int) {
            viewReasonList[position]?.also {
                returnAndExchangeDetailActivity.setInstallTime(
                    if (viewReasonList[position].isNullOrEmpty()) "" else viewReasonList[position])
                selector.invoke(it)
            }
        }

    }

    // Preselects the entry whose code equals reasonCode. With codes A, B and C and reasonCode B,
    // the dialog opens on index 1; with no match it opens on 0. reasonList is the list stored by
    // the last ViewReturnReason bind, so before that row binds the option list is empty. A null
    // desc throws at the !!.
    override fun showReturnReasonDialog(reasonCode: String, selector: (ViewReason) -> Unit) {
        val options1Items = arrayListOf<String>()
        val selectPosition = Ref.IntRef()
        selectPosition.element = 0
        reasonList.forEachIndexed { index, viewReason ->
            options1Items.add(viewReason.desc!!)
            if (viewReason.code == reasonCode) selectPosition.element = index
        }
        val fragment =
            SelectOptionDialogFragment.newInstance(
                options1Items,
                selectPosition.element,
                ReturnReasonSelectListener(
                    reasonList,
                    this@ReturnAndExchangeDetailActivity,
                    options1Items,
                    reasonCode,
                    selectPosition,
                    selector
                )
            )
        fragment.show(supportFragmentManager, "ReturnReason")
    }

    // Unlike the other option dialogs, this takes both the list and the preselected index from the
    // caller. Null entries or null descriptions show as empty strings.
    override fun showReturnCouponReasonDialog(
        couponReasons: List<ViewReason>,
        selection: Int,
        selector: (ViewReason, Int) -> Unit
    ) {
        val options1Items = arrayListOf<String>()
        couponReasons.forEach { viewReason ->
            options1Items.add(viewReason?.desc ?: "")
        }

        val fragment =
            SelectOptionDialogFragment.newInstance(
                options1Items,
                selection,
                CouponReasonSelectListener(
                    selector,
                    couponReasons
                )
            )
        fragment.show(supportFragmentManager, "ReturnCouponReason")
    }

    // Takes the options from the ViewCustomer bean in formData. It returns without a dialog when
    // there is no such bean or its installInfo has no method list. The preselected entry is the
    // one whose installMethodCode equals methodCode, else the first; a null installMethodName
    // throws.
    override fun showInstallMethodDialog(
        methodCode: Int?,
        selector: (SupportInstallMethod) -> Unit
    ) {
        val options1Items = arrayListOf<String>()
        val selectPosition = Ref.IntRef()
        selectPosition.element = 0

        val methodList = (formData.find {
            it is ViewCustomer
        } as? ViewCustomer)?.installInfo?.supportInstallMethodList ?: return
        methodList.forEachIndexed { index, viewReason ->
            options1Items.add(viewReason.installMethodName!!)
            if (viewReason.installMethodCode == methodCode) selectPosition.element = index
        }
        val fragment =
            SelectOptionDialogFragment.newInstance(
                options1Items,
                selectPosition.element,
                InstallMethodSelectListener(
                    methodList,
                    this@ReturnAndExchangeDetailActivity,
                    options1Items,
                    methodCode,
                    selectPosition,
                    selector
                )
            )
        fragment.show(supportFragmentManager, "InstallMethod")
    }

    // Takes the options from the ViewCustomer bean's donotInstallReasonList and returns without a
    // dialog when that list is missing. The entry equal to notInstallReason is preselected,
    // otherwise the first. The local reasonList hides the field of the same name.
    override fun showNoInstallReasonDialog(notInstallReason: String, selector: (String) -> Unit) {
        val selectPosition = Ref.IntRef()
        selectPosition.element = 0
        val reasonList = (formData.find {
            it is ViewCustomer
        } as? ViewCustomer)?.installInfo?.donotInstallReasonList ?: return
        reasonList.forEachIndexed { index, viewReason ->
            if (viewReason == notInstallReason) selectPosition.element = index
        }
        val fragment =
            SelectOptionDialogFragment.newInstance(
                reasonList as ArrayList<String>,
                selectPosition.element,
                NoInstallReasonSelectListener(
                    reasonList,
                    this@ReturnAndExchangeDetailActivity,
                    notInstallReason,
                    selectPosition,
                    selector
                )
            )
        fragment.show(supportFragmentManager, "NoInstallReason")
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

     // Reads the mode from the intent, defaulting to 100. initParams, createPresenter,
     // initDataType, many bind branches and submitFormData all switch on this value.
     override fun onPreParamForMvp(savedInstanceState: Bundle?) {
        super.onPreParamForMvp(savedInstanceState)
        currentDetailType = intent.getIntExtra("return_and_exchange_detail_type", 100)
    }

    override fun getContentViewId(): Int {
        return R.layout.re_activity_return_and_exchange_detail
    }

    // Sets up translate and the ids the load needs. Modes 100 and 101 need returnRequestId, while
    // 102 and 103 need orderId and shippingGroupId. Mode 101 later overwrites orderId,
    // shippingGroupId and commerceItemId from its load response, and its selectors and submit use
    // those values.
    private fun initParams() {
        initExtra()
        translate = TranslateDetailResponseToViewBean()
        storeId = intent.getStringExtra("storeId")
        when (currentDetailType) {
            100, 101 -> {
                // A missing extra keeps the empty-string default, which is then sent as the id.
                if (intent.hasExtra("returnRequestId")) {
                    returnRequestId = intent.getStringExtra("returnRequestId")
                }
            }
            102, 103 -> {
                if (intent.hasExtra("orderId")) {
                    orderId = intent.getStringExtra("orderId")
                }
                if (intent.hasExtra("shippingGroupId")) {
                    shippingGroupId = intent.getStringExtra("shippingGroupId")
                }
            }
        }
    }

     // Lists the dates SelectDayUtils derives from startDate and effective as weekday strings and
     // opens on the first. On a pick it formats that Date as yyyy-MM-dd in the app locale, shows
     // it in the install-time field and passes the same string to selector. The flag is part of
     // the fragment tag, so dialogs for different flags get different tags.
     override fun showDaySelectDialog(startDate:String, effective: Int, flag: Int, selector: (String) -> Unit) {
        val dates = SelectDayUtils.strParseToDate(startDate,effective)
         val SelectListStr = SelectDayUtils.dateParseToWeekStr(dates);
         SelectOptionDialogFragment.newInstance(SelectListStr, 0, object : OnOptionSelectListener {
            override fun optionSelectItem(selectItem: Int) {
                val selectDate = SimpleDateFormat("yyyy-MM-dd", LocaleHelper.getLocale()).format(dates[selectItem]).toString()
                setInstallTime(selectDate)
                selector.invoke(selectDate)
            }
        }).show(supportFragmentManager, "DaySelect:" + flag)
    }

     // Only relays the picked day bean and slot bean to action; the caller decides what to show.
     override fun showTimeSelectDialog(timeList: ArrayList<SelectTimeBean>, flag: Int, action: (SelectTimeBean, SelectSlotsBean) -> Unit) {
        DeliveryDialogFragment.newInstance(true, object : OnTimeSelectClickListener {
            override fun onTimeSelectClick(DateBean: SelectTimeBean, SlotBean: SelectSlotsBean) {
                action.invoke(DateBean, SlotBean)
            }
        }, timeList).show(supportFragmentManager, "giveFragment:" + flag)
    }

     // These view helpers use the activity's findViewById, which returns the first view with that
     // id in the content layout. layout_new_install is part of the ViewCustomer row, so they act
     // on that row.
     override fun hideInstallView(){
         findViewById<LinearLayout>(R.id.layout_new_install).visibility = View.GONE
     }

     override fun showInstallView(){
        findViewById<LinearLayout>(R.id.layout_new_install).visibility = View.VISIBLE
    }

    override fun showInstallMethod(methodName:String){
         findViewById<TextView>(R.id.tv_re_include_plate_install_method).text=methodName
     }

     // Switches the install block to its not-installing form. The method text, the title and the
     // value all change, and an empty reason shows the prompt 请选择. reasonClickable enables or
     // disables the selector row whose click listener the ViewCustomer bind sets.
     override fun showNotInstallViewForReason(reason:String,reasonClickable:Boolean) {
         findViewById<TextView>(R.id.tv_re_include_plate_install_method).text="不安装"
         findViewById<TextView>(R.id.tv_re_include_plate_install_time_title).text="不安装原因"
         findViewById<TextView>(R.id.tv_re_include_plate_install_time).text=reason.ifEmpty { "请选择" }
         findViewById<RelativeLayout>(R.id.rl_re_include_plate_install_time_selector).isEnabled = reasonClickable
    }

    // Switches the same block back to its install-time form. The value ends up as hint, because
    // the empty text set first is replaced at once.
    override fun showInstallViewForTime(methodName:String,hint:String,timeClickable: Boolean) {
        findViewById<TextView>(R.id.tv_re_include_plate_install_method).text=methodName
        findViewById<TextView>(R.id.tv_re_include_plate_install_time_title).text="新货安装时间"
        findViewById<TextView>(R.id.tv_re_include_plate_install_time).text=""
        findViewById<TextView>(R.id.tv_re_include_plate_install_time).text = hint
        findViewById<RelativeLayout>(R.id.rl_re_include_plate_install_time_selector).isEnabled = timeClickable
    }

    // Writes into the first tv_re_apply_form_reason in the layout, the same text view that the
    // ViewReturnReason bind fills from selectReason.
    override fun setReturnReason(text: String) {
        findViewById<TextView>(R.id.tv_re_apply_form_reason).text=text
    }

    // Writes the given text unchanged into tv_re_create_file_give_type.
    override fun setDeliveryTime(text : String){
        findViewById<TextView>(R.id.tv_re_create_file_give_type).text=text
    }

    // Shared by the date dialog and the not-install reason dialog. The same text view shows either
    // a date or a reason, depending on which form the install block is in.
    override fun setInstallTime(text : String){
        findViewById<TextView>(R.id.tv_re_include_plate_install_time).text=text
    }

    // Loads data for the current mode while the loading dialog shows. initType 0 rebuilds formData
    // from the response and replaces the adapter list. Type 1 keeps formData and swaps only its
    // ViewMoney beans. Type 2 is handled only in mode 101 and redraws just the money row. Types 1
    // and 2 need formData from an earlier type-0 load, because formData is lateinit.
    private fun initDataType(initType: Int) {
        showLoadingDialog()
        when (currentDetailType) {
            //退货审核
            100 -> {
                // Mode 100 fetches by returnRequestId and storeId.
                returnManageModel.getReturnAuditInit(
                    returnRequestId,
                    storeId,
                    object : ApiObserver<ReturnAuditInitResponse>() {
                        override fun onSuccess(response: ReturnAuditInitResponse?) {
                            // The content view replaces any error view before the data is applied.
                            statusLayoutManager.showContent()
                            // There is no type-2 branch here, so in mode 100 a type-2 reload only
                            // shows content and hides the loading dialog.
                            when (initType) {
                                0 -> {
                                    formData = translate.translateAuditToViewBean(mContext, response)
                                    adapter.replaceItems(formData)
                                }
                                1 -> {
                                    for (index in formData.indices) {
                                        // Every ViewMoney in formData is rebuilt from the same
                                        // response. A null response or businessObj leaves the old
                                        // bean in place.
                                        if (formData[index] is ViewMoney && response != null) {
                                            response.businessObj?.let {
                                                // Turns each card entry into a ReturnCard holding
                                                // the name, mobile number and usage description; a
                                                // null card list stays null.
                                                val map = it.mobileReturnCardInfoList?.map { info ->
                                                    ReturnCard(
                                                        info.cardName,
                                                        info.cardMobileNo,
                                                        info.returnCardUseAmountDesc
                                                    )
                                                }
                                                formData[index] =
                                                    translate.translateAuditOrDealToViewMoney(
                                                        it.returnRefundAgentDto,
                                                        it.returnUsedCardAmountDesc,
                                                        map
                                                    )
                                                adapter.replaceItems(formData)
                                            }

                                        }
                                    }
                                }
                            }
                            // In modes 100 and 101 the loading dialog is hidden after the adapter
                            // update; in modes 102 and 103 it is hidden before.
                            hideLoadingDialog()
                        }

                        // Each failure callback lets the base observer handle the failure first,
                        // then shows the error view over the content and drops the loading dialog.
                        override fun onError(
                            errorCode: String?,
                            errorMsg: String?,
                            response: ReturnAuditInitResponse?
                        ) {
                            super.onError(errorCode, errorMsg, response)
                            statusLayoutManager.showError()
                            hideLoadingDialog()
                        }

                        override fun onFailure(throwable: Throwable?) {
                            super.onFailure(throwable)
                            statusLayoutManager.showError()
                            hideLoadingDialog()
                        }

                        override fun onNetError() {
                            super.onNetError()
                            // A network failure gets its own status view, separate from the
                            // generic error view.
                            statusLayoutManager.showNetError()
                            hideLoadingDialog()
                        }
                    })
            }

            //退货处理
            101 -> {
                // isBaseShippingReturn is null on the first load. It becomes true or false once
                // the freight radio changes, and that change triggers a type-2 reload carrying the
                // new value.
                returnManageModel.getReturnDealInit(
                    returnRequestId,
                    storeId,
                    isBaseShippingReturn,
                    object : ApiObserver<ReturnDealInitResponse>() {

                        override fun onSuccess(response: ReturnDealInitResponse?) {
                            statusLayoutManager.showContent()
                            // Kept for submit: getSubmitDealParams and the mode-101 refund
                            // confirmation both read it.
                            returnDealInitResponse = response
                            val addressInfoDto =
                                if (response != null) response?.businessObj?.addressInfoDto else null
                            // These ids replace the values from the intent, falling back to an
                            // empty string for the two String fields. The delivery and install
                            // selectors and the submit then use them.
                            orderId = response?.businessObj?.orderId ?: ""
                            commerceItemId = response?.businessObj?.commerceItemId
                            shippingGroupId = response?.businessObj?.shippingGroupId ?: ""
                            // With no address block, delivery gets Delivery()'s defaults, so after
                            // this callback delivery is initialized either way.
                            delivery = if (addressInfoDto != null) {
                                Delivery(
                                    addressInfoDto.showSelectPickupDateTimeFlag,
                                    addressInfoDto.storeCode,
                                    addressInfoDto.masloc,
                                    addressInfoDto.town,
                                    response?.businessObj?.commerceItemId
                                )
                            } else Delivery()
                            // Every mode-101 load, whatever its type, first refreshes the ids and
                            // delivery above.
                            when (initType) {
                                0 -> {
                                    formData = translate.translateDealToViewBean(mContext, response)
                                    adapter.replaceItems(formData)
                                }
                                1 -> {
                                    for (index in formData.indices) {
                                        if (formData[index] is ViewMoney && response != null) {
                                            response.businessObj?.let {
                                                val map = it.mobileReturnCardInfoList?.map { info ->
                                                    ReturnCard(
                                                        info.cardName,
                                                        info.cardMobileNo,
                                                        info.returnCardUseAmountDesc
                                                    )
                                                }
                                                formData[index] =
                                                    translate.translateAuditOrDealToViewMoney(
                                                        it.returnRefundAgentDto,
                                                        it.returnUsedCardAmountDesc,
                                                        map
                                                    )
                                                adapter.replaceItems(formData)
                                            }
                                        }
                                    }
                                }
                                // Type 2 comes from the freight radio. It swaps the ViewMoney bean
                                // in formData, and refreshSingleItem then copies that bean into
                                // the adapter at the row's current position, redrawing only that
                                // row instead of the whole list.
                                2 -> {
                                    for (index in formData.indices) {
                                        if (formData[index] is ViewMoney && response != null) {
                                            response.businessObj?.let {
                                                val map = it.mobileReturnCardInfoList?.map { info ->
                                                    ReturnCard(
                                                        info.cardName,
                                                        info.cardMobileNo,
                                                        info.returnCardUseAmountDesc
                                                    )
                                                }
                                                formData[index] =
                                                    translate.translateAuditOrDealToViewMoney(
                                                        it.returnRefundAgentDto,
                                                        it.returnUsedCardAmountDesc,
                                                        map
                                                    )
                                                // Copies the first ViewMoney in formData into the
                                                // adapter and does nothing when the money row is
                                                // hidden.
                                                refreshSingleItem(ViewMoney::class.java)
                                            }
                                        }
                                    }
                                }
                            }
                            hideLoadingDialog()
                        }

                        override fun onError(
                            errorCode: String?,
                            errorMsg: String?,
                            response: ReturnDealInitResponse?
                        ) {
                            super.onError(errorCode, errorMsg, response)
                            hideLoadingDialog()
                            statusLayoutManager.showError()
                        }

                        override fun onFailure(throwable: Throwable?) {
                            super.onFailure(throwable)
                            hideLoadingDialog()
                            statusLayoutManager.showError()
                        }

                        override fun onNetError() {
                            super.onNetError()
                            hideLoadingDialog()
                            statusLayoutManager.showNetError()
                        }
                    })
            }
            //取消订单详情
            102 -> {
                // Mode 102 fetches by orderId and shippingGroupId, which for this mode come only
                // from the intent, together with storeId.
                returnManageModel.getCancleStaffOrderDetail(
                    orderId,
                    shippingGroupId,
                    storeId,
                    object : ApiObserver<ReturnCancleOrRejectDetailResponse>() {
                        override fun onSuccess(response: ReturnCancleOrRejectDetailResponse?) {
                            hideLoadingDialog()
                            statusLayoutManager.showContent()
                            // Kept for submit, where the cancel or reject info and the refund
                            // confirmation read its dataInfo.
                            returnCancleOrRejectDetailResponse = response
                            when (initType) {
                                0 -> {
                                    // The mode is passed in so the same translator serves both 102
                                    // and 103.
                                    formData = translate.translateCancelToViewBean(
                                        mContext,
                                        response,
                                        currentDetailType
                                    )
                                    adapter.replaceItems(formData)
                                }
                                1 -> {
                                    // Unlike modes 100 and 101, the money bean is rebuilt even
                                    // when the response is null; the translator then receives a
                                    // null dataInfo.
                                    for (index in formData.indices) {
                                        if (formData[index] is ViewMoney) {
                                            formData[index] =
                                                translate.translateCancelOrRejectToViewMoney(response?.dataInfo)
                                            adapter.replaceItems(formData)
                                        }
                                    }
                                }
                            }
                        }

                        override fun onError(
                            errorCode: String?,
                            errorMsg: String?,
                            response: ReturnCancleOrRejectDetailResponse?
                        ) {
                            super.onError(errorCode, errorMsg, response)
                            hideLoadingDialog()
                            statusLayoutManager.showError()
                        }

                        override fun onFailure(throwable: Throwable?) {
                            super.onFailure(throwable)
                            hideLoadingDialog()
                            statusLayoutManager.showError()
                        }

                        override fun onNetError() {
                            super.onNetError()
                            hideLoadingDialog()
                            statusLayoutManager.showNetError()
                        }
                    })
            }

            //拒绝订单详情
            103 -> {
                // Mode 103 mirrors mode 102 but uses the reject endpoint; the callbacks do the
                // same work.
                returnManageModel.getRejectStaffOrderDetail(
                    orderId,
                    shippingGroupId,
                    storeId,
                    object : ApiObserver<ReturnCancleOrRejectDetailResponse>() {
                        override fun onSuccess(response: ReturnCancleOrRejectDetailResponse?) {
                            hideLoadingDialog()
                            statusLayoutManager.showContent()
                            returnCancleOrRejectDetailResponse = response
                            when (initType) {
                                0 -> {
                                    formData = translate.translateCancelToViewBean(
                                        mContext,
                                        response,
                                        currentDetailType
                                    )
                                    adapter.replaceItems(formData)
                                }
                                1 -> {
                                    for (index in formData.indices) {
                                        if (formData[index] is ViewMoney) {
                                            formData[index] =
                                                translate.translateCancelOrRejectToViewMoney(response?.dataInfo)
                                            adapter.replaceItems(formData)
                                        }
                                    }
                                }
                            }
                        }

                        override fun onError(
                            errorCode: String?,
                            errorMsg: String?,
                            response: ReturnCancleOrRejectDetailResponse?
                        ) {
                            super.onError(errorCode, errorMsg, response)
                            hideLoadingDialog()
                            statusLayoutManager.showError()
                        }

                        override fun onFailure(throwable: Throwable?) {
                            super.onFailure(throwable)
                            hideLoadingDialog()
                            statusLayoutManager.showError()
                        }

                        override fun onNetError() {
                            super.onNetError()
                            hideLoadingDialog()
                            statusLayoutManager.showNetError()
                        }
                    })
            }
        }
    }

    /**------------------事件 ui 初始化---------------------------
     * */
    override fun initViews() {
        // Order matters here. initParams must set the mode ids and translate, and
        // statusLayoutManager and adapter must exist before any load callback runs, because those
        // callbacks use all of them.
        initParams()
        // Draws content under a transparent status bar; setStatusBarHeight and the status row's
        // top margin then make room for it.
        StatusBarHelper.setStatusBarTranslucent(this, false)
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, null)
        // The error container wraps the list, and its reload click restarts from a full type-0
        // load.
        statusLayoutManager = StatusLayoutManager.Builder(
            findViewById<RelativeLayout>(R.id.layout_detail_error)
        )
            .setDefaultLayoutsBackgroundColor(Color.WHITE)
            .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                override fun onReLoadClick(view: View?) {
                    initData()
                }
            })
            .build()

        // The back arrow finishes without setting a result, then reports the click to the
        // analytics helper.
        findViewById<ImageView>(R.id.iv_detail_tb_back).setOnClickListener(object :
            View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        // The submit button only starts validation; submitFormData decides whether a confirmation
        // dialog appears.
        findViewById<Button>(R.id.bt_rae_detail_submit).setOnClickListener(object :
            View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                submitFormData()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        });

        bindAdapter()
        setStatusBarHeight()
    }

    // When the helper reports that padding is needed, the root bar's height becomes the status-bar
    // height plus 44dp. For example, 72px plus 44dp at density 3 gives 72 + 132 = 204px. The cast
    // needs layout_root_bar to sit in a FrameLayout.
    private fun setStatusBarHeight() {
        if (StatusBarHelper.needsStatusBarPadding()) {
            val statusBarHeight = StatusBarHelper.getStatusBarHeight(mContext);
            val layout = findViewById<LinearLayout>(R.id.layout_root_bar);

            val layoutParam = layout.layoutParams as FrameLayout.LayoutParams;
            layoutParam.height = statusBarHeight + DensityUtils.dip2px(mContext, 44f);
        }
    }

    /**
     * 设置标题文字
     */
    private fun setTitleBar(isShowTitleName: Boolean) {
        // true gives a white bar with a dark back arrow, the title from mTitleBarText and a
        // divider line. false gives a transparent bar with a white arrow and no title, over the
        // status row. The scroll listener calls this on every scroll event.
        if (isShowTitleName) {
            findViewById<LinearLayout>(R.id.layout_root_bar).setBackgroundResource(R.color.re_rae_white)
            findViewById<ImageView>(R.id.iv_detail_tb_back).setImageResource(R.drawable.title_bar_left_back)

            // mTitleBarText starts as the titleBarText extra and is replaced by the status text
            // each time the REDetailStatus row binds.
            findViewById<TextView>(R.id.tv_detail_tb_name).text = mTitleBarText
            findViewById<TextView>(R.id.tv_detail_tb_name).visibility =
                View.VISIBLE
            findViewById<View>(R.id.view_tb_line).visibility = View.VISIBLE
        } else if (!isShowTitleName) {
            findViewById<LinearLayout>(R.id.layout_root_bar).setBackgroundResource(R.color.bu_transparent)
            findViewById<ImageView>(R.id.iv_detail_tb_back).setImageResource(R.drawable.title_bar_left_back_white)
            findViewById<TextView>(R.id.tv_detail_tb_name).visibility = View.GONE
            findViewById<View>(R.id.view_tb_line).visibility = View.GONE
        }
    }

    // Builds the single list adapter. Each bean class picks a row layout, the picture row is set
    // up when its holder is created, binding goes through onViewHolderBind, and a scroll listener
    // toggles the title bar.
    private fun bindAdapter() {
        findViewById<RecyclerView>(R.id.rv_rae_detail).layoutManager =
            LinearLayoutManager(this)
        // Item animations are off, so rows hidden and restored by the refresh helpers change
        // without animation.
        findViewById<RecyclerView>(R.id.rv_rae_detail).itemAnimator = null

        // Total vertical scroll since the adapter was bound, changed only by adding each dy.
        var distanceY = 0;
        // The layout id doubles as the view type. A bean of any other class maps to 0, which is
        // not a valid layout id. adapter!! refers to the field being assigned here, and the
        // factory runs only after the assignment is done.
        adapter = RecyclerViewAdapter<Any>(this).setLayoutFactory {
            when (adapter!!.getItem(it)) {
                is REDetailStatus -> R.layout.re_item_rae_detail_status
                is REDetailoddNumber -> R.layout.re_item_rae_detail_odd_numbers
                is ViewProduct -> R.layout.re_item_rae_detail_good
                is ViewMoney -> R.layout.re_item_rae_detail_return_money
                is ViewReviewInfomation -> R.layout.re_item_rae_detail_review
                is ViewReturnFreight -> R.layout.re_item_rae_detail_return_freight
                is ViewOtherInfomation -> R.layout.re_item_rae_detail_other
                is ViewReturnReasonInvoice -> R.layout.re_item_rae_detail_invoice
                is ViewReturnMethod -> R.layout.re_item_rae_detail_return_method
                is ViewCustomer -> R.layout.re_item_rae_detail_return_policy
                is ViewReturnPicture -> R.layout.re_item_rae_detail_picture
                is ViewReturnProblem -> R.layout.re_item_rae_detail_problem_desc
                is ViewReturnReason -> R.layout.re_item_rae_detail_cancel_reason
                is ViewReturnCoupon -> R.layout.re_item_rae_detail_return_coupon
                is ViewApplySubmit -> R.layout.re_apply_form_submit
                else -> 0
            }
        }.setHolderCreateListener {
            // Only the picture row needs setup when its holder is created; all other rows are set
            // up in bind.
            onViewHolderCreate(it)
        }
            .setHolderBindListener { holder, position ->
                onViewHolderBind(holder, position)
            }.setClickListener { _, _ -> }
            .attachTo(findViewById<RecyclerView>(R.id.rv_rae_detail))
        // Show the title bar once the list has scrolled past 100dp
        findViewById<RecyclerView>(R.id.rv_rae_detail).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // The threshold is 100dp, which is 300px at density 3. A total of 250px keeps the
            // transparent bar and 350px shows the titled bar. Scrolling back toward the top
            // subtracts dy and brings the transparent bar back.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                distanceY += dy;
                val totalHeight = DensityUtils.dip2px(mContext, 100f)
                if (distanceY <= totalHeight) {
                    setTitleBar(false)
                } else {
                    setTitleBar(true)
                }
            }
        })
    }

    // Dispatches on the view type, which is the layout id returned by the factory.
    private fun onViewHolderCreate(holder: RecyclerViewHolder) {
        when (holder.viewType) {
            R.layout.re_item_rae_detail_picture -> {
                initPicture(holder)
            }
        }
    }

    // Gives each newly created picture row a fresh selectList and pictureAdapter, wired to the
    // picker listener; both lateinit fields first exist here. The grid shows 5 columns.
    private fun initPicture(holder: RecyclerViewHolder) {
        val recyclerView = holder.findView<RecyclerView>(R.id.rv_rae_detail_picture)
        selectList = ArrayList<String>();
        recyclerView!!.layoutManager = FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false)
        pictureAdapter = ReturnDetailImageAdapter(this, onAddPicClickListener)
        recyclerView!!.adapter = pictureAdapter
    }

    // Binds one bean to its row. For editable rows it wires the widgets so edits are written
    // straight back into the bean, and submitFormData later reads those beans rather than the
    // views. Several branches first remove the TextWatcher kept in the view's tag, because a
    // recycled holder still carries the watcher for the bean it showed before; without this,
    // setText would copy this bean's text into that earlier bean.
    private fun onViewHolderBind(holder: RecyclerViewHolder, position: Int) {
        val item = adapter.getItem(position)
        if (item is REDetailStatus) {
            val llDetailStatus = holder.findView<LinearLayout>(R.id.ll_rae_detail_status)
            // itemIsVisible collapses the block to 0x0 when the bean's isVisibility is false.
            itemIsVisible(llDetailStatus, item)

            val status = holder.findView<TextView>(R.id.tv_raed_status)
            // Under a translucent status bar, the status text is pushed below the bar plus the
            // 44dp title area. For example, 72px plus 132px gives 204px at density 3.
            if (StatusBarHelper.isTranslucentStatus()) {
                //设置状态栏高度
                val statusHeight = StatusBarHelper.getStatusBarHeight(mContext)
                val layoutParams = status.layoutParams as LinearLayout.LayoutParams
                layoutParams.topMargin = statusHeight + DensityUtils.dip2px(mContext, 44f)
            }
            status.text = item.status
            // Also used as the title once the list has scrolled past 100dp.
            mTitleBarText = item.status
            holder.findView<TextView>(R.id.tv_raed_status_tip).text = item.statusTip
        } else if (item is REDetailoddNumber) {
            // The DETAIL_100/101 group shows the return order id and the return type. The
            // DETAIL_102/103 group shows the order id and the shipping group id from the bean. Any
            // other mode keeps the layout's texts.
            when (currentDetailType) {
                REDetailType.DETAIL_100, REDetailType.DETAIL_101 -> {
                    holder.findView<TextView>(R.id.tv_raed_order_id_tip).text = "退换货单号："
                    holder.findView<TextView>(R.id.tv_raed_order_id).text = returnRequestId
                    holder.findView<TextView>(R.id.tv_raed_return_type_tip).text = "退换货类型："
                    holder.findView<TextView>(R.id.tv_raed_return_type).text = item.returnType
                }
                REDetailType.DETAIL_102, REDetailType.DETAIL_103 -> {
                    holder.findView<TextView>(R.id.tv_raed_order_id_tip).text = "订  单 编  号："
                    holder.findView<TextView>(R.id.tv_raed_order_id).text = item.returnOrderId
                    holder.findView<TextView>(R.id.tv_raed_return_type_tip).text = "配  送 单  号："
                    holder.findView<TextView>(R.id.tv_raed_return_type).text = item.shippingGroupId
                }
            }
            //退换货原因
            val returnReason = holder.findView<RelativeLayout>(R.id.layout_raed_return_reason)
            // Each optional line here hides when its text is empty; the fields below repeat this
            // pattern.
            returnReason.visibility = if (TextUtils.isEmpty(item.returnReason)) View.GONE else View.VISIBLE
            holder.findView<TextView>(R.id.tv_raed_return_reason).text = item.returnReason
            // The return reason reaches the deal request during bind, so it is set only once this
            // row has been shown.
            submitDealRequest.returnRequestAgentDto.returnReason = item.returnReason

            // Install details appear only in DETAIL_100 mode and only when the bean has
            // installAbility; in every other case both install rows are hidden.
            if (currentDetailType == REDetailType.DETAIL_100) {
                val newInstall = item.installAbility
                if (newInstall != null) {
                    //新机安装方式
                    val llInstallMode = holder.findView<RelativeLayout>(R.id.layout_raed_new_install_method)
                    llInstallMode.visibility = if (newInstall.installMethodDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
                    holder.findView<TextView>(R.id.tv_raed_new_install_method).text = newInstall.installMethodDesc

                    //新机安装时间
                    val llInstallTime = holder.findView<RelativeLayout>(R.id.layout_raed_new_install_time)
                    val unMountReason = newInstall.donotInstallReasonName
                    // The time row stays visible if either an install date or a not-install reason
                    // name exists.
                    if (newInstall.installDetailDateTime.isNullOrEmpty() && unMountReason.isNullOrEmpty()) {
                        llInstallTime.visibility = View.GONE
                    } else {
                        llInstallTime.visibility = View.VISIBLE
                    }
                    // installMethod "2" switches both the label and the value to the not-install
                    // reason; any other value shows the install date.
                    holder.findView<TextView>(R.id.tv_raed_new_install_time_label).text = if (newInstall.installMethod == "2") {//不安装时显示为不安装原因
                        "不安装原因："
                    } else {
                        "新货安装时间："
                    }
                    holder.findView<TextView>(R.id.tv_raed_new_install_time).text = if (newInstall.installMethod == "2") {//不安装时显示为不安装原因
                        unMountReason
                    } else {
                        newInstall.installDetailDateTime
                    }
                } else {
                    hideNewInstall(holder)
                }
            } else {
                hideNewInstall(holder)
            }

            //申请终端（订单来源）
            val applyTerminal = holder.findView<RelativeLayout>(R.id.layout_raed_apply_terminal)
            applyTerminal.visibility = if (TextUtils.isEmpty(item.applyTerminal)) View.GONE else View.VISIBLE
            // The same applyTerminal value is labelled as order source in the DETAIL_100/101 group
            // and as applying terminal in every other mode.
            holder.findView<TextView>(R.id.tv_raed_apply_terminal_label).text = when (currentDetailType) {
                REDetailType.DETAIL_100, REDetailType.DETAIL_101 -> "订 单  来  源："
                else -> "申 请  终  端："
            }
            holder.findView<TextView>(R.id.tv_raed_apply_terminal).text = item.applyTerminal

            //申请人
            val applyName = holder.findView<RelativeLayout>(R.id.layout_raed_apply_name)
            applyName.visibility = if (TextUtils.isEmpty(item.applyName)) View.GONE else View.VISIBLE
            holder.findView<TextView>(R.id.tv_raed_apply_name).text = item.applyName

            val applyJob = holder.findView<RelativeLayout>(R.id.layout_raed_apply_job)
            applyJob.visibility = if (TextUtils.isEmpty(item.applyJob)) View.GONE else View.VISIBLE
            holder.findView<TextView>(R.id.tv_raed_apply_job).text = item.applyJob

            //工号
            val applyNum = holder.findView<RelativeLayout>(R.id.layout_raed_apply_num)
            applyNum.visibility = if (TextUtils.isEmpty(item.applyNum)) View.GONE else View.VISIBLE
            holder.findView<TextView>(R.id.tv_raed_apply_num).text = item.applyNum

            //申请来源
            val submitFrom = holder.findView<RelativeLayout>(R.id.layout_raed_apply_submit_from)
            submitFrom.visibility = if (TextUtils.isEmpty(item.submitFrom)) View.GONE else View.VISIBLE
            holder.findView<TextView>(R.id.tv_raed_apply_submit_from).text = item.submitFrom


            //邮寄地址详情
            val mailAddress = holder.findView<RelativeLayout>(R.id.layout_raed_mail_address_detail)
            mailAddress.visibility = if (item.mailWarehouseDetailAddress.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.findView<TextView>(R.id.tv_raed_mail_address_detail).text = item.mailWarehouseDetailAddress

            //新货收货地址详情
            val rlNewAddress = holder.findView<RelativeLayout>(R.id.layout_raed_new_receive_address_detail)
            rlNewAddress.visibility = if (item.replaceShipDetailAddress.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.findView<TextView>(R.id.tv_raed_new_receive_address_detail).text = item.replaceShipDetailAddress

            val greenBg = holder.findView<TextView>(R.id.tv_odd_number_green_bg)
            // The green background is set to 100dp in every mode except DETAIL_103, which keeps
            // the layout's height.
            when (currentDetailType) {
                REDetailType.DETAIL_100, REDetailType.DETAIL_101, REDetailType.DETAIL_102 -> {
                    val params = greenBg.layoutParams
                    params.height = DensityUtils.dip2px(mContext, 100f)
                }
            }

        } else if (item is ViewProduct) {
            //商品模块
            val goodTitle = holder.findView<TextView>(R.id.tv_raed_good_title)
            when (currentDetailType) {
                REDetailType.DETAIL_100, REDetailType.DETAIL_101 -> goodTitle.text = "退换货商品"
                REDetailType.DETAIL_102, REDetailType.DETAIL_103 -> goodTitle.text = "配送单商品"
            }
            val vpGoods = holder.findView<ViewPager>(R.id.vp_raed_goods)
            // Each bind gives the pager a fresh LayoutParams with a 100dp height. The page
            // transformer gets a 50dp offset, which is 150px at density 3, and two pages on each
            // side are kept alive.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.height = DensityUtils.dip2px(mContext, 100f)
            vpGoods.layoutParams = params
            // This local adapter hides the activity's list adapter inside this branch.
            val adapter = ReturnDetailGoodPagerAdapter(mContext, item.productDtos)
            vpGoods.adapter = adapter
            vpGoods.setPageTransformer(true, ScrollOffsetTransformer(DensityUtils.dip2px(mContext, 50f)))
            vpGoods.offscreenPageLimit = 2
        } else if (item is ViewMoney) {
            //审核金额/金额返利
            val llBills = holder.findView<LinearLayout>(R.id.ll_re_apply_form_money_root)
            itemIsVisible(llBills, item)

            //审核金额
            val auditMoney = holder.findView<TextView>(R.id.tv_re_all_deduct_amount)
            auditMoney.text = "${item.suggestRefundAmountDesc}"


            //定金回退
            val depositBack = holder.findView<View>(R.id.re_rl_deposit_back)
            // The deposit row hides when the amount for the mode group is null or 0.0.
            // DETAIL_100/101 uses returnDepositAmount and DETAIL_102/103 uses useDepositAmount.
            when (currentDetailType) {
                REDetailType.DETAIL_100, REDetailType.DETAIL_101 -> {
                    depositBack.visibility = if (item.returnDepositAmount == null || item.returnDepositAmount == 0.0) View.GONE else View.VISIBLE
                }
                REDetailType.DETAIL_102, REDetailType.DETAIL_103 -> {
                    depositBack.visibility = if (item.useDepositAmount == null || item.useDepositAmount == 0.0) View.GONE else View.VISIBLE
                }
            }

            //定金
            val depositBackAmount = holder.findView<TextView>(R.id.tv_re_deposit_amount)
            when (currentDetailType) {
                // The 100/101 group prefixes the raw number with ¥, so 12.5 shows as ¥12.5; the
                // other group shows the preformatted description.
                REDetailType.DETAIL_100, REDetailType.DETAIL_101 -> depositBackAmount.text = "¥" + item.returnDepositAmount
                REDetailType.DETAIL_102, REDetailType.DETAIL_103 -> depositBackAmount.text = "${item.useDepositAmountDesc}"
            }
            //美豆回退
            val beanBack = holder.findView<View>(R.id.re_rl_bean_back)
            // The row shows only for a non-null, non-zero sharePayGomeBeanNumber; inside this
            // branch the value is already known to be non-null.
            if (item.returnGomeBeanAgentDto?.sharePayGomeBeanNumber != null) {
                val amout = item.returnGomeBeanAgentDto?.sharePayGomeBeanNumber
                beanBack.visibility = if (amout == null || amout != 0) View.VISIBLE else View.GONE
            } else {
                beanBack.visibility = View.GONE
            }

            val aggregateAmount = holder.findView<TextView>(R.id.tv_re_aggregate_amount)
            // Builds the text as + followed by the number and 美豆, so 30 shows as +30美豆.
            aggregateAmount.text = "+" + (item.returnGomeBeanAgentDto?.sharePayGomeBeanNumber).toString() + "美豆"

            val returnCardRoot = holder.findView<RelativeLayout>(R.id.re_rl_return_card)
            val returnCardAmount = item.returnUsedCardAmountDesc
            // A null or empty card amount hides the card block. Otherwise its margins are zeroed
            // and a nested list shows returnCardInfoList.
            if (returnCardAmount.isNullOrEmpty()) {
                returnCardRoot.visibility = View.GONE
            } else {
                returnCardRoot.visibility = View.VISIBLE
                val returnCardParams = returnCardRoot.layoutParams as LinearLayout.LayoutParams
                returnCardParams.leftMargin = 0
                val tvReturnCardAmount = holder.findView<TextView>(R.id.tv_re_return_card_amount)
                tvReturnCardAmount.text = item.returnUsedCardAmountDesc

                val amountLayoutParams = tvReturnCardAmount.layoutParams as RelativeLayout.LayoutParams
                amountLayoutParams.rightMargin = 0

                val recycel = holder.findView<RecyclerView>(R.id.rv_re_return_card)
                recycel.layoutManager = LinearLayoutManager(this@ReturnAndExchangeDetailActivity)

                // The nested adapter uses one layout for every card, and its bind listener is
                // empty, so this code writes no card fields into those rows.
                val cardAdapter = RecyclerViewAdapter(mContext, item.returnCardInfoList)
                cardAdapter
                        .setLayoutFactory { R.layout.return_item_card }
                        .setHolderCreateListener { }
                        .setHolderBindListener { _, _ -> }
                        .attachTo(recycel)

            }
            val shareFreeGiftList = item.shareFreeGiftList
            // Maps each free-gift share into a ViewShareProduct with its share amount, name,
            // quantity and price; a null list stays null.
            val freeGiftList: List<ViewShareProduct>? = shareFreeGiftList?.map {
                ViewShareProduct(it.freeGiftShareAmountDesc, it.freeGiftName, it.freeGiftQuantity, it.freeGiftPriceDesc)
            }
            val ael_detail_money_layout = holder.findView<ApplyExpandableLayout>(R.id.ael_detail_money_layout)//审核金额几个分摊
            // Collects the returnGomeBeanAgentDto counts and related texts for the expandable
            // detail. allDeductAmount and deductGomeBeanAmount are formatted as negative money
            // only when they are present.
            val respBean = ViewGomeBean(
                    needTotalGomeBeanNum = item.needTotalGomeBeanNum,//需要回退美豆个数（分摊总数）
                    allGiftGomeBeanNumber = item.returnGomeBeanAgentDto?.allGiftGomeBeanNumber,//赠送美豆个数（分摊）
                    sharePayGomeBeanNumber = item.returnGomeBeanAgentDto?.sharePayGomeBeanNumber,//买机用美豆个数（分摊）
                    allDeductAmountDesc = item.allDeductAmount?.let { amount -> MoneyUtils.formatNegativeMoney(amount) },//返还款项7
                    deductGomeBeanAmountDesc = item.deductGomeBeanAmount?.let { amount -> MoneyUtils.formatNegativeMoney(amount) },//扣除美豆分摊金额
                    gomeBeanAnswer = item.gomeBeanAnswer,//分摊详情二次弹框
                    needReturnGomeBeanNumber = item.returnGomeBeanAgentDto?.accountAvailableGomeBeanNumber,//可用美豆数量
                    gomeBeanAvailableGomeBeanNumber = item.returnGomeBeanAgentDto?.needReturnGomeBeanNumber,//需回退美豆数量
                    installmentPayAmount = item.installmentPayAmount,//授信支付回退金额
                    pendingBuyGomeBeanNumber = item.returnGomeBeanAgentDto?.pendingBuyGomeBeanNumber,//待买机用美豆
                    deductCouponisuseDesc = item.deductCouponisuseDesc,//最终需回退款项--优惠券抵扣（可用张数）
                    deductCouponGomeBeanNumberDesc = item.deductCouponGomeBeanNumberDesc,//最终需回退款项--美豆数
                    finalDeductCouponAmountDesc = item.finalDeductCouponAmountDesc,//最终需回退款项--优惠券抵扣后金额
                    needTotalGomeBeanNumDesc = item.needTotalGomeBeanNumDesc,//返还款项5--优惠券抵扣（可用张数）
                    deductCouponisuseGomeBeanNumDesc = item.deductCouponisuseGomeBeanNumDesc//返还款项5--美豆数
            )
            val shareFreeBean = ViewShareFreeGiftBean(
                    shareFreeGiftAnswer = item.shareFreeGiftAnswer,//搭赠临时二次弹框
                    freeGiftShareAmountDesc = item.freeGiftShareAmountDesc,
                    shareProduct = freeGiftList
            )
            val jjhgFreeBean = ViewJjhgBean(
                    jjhgShareAnswer = item.jjhgShareAnswer,
                    jjhgShareTotalAmountDesc = item.jjhgShareTotalAmountDesc,
                    shareJjhgItemList = item.shareJjhgItemList
            )
            // Bundles the returnGomeBeanAgentDto, free-gift and jjhg parts for withdrawMore, which
            // decides whether the expandable layout shows.
            val openMore = ViewOpenMore(
                    displayAllDeductAmountDesc = item.displayAllDeductAmountDesc,
                    gomeBean = respBean, shareFreeGift = shareFreeBean, jjhgItem = jjhgFreeBean
            )
            withdrawMore(openMore, ael_detail_money_layout)
        } else if (item is ViewReturnReasonInvoice) {
            //凭证发票
            if (item.returnCertificate != null) {
                val certificates = item.returnCertificate
                certificates!!.forEach { deal ->
                    //发票
                    if ("hasInvoice" == deal.code) {
                        val tvInvoice = holder.findView<CheckBox>(R.id.cb_re_detail_proof_invoice_return)
                        tvInvoice.isChecked = "Y" == deal.isSelected
                        tvInvoice.text = deal.desc
                        tvInvoice.setOnCheckedChangeListener { _, isChecked ->
                            deal.isSelected = if (isChecked) "Y" else "N"
                        }
                        //检测单
                    } else if ("hasInspectionReport" == deal.code) {
                        val tvTest = holder.findView<CheckBox>(R.id.cb_re_detail_proof_invoice_test)
                        tvTest.isChecked = "Y" == deal.isSelected
                        tvTest.text = deal.desc
                        tvTest.setOnCheckedChangeListener { _, isChecked ->
                            deal.isSelected = if (isChecked) "Y" else "N"
                        }
                        //审批单
                    } else if ("hasAuditOA" == deal.code) {
                        val tvOaScreen = holder.findView<CheckBox>(R.id.cb_re_detail_proof_invoice_oa)
                        tvOaScreen.isChecked = "Y" == deal.isSelected
                        tvOaScreen.text = deal.desc
                        tvOaScreen.setOnCheckedChangeListener { _, isChecked ->
                            deal.isSelected = if (isChecked) "Y" else "N"
                        }
                    }
                }
            }
        } else if (item is ViewReviewInfomation) {
            //审核信息
            val radioGroup = holder.findView<RadioGroup>(R.id.rg_review)
            //基础1,无撤销命令
            if (item.serviceFlag != null && item.serviceFlag == 1) {
                // serviceFlag 1 hides the radio group's second child, so only the first choice is
                // offered.
                val child = radioGroup.getChildAt(1) as RadioButton
                child.visibility = View.GONE
            }
            // Agree stores auditState 3 and disagree stores 2; submitFormData refuses to continue
            // while the state is still -1. In DETAIL_100 mode, agreeing restores the coupon row
            // and disagreeing hides it. In DETAIL_101 mode, the freight and money rows are toggled
            // together.
            radioGroup.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == R.id.rb_item_review_agree) {
                    item.auditState = 3
                    when (currentDetailType) {
                        REDetailType.DETAIL_100 -> refreshReturnCoupon(false)
                        REDetailType.DETAIL_101 -> refreshItemsPatch(false, ViewReturnFreight::class.java, ViewMoney::class.java)
                    }
                } else if (checkedId == R.id.rb_item_review_dont_agree) {
                    item.auditState = 2
                    when (currentDetailType) {
                        REDetailType.DETAIL_100 -> refreshReturnCoupon(true)
                        REDetailType.DETAIL_101 -> refreshItemsPatch(true, ViewReturnFreight::class.java, ViewMoney::class.java)
                    }
                }
            }

            if (currentDetailType == REDetailType.DETAIL_101) {
                // Posted so the relabelling of both choices for DETAIL_101 mode runs after the
                // current bind.
                radioGroup.post {
                    radioGroup.findViewById<RadioButton>(R.id.rb_item_review_agree).apply {
                        text = "同意补发"
                    }
                    radioGroup.findViewById<RadioButton>(R.id.rb_item_review_dont_agree).apply {
                        text = "不同意补发"
                    }
                }
            }


            // The counter starts from the stored reason's length and shows n/150. The edit text
            // itself is not refilled from reviewReason here.
            var maxLength = item.reviewReason.length
            val etProblem = holder.findView<EditText>(R.id.et_return_apply_form_problem_desc)
            (etProblem.getTag(etProblem.id) as? TextWatcher)?.let { etProblem.removeTextChangedListener(it) }
            etProblem.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Stores the whole text in reviewReason on every change and redraws the counter,
                // so 12 characters show 12/150.
                override fun afterTextChanged(editable: Editable) {
                    item.reviewReason = editable.toString()
                    maxLength = editable.toString().length
                    val llLength = holder.findView<TextView>(R.id.tv_re_apply_form_problem_desc)
                    if (maxLength == 0) {
                        llLength.text = Html.fromHtml("<font color='#262c32'>$maxLength</font><font color='#919599'>/150</font>")
                    } else {
                        llLength.text = Html.fromHtml("<font color='#262c32'>$maxLength</font><font color='#919599'>/150</font>")
                    }
                }
            }.also { etProblem.setTag(etProblem.id, it) })
            val llLength = holder.findView<TextView>(R.id.tv_re_apply_form_problem_desc)
            if (maxLength == 0) {
                llLength.text = Html.fromHtml("<font color='#262c32'>$maxLength</font><font color='#919599'>/150</font>")
            } else {
                llLength.text = Html.fromHtml("<font color='#262c32'>$maxLength</font><font color='#919599'>/150</font>")
            }
        } else if (item is ViewReturnFreight) {
            // A change sets the freight bean's agree flag and isBaseShippingReturn, then reloads
            // with type 2. In mode 101 that fetches amounts for the new choice and redraws only
            // the money row.
            holder.findView<RadioGroup>(R.id.rg_re_rae_item_return_freight).setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == R.id.rb_re_rae_item_return_freight_agree) {
                    item.agree = 1
                    isBaseShippingReturn = true
                } else if (checkedId == R.id.rb_re_rae_item_return_freight_disagree) {
                    item.agree = 0
                    isBaseShippingReturn = false
                }
                initDataType(2)
            }
            holder.findView<TextView>(R.id.tv_re_rae_item_return_freight_tip).text = item.freightTip

        } else if (item is ViewOtherInfomation) {
            //配送单号
            holder.findView<TextView>(R.id.tv_other_ship_id).text = item.shipId
            //卡号
            holder.findView<TextView>(R.id.tv_other_card_no).text = item.memberCardNo
            //联系名称
            holder.findView<TextView>(R.id.tv_other_user_name).text = item.returnUserName
            // 联系电话
            holder.findView<TextView>(R.id.tv_other_mobile_phone).text = item.returnMobilePhone
            //审核图片
            if (item.returnRequestImageDtoList == null) {
                // A null image list hides both the audit picture title and the grid; any non-null
                // list, even an empty one, shows them.
                holder.findView<TextView>(R.id.tv_raed_audit_pic_tip).visibility = View.GONE
                holder.findView<RecyclerView>(R.id.rv_raed_audit_pic).visibility = View.GONE
            } else {
                holder.findView<TextView>(R.id.tv_raed_audit_pic_tip).visibility = View.VISIBLE
                val recy = holder.findView<RecyclerView>(R.id.rv_raed_audit_pic)
                recy.visibility = View.VISIBLE
                val manager = FullyGridLayoutManager(this@ReturnAndExchangeDetailActivity,
                        5, GridLayoutManager.VERTICAL, false)
                // This list and adapter belong to the audit images only, so the editable
                // picture module keeps its own selectList and pictureAdapter.
                val auditList = ArrayList<String>()
                recy.layoutManager = manager
                val auditAdapter = ReturnDetailImageAdapter(this@ReturnAndExchangeDetailActivity, onAddPicClickListener)

                if (item.returnRequestImageDtoList != null) {
                    // Duplicate URLs collapse to one map entry but stay repeated in auditList.
                    val imageMaps = HashMap<String, String>()
                    for (audit in item.returnRequestImageDtoList!!) {
                        imageMaps[audit.imageUrl] = audit.imageUrl
                        auditList.add(audit.imageUrl)
                    }
                    auditAdapter.setUrlMap(imageMaps)

                }
                // Read-only display: no add tile, an empty detail id, and the limit from
                // maxSelectNum.
                auditAdapter.setShowAddItem(false)
                auditAdapter.setPicList(auditList)
                auditAdapter.setDetailId("")
                auditAdapter.setMaxCount(maxSelectNum)
                recy.adapter = auditAdapter
            }
            //问题描述
            val problem = holder.findView<LinearLayout>(R.id.layout_other_problem_desc)
            problem.visibility = if (TextUtils.isEmpty(item.problemDesc)) View.GONE else View.VISIBLE

            holder.findView<TextView>(R.id.tv_other_problem_desc).text = item.problemDesc
        } else if (item is ViewReturnMethod) {
            val methodList = item.methods
            if (methodList != null) {
                // Only methods marked Y count. For each one with returnMethod 1, 2 or 6, the name
                // is shown and the tip hidden, so when several match the last name stays. Any
                // other method code changes nothing.
                val temp = methodList.filter { it.isSelected == "Y" }
                temp.forEach { methodBean ->
                    if(1 == methodBean.returnMethod){
                        val tv = holder.findView<TextView>(R.id.tv_raed_detail_method_text)
                        tv.text = methodBean.returnMethodName
                        holder.findView<TextView>(R.id.tv_re_apply_form_method_tip).visibility = View.GONE
                    }else if(2 == methodBean.returnMethod){
                        val tv = holder.findView<TextView>(R.id.tv_raed_detail_method_text)
                        tv.text = methodBean.returnMethodName
                        holder.findView<TextView>(R.id.tv_re_apply_form_method_tip).visibility = View.GONE
                    }else if(6 == methodBean.returnMethod){
                        val tv = holder.findView<TextView>(R.id.tv_raed_detail_method_text)
                        tv.text = methodBean.returnMethodName
                        holder.findView<TextView>(R.id.tv_re_apply_form_method_tip).visibility = View.GONE
                    }
                }
            }




        } else if (item is ViewCustomer) {
            // Throws ClassCastException unless the presenter is a DealPresenter, which
            // createPresenter returns only for mode 101; this row can therefore appear only in
            // that mode.
            val dealPresenter = presenter as DealPresenter
            //客户名称
            val customerName = holder.findView<EditText>(R.id.et_re_apply_form_customer_information_name)
            (customerName.getTag(R.id.et_re_apply_form_customer_information_name) as? TextWatcher)?.let {
                customerName.removeTextChangedListener(it)
            }
            // Set after the old watcher is removed and before the new one is added, so this
            // programmatic change writes into neither the previous bean nor this one.
            customerName.setText(item.name)
            val nameWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable) {
                    item.name = editable.toString()
                }
            }
            customerName.addTextChangedListener(nameWatcher)
            // Stored under a fixed key so the next bind of this holder can find and remove it.
            customerName.setTag(R.id.et_re_apply_form_customer_information_name, nameWatcher)
            //客户电话
            val customerPhone = holder.findView<EditText>(R.id.et_re_apply_form_customer_information_phone_number)
            (customerPhone.getTag(customerPhone.id) as? TextWatcher)?.let { customerPhone.removeTextChangedListener(it) }
            customerPhone.setText(item.phone)
            customerPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable) {
                    item.phone = editable.toString()
                }
            }.also { customerPhone.setTag(customerPhone.id, it) })


            // returnMethod 1 opens the pickup address and pickup time blocks. Method 6 shows the
            // store address. Method 2 with returnType 2 shows the mail shipping block. Any other
            // value leaves the layout's defaults.
            when (item.returnMethod) {
                1->{
                    holder.findView<View>(R.id.layout_pick_address).visibility = View.VISIBLE
                    //取货时间
                    holder.findView<View>(R.id.layout_take_good_time).visibility = View.VISIBLE

                    //新品地址
                    if (item.returnType == 2) {
                        holder.findView<View>(R.id.layout_same_address).visibility = View.VISIBLE
                        // The toggle starts checked when both detail addresses are equal, and the
                        // new-address label and input stay hidden while it is checked.
                        item.isSameAddressCheck = item.waitModifyContactDetailAddress == item.waitModifyReplShipDetailAddress
                        //新品地址label
                        holder.findView<View>(R.id.tv_re_apply_form_shipping_address_label).visibility = if (item.isSameAddressCheck) View.GONE else View.VISIBLE
                        //新品地址详情
                        holder.findView<View>(R.id.et_re_apply_form_shipping_address_input).visibility = if (item.isSameAddressCheck) View.GONE else View.VISIBLE
                        //是否同样地址checkbox
                        val toggleButton = holder.findView<ToggleButton>(R.id.tb_re_apply_form_shipping_address)
                        toggleButton.isChecked = item.isSameAddressCheck
                        // The toggle only changes the flag and the visibility.
                        // waitModifyReplShipDetailAddress keeps its text, and submit still
                        // requires it for returnType 2. These lookups use the activity's
                        // findViewById, which takes the first view with that id in the layout.
                        toggleButton.setOnCheckedChangeListener { _, isChecked ->
                            item.isSameAddressCheck = isChecked
                            if (isChecked) {
                                findViewById<TextView>(R.id.tv_re_apply_form_shipping_address_label).visibility = View.GONE
                                findViewById<EditText>(R.id.et_re_apply_form_shipping_address_input).visibility = View.GONE
                            } else {
                                findViewById<TextView>(R.id.tv_re_apply_form_shipping_address_label).visibility = View.VISIBLE
                                findViewById<EditText>(R.id.et_re_apply_form_shipping_address_input).visibility = View.VISIBLE
                            }
                        }
                        // The label shows the contact area text, while the input edits the new
                        // shipping detail address.
                        holder.findView<TextView>(R.id.tv_re_apply_form_shipping_address_label).text = item.contactAddress
                        val address = holder.findView<EditText>(R.id.et_re_apply_form_shipping_address_input)
                        (address.getTag(address.id) as? TextWatcher)?.let { address.removeTextChangedListener(it) }
                        address.setText(item.waitModifyReplShipDetailAddress)
                        address.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                            }

                            override fun afterTextChanged(editable: Editable) {
                                item.waitModifyReplShipDetailAddress = editable.toString()
                            }
                        }.also { address.setTag(address.id, it) })
                    }
                }
                6->{
                    holder.findView<View>(R.id.layout_return_store).visibility = View.VISIBLE
                    holder.findView<TextView>(R.id.tv_raed_return_method_store).text = item.pickUpInStoreDetailAddress
                }
                2->{
                    when (item.returnType) {
                        2 -> {
                            holder.findView<View>(R.id.layout_mail_shipping_address).visibility = View.VISIBLE
                            //新品地址label
                            holder.findView<TextView>(R.id.tv_re_include_plate_mail_shipping_region).text = item.contactAddress
                            //新品地址详情
                            val tvModifyMailShippingAddress = holder.findView<EditText>(R.id.et_re_include_plate_mail_shipping_detail)
                            (tvModifyMailShippingAddress.getTag(tvModifyMailShippingAddress.id) as? TextWatcher)?.let { tvModifyMailShippingAddress.removeTextChangedListener(it) }
                            tvModifyMailShippingAddress.setText(item.waitModifyReplShipDetailAddress)
                            tvModifyMailShippingAddress.addTextChangedListener(object : TextWatcher {
                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                                }

                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                                }

                                override fun afterTextChanged(editable: Editable) {
                                    item.waitModifyReplShipDetailAddress = editable.toString()
                                }
                            }.also { tvModifyMailShippingAddress.setTag(tvModifyMailShippingAddress.id, it) })
                        }
                    }
                }
            }


            //旧机地址
            val address = holder.findView<TextView>(R.id.tv_re_apply_form_customer_information_address)
            // The contact area and its detail input are filled for every return method. The detail
            // text is what returnMethod 1 submits as the pickup address.
            address.text = item.contactAddress
            //旧机地址详情
            val tvModifyContactAddress = holder.findView<EditText>(R.id.et_re_apply_form_customer_information_input)
            (tvModifyContactAddress.getTag(tvModifyContactAddress.id) as? TextWatcher)?.let { tvModifyContactAddress.removeTextChangedListener(it) }
            tvModifyContactAddress.setText(item.waitModifyContactDetailAddress)
            tvModifyContactAddress.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable) {
                    item.waitModifyContactDetailAddress = editable.toString()
                }
            }.also { tvModifyContactAddress.setTag(tvModifyContactAddress.id, it) })

            //旧机取货时间
            val dealDeliveryType = holder.findView<RelativeLayout>(R.id.rl_re_create_file_give_type)
            // The pickup-time row appears only when showSelectPickupDateTimeFlag is Y.
            dealDeliveryType.visibility = if ("Y" == item.showSelectPickupDateTimeFlag) View.VISIBLE else View.GONE
            dealDeliveryType.setOnClickListener {
                // Does nothing before the mode-101 load has built delivery. commerceItemId!! and
                // town!! throw if either value is null.
                if (::delivery.isInitialized) {
                    dealPresenter.onDeliverySelectorClicked(orderId, shippingGroupId, commerceItemId!!, delivery.town!!)
                }
            }

            // Posted so the labels line up after the current bind. The wider declared width is
            // copied to the other label, so 240 and 180 both become 240. The comparison uses
            // layoutParams.width, not the measured width.
            holder.findView<LinearLayout>(R.id.layout_new_install).post {
                //新货安装方式label和时间label对齐
                val tvInstallMethod = findViewById<TextView>(R.id.tv_re_include_plate_install_method_prompt)
                val tvInstallTime = findViewById<TextView>(R.id.tv_re_include_plate_install_time_prompt)

                val params = tvInstallMethod.layoutParams as RelativeLayout.LayoutParams
                val params1 = tvInstallTime.layoutParams as RelativeLayout.LayoutParams
                if (params.width > params1.width) {
                    params1.width = params.width
                } else {
                    params.width = params1.width
                }
                //新机安装方式
                holder.findView<TextView>(R.id.tv_re_include_plate_install_method_prompt).text = item.installMethodAbility?.installMethodDesc
                // Shows installMethod in grey until a pick through showInstallMethod, or a call to
                // showInstallViewForTime, replaces it.
                holder.findView<TextView>(R.id.tv_re_include_plate_install_method).text = item.installMethodAbility?.installMethod
                holder.findView<TextView>(R.id.tv_re_include_plate_install_method).setTextColor(ContextCompat.getColor(this, R.color.common_grey_text))
            }
            //选择安装方式
            holder.findView<RelativeLayout>(R.id.rl_re_include_plate_install_method_selector).setOnClickListener {
                dealPresenter.onMethodSelectorClicked()
            }
            //选择安装时间
            holder.findView<RelativeLayout>(R.id.rl_re_include_plate_install_time_selector).setOnClickListener {
                // Needs delivery from the mode-101 load; reading it earlier throws
                // UninitializedPropertyAccessException. commerceItemId!! throws if the id is null.
                dealPresenter.onTimeSelectorClicked(orderId, shippingGroupId, commerceItemId!!, delivery.town)
            }
        } else if (item is ViewReturnPicture) {
            //图片
            item.isVisibility = true
            if (item.images != null) {
                // Server images are copied into selectList and the URL map only on the first bind,
                // so a rebind does not add them twice. The submit check counts map entries against
                // selectList, so these images count as done.
                if (isFirstInitPicModule) {
                    isFirstInitPicModule = false
                    val urlMap = HashMap<String, String>()
                    item.images!!.forEach {
                        urlMap[it.imageUrl] = it.imageUrl
                        selectList.add(it.imageUrl)
                    }
                    pictureAdapter.setUrlMap(urlMap)
                }
            }
            // Pushes the shared selectList, so picks made through the picker survive a rebind.
            pictureAdapter.setPicList(selectList)
            // The detail id and the maxSelectNum limit go to the adapter on every bind.
            pictureAdapter.setDetailId(item.id)
            pictureAdapter.setMaxCount(maxSelectNum)
        } else if (item is ViewReturnProblem) {
            //问题描述
            item.isVisibility = true
            // Unlike the ViewReviewInfomation row, this one refills the edit text from content
            // before attaching its watcher.
            var maxLength = item.content?.length
            val etProblem = holder.findView<EditText>(R.id.et_return_apply_form_problem_desc)
            (etProblem.getTag(etProblem.id) as? TextWatcher)?.let { etProblem.removeTextChangedListener(it) }
            etProblem.setText(item.content)
            etProblem.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Each change writes the full text into content, which submit requires to be
                // non-empty, and redraws the counter as n/150.
                override fun afterTextChanged(editable: Editable) {
                    item.content = editable.toString()
                    maxLength = editable.toString().length
                    holder.findView<TextView>(R.id.tv_re_apply_form_problem_desc).text =
                            Html.fromHtml("<font color='#262c32'>$maxLength</font><font color='#919599'>/150</font>")
                }
            }.also { etProblem.setTag(etProblem.id, it) })
            val length = holder.findView<TextView>(R.id.tv_re_apply_form_problem_desc)
            if (maxLength != 0) {
                length.text = Html.fromHtml("<font color='#262c32'>$maxLength</font><font color='#919599'>/150</font>")
            } else {
                length.text = Html.fromHtml("<font color='#262c32'>$maxLength</font><font color='#919599'>/150</font>")
            }

        } else if (item is ViewReturnReason) {
            //原因回退
            val clReason = holder.findView<LinearLayout>(R.id.cl_re_reason)
            itemIsVisible(clReason, item)
            val tvSelector = holder.findView<TextView>(R.id.tv_re_apply_form_reason)
            // Marks every reason whose code equals selectCode as selected, and shows the reason
            // text stored on the bean, which ReturnReasonSelectListener also writes.
            item.viewReasons?.filter { it.code == item.selectCode }?.forEach {
                it.isSelected = "Y"
            }
            tvSelector.text = item.selectReason
            val selector = holder.findView<RelativeLayout>(R.id.rl_re_apply_form_reason)
            // Stored so showReturnReasonDialog can list these reasons; a missing list becomes an
            // empty one.
            reasonList = item.viewReasons ?: emptyList()
            selector.setOnClickListener {
                // The presenter handles the click; the dialog built by showReturnReasonDialog
                // reports picks through ReturnReasonSelectListener.
                presenter.onReturnReasonClicked()
            }

            val rgCancel = holder.findView<RelativeLayout>(R.id.layout_rg_cancel)
            // DETAIL_102 shows a cancel agree/disagree group. Disagree stores handleMethod 0 and
            // hides the coupon row; agree stores 1 and restores it. DETAIL_103 hides the group,
            // and its submit then needs no handleMethod.
            when (currentDetailType) {
                REDetailType.DETAIL_102 -> {
                    rgCancel.visibility = View.VISIBLE
                    val radioGroup = holder.findView<RadioGroup>(R.id.rg_cancel)
                    //基础1,无撤销命令
                    if (item.serviceFlag != null && item.serviceFlag == 1) {
                        val child = radioGroup.getChildAt(1) as RadioButton
                        child.visibility = View.GONE
                    }
                    radioGroup.setOnCheckedChangeListener { _, checkedId ->
                        if (checkedId == R.id.rb_cancel_no_agree) {
                            item.handleMethod = 0
                            refreshReturnCoupon(true)
                        } else if (checkedId == R.id.rb_cancel_agree) {
                            item.handleMethod = 1
                            refreshReturnCoupon(false)
                        }
                    }
                }
                REDetailType.DETAIL_103 -> {
                    rgCancel.visibility = View.GONE
                }
            }
        } else if (item is ViewReturnCoupon) {
            // Holds the last id the group reported during this bind; the click lambda reads it
            // when the click happens.
            var rgCheckedId: Int? = null
            val rgReturnCoupon = holder.findView<RadioGroup>(R.id.rg_re_rae_item_return_coupon)
            // Any change clears the chosen delay reason, both in the bean and in the first
            // selector text found in the layout, so a reason must be picked again after switching.
            rgReturnCoupon.setOnCheckedChangeListener { _, checkedId ->
                rgCheckedId = checkedId
                if (checkedId == R.id.rb_re_rae_item_return_coupon_agree) {
                    item.agreeDelay = 1
                } else if (checkedId == R.id.rb_re_rae_item_return_coupon_disagree) {
                    item.agreeDelay = 0
                }
                //切换是选择
                findViewById<TextView?>(R.id.tv_re_rae_item_return_coupon_reason_selector)?.text = ""
                item.selectCode = ""
                item.selectReason = ""
            }
            // Each bind clears any leftover check and the reason, so a row restored by
            // refreshReturnCoupon starts with no reason, and with agreeDelay 0 if the group had
            // been checked. clearCheck also fires the listener above with -1, which sets
            // rgCheckedId to -1.
            if (rgReturnCoupon.checkedRadioButtonId != -1) {
                rgReturnCoupon.clearCheck()
                item.agreeDelay = 0
            }
            val selector = holder.findView<TextView>(R.id.tv_re_rae_item_return_coupon_reason_selector)
            selector.text = ""
            item.selectCode = ""
            item.selectReason = ""
            selector.setOnClickListener {
                // rgCheckedId is null until the group reports a change during this bind: the
                // listener then asks for the delay choice first.
                ReturnCouponReasonClickListener(selector, this, item, Ref.ObjectRef<Int?>().also { ref -> ref.element = rgCheckedId }).onClick(it)
            }
        } else if (item is ViewApplySubmit) {
            //提交
        }
    }

    // Hides or restores the coupon row at the position taken from formData.
    private fun refreshReturnCoupon(isHide: Boolean) {
        refreshSingleItem(isHide, ViewReturnCoupon::class.java)
    }

    // Same as refreshReturnCoupon, but for the money row.
    private fun refreshViewMoney(isHide: Boolean) {
        refreshSingleItem(isHide, ViewMoney::class.java)
    }

    // Finds the first bean of the class in formData and uses its formData index as the adapter
    // position. Hiding removes that position only while the bean is shown. Restoring inserts at
    // the same index, or appends and scrolls to the end when the list is shorter. Positions match
    // only while no earlier formData bean is missing from the adapter: a coupon at formData index
    // 5 is removed at adapter position 5. A class with no bean does nothing.
    private fun <T: ViewItem> refreshSingleItem(isHide: Boolean, givenClz : Class<T>) {
        // 在formData中寻找该类型的item
        var vi: ViewItem? = null
        var index = -1

        for (mi in formData) {
            if (givenClz.isInstance(mi)) {
                vi = givenClz.cast(mi)
                index = formData.indexOf(mi)
                break
            }
        }

        if (index == -1 || vi == null) {
            return
        }

        if (isHide) {
            if(adapter.items.contains(vi)){
                adapter.removeItemAt(index)
            }
        } else {
            if (!adapter.items.contains(vi)) {
                if (index < adapter.itemCount) {
                    adapter.addItemAt(index, vi)
                } else {
                    adapter.addItem(vi)
                    // Scrolls to the appended row so it comes into view.
                    adapter.recyclerView?.scrollToPosition(adapter.itemCount - 1)
                }
            }
        }
    }

    // 用formData中同类型的item替换adapter中已显示的item
    private fun <T: ViewItem> refreshSingleItem(givenClz: Class<T>) {
        // Takes the position from the adapter but the bean from formData. After formData[i] has
        // been replaced with a new object, the adapter receives the new one and only that row is
        // redrawn; a hidden row is left alone.
        var vi: ViewItem? = null
        var index = -1

        for (mi in adapter.items) {
            if (givenClz.isInstance(mi)) {
                index = adapter.items.indexOf(mi)
                break
            }
        }

        for (mi in formData) {
            if (givenClz.isInstance(mi)) {
                vi = givenClz.cast(mi)
                break
            }
        }

        if (index == -1 || vi == null) {
            return
        }

        adapter.items[index] = vi
        adapter.notifyItemChanged(index)
    }

    // 批量显示或隐藏多个类型的item，最后统一刷新受影响的范围
    private fun <T: ViewItem> refreshItemsPatch(isHide: Boolean, vararg clazes: Class<out T>) {
        // Uses the same lookup as refreshSingleItem for each class, but edits adapter.items
        // directly. Inserts use formData indices, so earlier classes affect where later ones land:
        // with freight at 4 and money at 5 both hidden, restoring freight first puts it at 4 and
        // money then at 5.
        var changed = false
        var minIndex = Int.MAX_VALUE

        for (clz in clazes) {
            var vi: ViewItem? = null
            var index = -1

            for (mi in formData) {
                if (clz.isInstance(mi)) {
                    index = formData.indexOf(mi)
                    vi = clz.cast(mi)
                    break
                }
            }

            if (index == -1 || vi == null) {
                continue
            }

            if (minIndex > index) {
                minIndex = index
            }

            if (isHide) {
                if (adapter.items.contains(vi)) {
                    // Items are changed on the list directly so that one full refresh at the
                    // end covers every class.
                    adapter.items.remove(vi)
                    changed = true
                }
            } else {
                if (!adapter.items.contains(vi)) {
                    if (index < adapter.itemCount) {
                        adapter.items.add(index, vi)
                    } else {
                        adapter.items.add(vi)
                        adapter.recyclerView?.scrollToPosition(adapter.itemCount - 1)
                    }
                    changed = true
                }
            }
        }

        if (changed) {
            // One full redraw covers every class changed above.
            adapter.notifyDataSetChanged()
        }
    }

    private fun hideNewInstall(holder: RecyclerViewHolder) {
        (holder.findView<View>(R.id.layout_raed_new_install_method) as RelativeLayout).visibility = View.GONE
        (holder.findView<View>(R.id.layout_raed_new_install_time) as RelativeLayout).visibility = View.GONE
    }

    // Shows the expandable money detail only when needTotalGomeBeanNum is positive or there is at
    // least one free gift. Zero and two gifts shows it; zero and no gifts hides it. jjhg items
    // play no part in this choice.
    private fun withdrawMore(data: ViewOpenMore, layout: ApplyExpandableLayout?) {
        val size = data.shareFreeGift?.shareProduct?.size ?: 0
        val hasGomeBean = (data.gomeBean?.needTotalGomeBeanNum ?: 0) > 0
        if (!hasGomeBean && size <= 0) {
            layout?.visibility = View.GONE
        } else if (layout != null) {
            layout.visibility = View.VISIBLE
            layout.setNoExpandCollapseTv()
            layout.setData(data)
        }
    }

    /**
     * 根据数据显示正确的结果
     * */
    private fun itemIsVisible(view: View, item: ViewItem) {
        // Visible beans get WRAP_CONTENT height and MATCH_PARENT width. Hidden ones go GONE at 0x0
        // so the row takes no space. The params are assigned again so the change takes effect.
        val layoutParams = view.layoutParams
        if (item.isVisibility) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
            layoutParams.height = 0
            layoutParams.width = 0
        }
        view.layoutParams = layoutParams
    }

    // Shown when a money bean has a positive pendingBuyGomeBeanNumber. The message is tip, then
    // the number, then the mode's text, with only the number coloured: a 10-character tip and 25
    // pending colour characters 10 to 12. The dialog is not cancelable, and its only button
    // reloads the money data with type 1.
    private fun showReturnAccountDialog(pendingBuyGomeBeanNumber: Int?) {
        val context = this
        val msg = TextView(context)
        msg.setTextColor(Color.parseColor("#262c32"))
        msg.textSize = 13f

        val tip = getString(R.string.return_meiyifen_tip)
        // Modes 100 and 101 share one text; any other mode adds nothing after the number.
        val str = when(currentDetailType){
            100, 101 -> { getString(R.string.return_meiyifen_type_audit_deal) }
            102 -> { getString(R.string.return_meiyifen_type_cancel) }
            103 -> { getString(R.string.return_meiyifen_type_reject) }
            else -> ""
        }
        val text = "$tip$pendingBuyGomeBeanNumber$str"

        val builder = SpannableStringBuilder(text)
        builder.setSpan(
                ForegroundColorSpan(
                        Color.parseColor("#FF4800")
                ), tip.length, tip.length + pendingBuyGomeBeanNumber.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        msg.text = builder
        CommonDialogBuilder(context)
                .setTitle("美豆不足")
                .setContentView(msg)
                .setCancelable(false)
                .setConfirmText("我知道了")
                .setConfirmClickListener(DialogInterface.OnClickListener { dialog, which -> initDataType(1) })
                .build()
                .show()
    }

    // Validates the shown rows in list order and fills the request for the mode. The first failed
    // check shows a toast and stops, so later rows are not read. Only adapter.items are read, so
    // hidden rows add nothing. When every row passes and canSubmit is true, the mode's
    // confirmation opens, and the request is sent only from that dialog.
    private fun submitFormData() {
        // Nothing can be submitted until the first load has built formData.
        if (!this::formData.isInitialized) {
            return
        }

        var submitDes = ""


        for (reviewdData in adapter.items) {
            if (reviewdData is ViewReviewInfomation) { //审核单据
                // auditState stays -1 until a radio is picked. For mode 101, state 2 maps to N and
                // any other state to Y.
                mAuditState = reviewdData.auditState
                if (mAuditState == -1) {
                    ToastUtils.showLong(getString(R.string.re_edit_audit_agree_or_not))
                    return
                }
                if (TextUtils.isEmpty(reviewdData.reviewReason)) {
                    ToastUtils.showLong(getString(R.string.re_edit_audit_reason))
                    return
                }
                canSubmit = true
                when (currentDetailType) {
                    100 -> auditReasonDesc =
                        reviewdData.reviewReason

                    101 -> {
                        submitDealRequest.returnRequestAgentDto
                            .auditResult = if (reviewdData.auditState == 2) "N" else "Y"
                        submitDealRequest.returnRequestAgentDto
                            .auditResultReason = reviewdData.reviewReason
                    }
                }
            } else if (reviewdData is ViewReturnFreight) { //配送费问题
                // The freight choice is required; agree 1 sends true and 0 sends false.
                if (reviewdData.agree == null) {
                    ToastUtils.showText(getString(R.string.return_freight_agree_toast), 0)
                    return
                }
                submitDealRequest.returnRequestAgentDto
                    .baseShippingIsReturn = reviewdData.agree != null && reviewdData.agree == 1
            } else if (reviewdData is ViewReturnReasonInvoice) { //是否需要发票
                // Copies the three certificate flags into the request and passes the whole
                // certificate list as certificateDto.
                if (reviewdData.returnCertificate != null) {
                    for (dealData in reviewdData.returnCertificate!!) {
                        if ("hasInvoice" == dealData.code) {
                            submitDealRequest.returnRequestAgentDto
                                .hasInvoice = "Y" == dealData.isSelected
                        } else if ("hasInspectionReport" == dealData.code) {
                            submitDealRequest.returnRequestAgentDto
                                .hasInspectionReport = "Y" == dealData.isSelected
                        } else if ("hasAuditOA" == dealData.code) {
                            submitDealRequest.returnRequestAgentDto
                                .hasAuditOA = "Y" == dealData.isSelected
                        }
                    }
                    submitDealRequest.returnRequestAgentDto
                        .certificateDto = reviewdData.returnCertificate
                }
            } else if (reviewdData is ViewMoney) { //待补购国美币
                // A positive pendingBuyGomeBeanNumber stops the submit with the account dialog.
                // The exception is mode 102 when the last reason row in formData has handleMethod
                // 0; for example, 3 pending with a disagreed cancel continues.
                if (reviewdData.returnGomeBeanAgentDto != null
                    && reviewdData.returnGomeBeanAgentDto!!.pendingBuyGomeBeanNumber != null
                ) {
                    if (reviewdData.returnGomeBeanAgentDto!!.pendingBuyGomeBeanNumber!! > 0) {
                        var needShowDialog = true
                        if (currentDetailType == 102) {
                            // 以最后一个取消原因的处理方式为准
                            for (formContent in formData) {
                                if (formContent is ViewReturnReason) {
                                    needShowDialog = formContent.handleMethod == null || formContent.handleMethod != 0
                                }
                            }
                        }
                        if (needShowDialog) {
                            showReturnAccountDialog(reviewdData.returnGomeBeanAgentDto?.pendingBuyGomeBeanNumber)
                            return
                        }
                    }
                }
            } else if (reviewdData is ViewCustomer) { //顾客
                // Name and phone are both required, and each fills the consignee and phone fields
                // for both the returned product and the replacement shipment.
                submitDealRequest.returnRequestAgentDto
                    .returnMethod = reviewdData.returnMethod
                if (TextUtils.isEmpty(reviewdData.name)) {
                    ToastUtils.showLong("请输入顾客姓名") //没有填写顾客姓名
                    return
                }
                submitDealRequest.returnRequestAgentDto.returnProdConsignee = reviewdData.name
                submitDealRequest.returnRequestAgentDto
                    .replShipConsignee = reviewdData.name

                if (TextUtils.isEmpty(reviewdData.phone)) {
                    ToastUtils.showLong("请输入联系电话")
                    return
                }
                submitDealRequest.returnRequestAgentDto.replShipPhone = reviewdData.phone
                submitDealRequest.returnRequestAgentDto.returnProdPhone = reviewdData.phone
                // returnMethod 1 needs the pickup detail address, plus the new shipping address
                // when returnType is 2. Method 2 needs only the new shipping address, and only for
                // returnType 2. Other methods add no address.
                when (reviewdData.returnMethod) {
                    1 -> {
                        if (TextUtils.isEmpty(reviewdData.waitModifyContactDetailAddress)) {
                            ToastUtils.showLong("请输入取件详细地址")
                            return
                        }
                        submitDealRequest.returnRequestAgentDto
                            .returnProdDetailAddress = reviewdData.waitModifyContactDetailAddress
                        if (reviewdData.returnType != null && reviewdData.returnType == 2) {
                            if (TextUtils.isEmpty(reviewdData.waitModifyReplShipDetailAddress)) {
                                ToastUtils.showLong("请输入新配送详细地址")
                                return
                            }
                            submitDealRequest.returnRequestAgentDto
                                .replShipDetailAddress = reviewdData.waitModifyReplShipDetailAddress
                        }
                    }

                    2 -> {
                        if (reviewdData.returnType != null && reviewdData.returnType == 2) {
                            if (TextUtils.isEmpty(reviewdData.waitModifyReplShipDetailAddress)) {
                                ToastUtils.showLong("请输入新货配送详细地址")
                                return
                            }
                            submitDealRequest.returnRequestAgentDto
                                .replShipDetailAddress = reviewdData.waitModifyReplShipDetailAddress
                        }
                    }
                }

                // 回调结果为false时不再继续提交
                var isResult = true
                (presenter as DealPresenter).submitDelivery(
                    reviewdData.showSelectPickupDateTimeFlag == "Y"
                ) { result, ability ->
                    isResult = result
                    submitDealRequest.returnRequestAgentDto
                        .returnDeliveryAbility = ability
                }
                // isResult is read straight after the call, so only a callback that ran before
                // submitDelivery returned can stop the submit here.
                if (!isResult) {
                    return
                }

                // Install is needed unless returnType is 1 or supportInstallFlag is 0; returnType
                // 2 with a null flag needs it. delivery.town!! requires the mode-101 load to have
                // built delivery with a town.
                val needInstall =
                    (reviewdData.returnType == null || reviewdData.returnType != 1) && (reviewdData.installInfo?.supportInstallFlag == null || reviewdData.installInfo?.supportInstallFlag != 0)
                (presenter as DealPresenter).submitInstall(
                    needInstall, delivery.town!!
                ) { result, ability ->
                    isResult = result
                    submitDealRequest.returnRequestAgentDto
                        .returnInstallAbility = ability
                }
                // The same rule applies to the install callback.
                if (!isResult) {
                    return
                }
            } else if (reviewdData is ViewReturnPicture) {
                // isVisibility is true only after the picture row has been bound, so pictures are
                // checked only from then on.
                if (reviewdData.isVisibility) {
                    // Fewer map entries than selected pictures, such as 2 of 3, turns canSubmit
                    // off and opens the picture dialog, unless this pass comes from that dialog's
                    // confirm button.
                    val progressSize = pictureAdapter.getUrlMap().size

                    if (progressSize < selectList.size && !skipPicUploadCheck) {
                        canSubmit = false
                        showTranformPicDialog()
                    } else {
                        canSubmit = true
                    }

                    // Rebuilds the comma list from scratch on each pass and skips entries marked
                    // with the adapter's error tag. URLs a and b first give a,b, and then a,b once
                    // the trailing comma is cut.
                    submitDealRequest.returnRequestAgentDto.roUploadImageUrls = ""
                    for (progress in pictureAdapter.getUrlMap().entries) {
                        //uploadImageUrls:path,path
                        // 串起来是逗号
                        if (progress.value == pictureAdapter.getErrorTag()) {
                            continue
                        }
                        submitDealRequest.returnRequestAgentDto
                            .roUploadImageUrls = submitDealRequest.returnRequestAgentDto
                                .roUploadImageUrls + progress.value + ","
                    }
                    if (submitDealRequest.returnRequestAgentDto
                            .roUploadImageUrls != null && submitDealRequest.returnRequestAgentDto
                            .roUploadImageUrls != ""
                    ) {
                        // 去掉末尾的逗号
                        submitDealRequest.returnRequestAgentDto.roUploadImageUrls = 
                            submitDealRequest.returnRequestAgentDto.roUploadImageUrls!!
                                .substring(
                                    0,
                                    submitDealRequest.returnRequestAgentDto
                                        .roUploadImageUrls!!.length - 1
                                )
                        
                    }
                }
            } else if (reviewdData is ViewReturnProblem) {
                // An empty string blocks the submit; any other text goes into problemDesc.
                if (reviewdData.content != "") {
                    submitDealRequest.returnRequestAgentDto
                        .problemDesc = reviewdData.content
                } else {
                    ToastUtils.showLong("请您描述详细问题")
                    return
                }
            } else if (reviewdData is ViewReturnReason) { //取消原因
                // Builds fresh cancel or reject info for this pass. A reason must be chosen in
                // both modes, and mode 102 also needs the agree choice.
                val vi = ShippingCancelHandleInfo()
                if (currentDetailType == 102 && reviewdData.handleMethod == null
                ) {
                    ToastUtils.showLong("请勾选是否同意取消按钮")
                    return
                }
                if (TextUtils.isEmpty(reviewdData.selectReason)) {
                    ToastUtils.showLong("请选择取消原因")
                    return
                }
                vi.reasonCode = reviewdData.selectCode

                // Store id, handler id and handler name come from the logged-in user, not from the
                // storeId extra.
                vi.storeId = UserSessionManager.getInstance().user.storeId
                // Order and shipping ids come from the loaded detail; without one they stay null.
                vi.orderId = returnCancleOrRejectDetailResponse?.dataInfo?.order?.orderId
                vi.shippingGroupId = returnCancleOrRejectDetailResponse?.dataInfo?.order?.shippingGroupId
                vi.handlerId = UserSessionManager.getInstance().user.userId
                vi.handlerName = UserSessionManager.getInstance().user.userName

                // Gift beans, gift coupons and the refund summary are passed back as the load
                // returned them.
                vi.giftGomeBean = returnCancleOrRejectDetailResponse?.dataInfo?.giftGomeBean
                vi.giftCoupons = returnCancleOrRejectDetailResponse?.dataInfo?.giftCoupons
                vi.returnRefundSummary = returnCancleOrRejectDetailResponse?.dataInfo?.returnRefundSummary

                // In mode 102 the info replaces cancelHandleInfoRequest's object, and the
                // confirmation text follows handleMethod. In mode 103 the info goes to the reject
                // request.
                when (currentDetailType) {
                    102 -> {
                        if (reviewdData.handleMethod == 0) {
                            submitDes = getString(R.string.return_confirm_submit_cancel_no_agree)
                        } else {
                            submitDes = getString(R.string.return_confirm_submit_cancel_agree)
                        }
                        vi.handleMethod = reviewdData.handleMethod
                        cancelHandleInfoRequest.shippingCancelHandleInfo = vi
                    }


                    103 -> rejectHandleInfoRequest.shippingRejectHandleInfo = 
                        vi
                    
                }
            } else if (reviewdData is ViewReturnCoupon) { //优惠券延期
                // For modes 102 and 103 the delay fields go onto the info object set by the reason
                // branch, so they reach the request only if the reason row comes before this row
                // in adapter.items. In mode 100, agreeDelay 1 becomes Y and anything else becomes
                // an empty string.
                when (currentDetailType) {
                    100 -> {
                        auditCanDelay = if (reviewdData.agreeDelay == null || reviewdData.agreeDelay != 1) "" else "Y"
                        auditDelayReasonCode = reviewdData.selectCode ?: ""
                    }

                    102 -> {
                        cancelHandleInfoRequest.shippingCancelHandleInfo
                            .couponDelayFlag = reviewdData.agreeDelay
                        cancelHandleInfoRequest.shippingCancelHandleInfo
                            .couponDelayReason = reviewdData.selectCode
                    }

                    103 -> {
                        rejectHandleInfoRequest.shippingRejectHandleInfo
                            .couponDelayFlag = reviewdData.agreeDelay
                        rejectHandleInfoRequest.shippingRejectHandleInfo
                            .couponDelayReason = reviewdData.selectCode
                    }
                }
            }
        }

        // The intent's storeId goes on the deal request in every mode, though only mode 101 sends
        // that request.
        submitDealRequest.storeId = this.storeId
        // canSubmit is false here only when the picture branch found pictures missing, and then no
        // confirmation opens; the picture dialog shown there can run this method again.
        if (canSubmit) {
            when (currentDetailType) {
                // Mode 100 confirms, then posts the audit with the values gathered above.
                100 -> CommonDialogBuilder(this).setContentText(
                    getString(R.string.return_confirm_submit_audit)
                ).setPositiveText(
                    getString(R.string.re_return_apply_form_money_ok)
                ).setNegativeText(
                    getString(R.string.re_return_apply_form_money_cancel)
                ).setPositiveListener(object : DialogInterface.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        submitReturnAudit()
                        SensorsDataAutoTrackHelper.trackDialog(
                            dialog,
                            which
                        )
                    }
                }).build().show()

                // Mode 101 shows the refund breakdown when returnType converts to 1 and the audit
                // result is Y; otherwise it shows a plain confirmation. Both paths fill the fixed
                // fields through getSubmitDealParams just before posting.
                101 -> if (returnDealInitResponse?.businessObj != null && returnDealInitResponse?.businessObj!!.returnType.toInt() == 1 && "Y" == submitDealRequest.returnRequestAgentDto
                        .auditResult
                ) { // 审核通过时弹出退款确认
                    val returnRefundAgentDto =
                        if (returnDealInitResponse != null && returnDealInitResponse?.businessObj?.returnRefundAgentDto != null) returnDealInitResponse?.businessObj?.returnRefundAgentDto else null
                    val viewConfirm: ViewConfirm
                    if (returnRefundAgentDto != null) {
                        viewConfirm = ViewConfirm(
                            returnRefundAgentDto.suggestRefundAmountDesc,
                            returnRefundAgentDto.returnDepositAmountDesc,
                            returnRefundAgentDto.sharePayGomeBeanNumberDesc,
                            returnRefundAgentDto.totalGomeBeanDesc,
                            returnRefundAgentDto.allDeductAmountDesc,
                            returnRefundAgentDto.shareAmountDesc
                        )
                    } else {
                        // Without refund data, the breakdown shows only an empty total.
                        viewConfirm = ViewConfirm("")
                    }
                    showConfirmRefundDialog(viewConfirm, currentDetailType)
                } else {
                    CommonDialogBuilder(this).setContentText(
                        getString(R.string.return_confirm_submit_deal)
                    ).setPositiveText(
                        getString(R.string.re_return_apply_form_money_ok)
                    ).setNegativeText(
                        getString(R.string.re_return_apply_form_money_cancel)
                    ).setPositiveListener(object : DialogInterface.OnClickListener {
                        @SensorsDataInstrumented
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            // The fixed fields are filled just before posting.
                            getSubmitDealParams() //设置提交参数
                            submitReturnDeal()
                            SensorsDataAutoTrackHelper.trackDialog(
                                dialog,
                                which
                            )
                        }
                    }).build().show()
                }

                // Mode 102 shows the refund breakdown when handleMethod is 1, built from the
                // loaded detail, and shows nothing when that detail has no dataInfo. Any other
                // choice gets a plain confirmation whose text the reason branch chose.
                102 -> if (cancelHandleInfoRequest.shippingCancelHandleInfo
                        .handleMethod != null && cancelHandleInfoRequest.shippingCancelHandleInfo
                        .handleMethod == 1
                ) {
                    // Takes the refund total, deposit, beans used, total gift beans and coupon
                    // deduction from the loaded detail.
                    val viewConfirm = returnCancleOrRejectDetailResponse?.dataInfo?.let {
                        val returnConfirmCancle = it.returnRefundSummary?.suggestRefundAmountDesc ?: ""
                        val useDepositAmountDesc = it.order?.useDepositAmountDesc
                        val gomeBeansUsed = it.order?.gomeBeansNumDesc
                        val returnGomeCoupon = it.giftGomeBean?.totalGomeBeanDesc
                        val couponsUsed = it.returnRefundSummary?.realDeductAmountDesc
                        ViewConfirm(
                            returnConfirmCancle,
                            useDepositAmountDesc,
                            gomeBeansUsed,
                            returnGomeCoupon,
                            couponsUsed
                        )
                    }
                    if (viewConfirm != null) {
                        showConfirmRefundDialog(viewConfirm, currentDetailType)
                    }
                } else {
                    CommonDialogBuilder(this).setContentText(
                        submitDes
                    ).setPositiveText(
                        getString(R.string.re_return_apply_form_money_ok)
                    ).setNegativeText(
                        getString(R.string.re_return_apply_form_money_cancel)
                    ).setPositiveListener(object : DialogInterface.OnClickListener {
                        @SensorsDataInstrumented
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            handleCancle()
                            SensorsDataAutoTrackHelper.trackDialog(
                                dialog,
                                which
                            )
                        }
                    }).build().show()
                }

                // Mode 103 always goes through the breakdown and shows nothing when the loaded
                // detail has no dataInfo.
                103 -> {
                    val viewConfirm = returnCancleOrRejectDetailResponse?.dataInfo?.let {
                        val returnConfirmRejuct = it.returnRefundSummary?.suggestRefundAmountDesc ?: ""
                        val useDepositAmountDesc = it.order?.useDepositAmountDesc
                        val gomeBeansUsed = it.order?.gomeBeansNumDesc
                        val returnGomeCoupon = it.giftGomeBean?.totalGomeBeanDesc
                        val couponsUsed = it.returnRefundSummary?.realDeductAmountDesc
                        ViewConfirm(
                            returnConfirmRejuct,
                            useDepositAmountDesc,
                            gomeBeansUsed,
                            returnGomeCoupon,
                            couponsUsed
                        )
                    }
                    if (viewConfirm != null) {
                        showConfirmRefundDialog(viewConfirm, currentDetailType)
                    }
                }
            }
        }
    }

    /**
     * 金额明细
     */
    private fun showConfirmRefundDialog(viewConfirm: ViewConfirm, detailType: Int) {
        // Fills a breakdown dialog from ViewConfirm. The total is always filled, each other amount
        // only when non-null, and the shared divider appears once any of the three charge amounts
        // exists.
        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.re_dialog_return_detail, null, false)

        val tv_morney = dialogView.findViewById<TextView>(R.id.tv_dialog_real_refund)
        tv_morney.text = viewConfirm.refundTotalDesc

        if (viewConfirm.refundDepositDesc != null) {
            val layout = dialogView.findViewById<RelativeLayout>(R.id.layout_return_deposit)
            layout.visibility = View.VISIBLE
            val tv_deposit = dialogView.findViewById<TextView>(R.id.tv_dialog_return_deposit)
            tv_deposit.text = viewConfirm.refundDepositDesc
        }
        if (viewConfirm.refundBeanDesc != null) {
            val layout = dialogView.findViewById<RelativeLayout>(R.id.layout_dialog_refund_gome)
            layout.visibility = View.VISIBLE
            val tv_refund_gomey = dialogView.findViewById<TextView>(R.id.tv_dialog_refund_gome)
            tv_refund_gomey.text = viewConfirm.refundBeanDesc
        }
        if (viewConfirm.chargeBeanDesc != null) {
            val divider = dialogView.findViewById<View>(R.id.view_dialog_divider)
            divider.visibility = View.VISIBLE

            val layout = dialogView.findViewById<RelativeLayout>(R.id.layout_dialog_change_gome)
            layout.visibility = View.VISIBLE
            val tv_charge_gomey = dialogView.findViewById<TextView>(R.id.tv_dialog_change_gome)
            tv_charge_gomey.text = viewConfirm.chargeBeanDesc
        }

        if (viewConfirm.chargeDeductDesc != null) {
            val divider = dialogView.findViewById<View>(R.id.view_dialog_divider)
            divider.visibility = View.VISIBLE

            val layout = dialogView.findViewById<RelativeLayout>(R.id.layout_dialog_gome_money)
            layout.visibility = View.VISIBLE
            val tv_charge_money = dialogView.findViewById<TextView>(R.id.tv_dialog_gome_money)
            tv_charge_money.text = viewConfirm.chargeDeductDesc
        }

        if (viewConfirm.chargeGiftShareDesc != null) {
            val divider = dialogView.findViewById<View>(R.id.view_dialog_divider)
            divider.visibility = View.VISIBLE
            val layout = dialogView.findViewById<RelativeLayout>(R.id.layout_dialog_gift_money)
            layout.visibility = View.VISIBLE

            val tv_charge_gift_money = dialogView.findViewById<TextView>(R.id.tv_dialog_gift_money)
            tv_charge_gift_money.text = viewConfirm.chargeGiftShareDesc
        }

        // The cancel and ok strings label the dialog's two actions.
        val tv_right = getString(R.string.re_return_apply_form_money_cancel)
        val tv_lift = getString(R.string.re_return_apply_form_money_ok)
        CommonDialogBuilder(this)
                .a(dialogView)
                .c(tv_lift)
                .d(tv_right)
                .a(DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->

                    // 101: submit the deal, 102: cancel, 103: reject
                    when (detailType) {
                        // The deal needs its fixed fields filled first, as in the plain
                        // confirmation path.
                        101 -> {
                            getSubmitDealParams()
                            submitReturnDeal()
                        }
                        102 -> {
                            handleCancle()
                        }
                        103 -> {
                            handleReject()
                        }
                    }

                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                })
                .b()
                .show()
    }

    // Copies the fixed fields from the mode-101 load into the deal request, after submitFormData
    // has set the staff's choices. Fields written here replace earlier values: hasInspectionReport
    // is sent as false whatever the certificate checkbox held.
    private fun getSubmitDealParams() {
        submitDealRequest.returnRequestAgentDto.returnRequestId = returnRequestId
        submitDealRequest.returnRequestAgentDto.hasInspectionReport = false
        submitDealRequest.returnRequestAgentDto.hasUninstallProof = false
        submitDealRequest.returnRequestAgentDto.repeatCommitStr = returnDealInitResponse?.businessObj?.md5str
        submitDealRequest.returnRequestAgentDto.orderId = returnDealInitResponse?.businessObj?.orderId
        submitDealRequest.returnRequestAgentDto.commerceItemId = returnDealInitResponse?.businessObj?.commerceItemId


        submitDealRequest.returnRequestAgentDto.returnRefundAgentDto = returnDealInitResponse?.businessObj?.returnRefundAgentDto
        submitDealRequest.returnRequestAgentDto.itemDetailId = returnDealInitResponse?.businessObj?.itemDetailId
        submitDealRequest.returnRequestAgentDto.returnType = returnDealInitResponse?.businessObj?.returnType
        submitDealRequest.returnRequestAgentDto.shippingGroupId = returnDealInitResponse?.businessObj?.shippingGroupId
        // Replacement shipping region codes come from the loaded address block; without that block
        // they are null.
        submitDealRequest.returnRequestAgentDto.mailToMasLocCode = returnDealInitResponse?.businessObj?.addressInfoDto?.mailToMasLocCode
        submitDealRequest.returnRequestAgentDto.replShipState = returnDealInitResponse?.businessObj?.addressInfoDto?.stateCode
        submitDealRequest.returnRequestAgentDto.replShipCity = returnDealInitResponse?.businessObj?.addressInfoDto?.cityCode
        submitDealRequest.returnRequestAgentDto.replShipCounty = returnDealInitResponse?.businessObj?.addressInfoDto?.countyCode
        submitDealRequest.returnRequestAgentDto.replShipTown = returnDealInitResponse?.businessObj?.addressInfoDto?.townCode
    }

    // Posts the audit choice with the reason and coupon-delay values gathered in submitFormData;
    // success closes the screen with RESULT_OK.
    private fun submitReturnAudit() {
        showLoadingDialog()
        returnManageModel.submitReturnAudit(returnRequestId, mAuditState, auditReasonDesc, storeId, auditCanDelay, auditDelayReasonCode,
            object : ApiObserver<ReturnSubmitAuditResponse>() {
                override fun onSuccess(response: ReturnSubmitAuditResponse?) {
                    hideLoadingDialog()
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onError(errorCode: String?, errorMsg: String?, response: ReturnSubmitAuditResponse?) {
                    hideLoadingDialog()
                    // Codes handled here skip the base observer's error handling. 501 opens the
                    // exchange-reserve dialog, 510 and 511 show a toast and reload the money data
                    // with type 1, and any other code only shows the message.
                    when (response?.code) {
                        "501" -> {//可以预约换货
                            showExchangeReserveDialog(response)
                        }
                        "510" -> {
                            ToastUtils.showLong(response?.msg)
                            initDataType(1)
                        }
                        "511" -> {
                            ToastUtils.showLong(response?.msg)
                            initDataType(1)
                        }
                        else -> {
                            ToastUtils.showLong(response?.msg)
                        }
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    hideLoadingDialog()
                }

                override fun onNetError() {
                    super.onNetError()
                    hideLoadingDialog()
                }
            })
    }

    // Posts the whole deal request; success closes the screen with RESULT_OK.
    private fun submitReturnDeal() {
        showLoadingDialog()
        returnManageModel.submitReturnRequest(submitDealRequest,
            object : ApiObserver<MResponse>() {
                override fun onSuccess(response: MResponse?) {
                    hideLoadingDialog()
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    hideLoadingDialog()
                }

                override fun onNetError() {
                    super.onNetError()
                    hideLoadingDialog()
                }

                override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                    hideLoadingDialog()
                    // 510 and 511 run the base handling and then reload the money data. RAP0010001
                    // shows its message in a dialog instead. Any other code gets only the base
                    // handling.
                    when (response?.code) {
                        "510" -> {
                            super.onError(errorCode, errorMsg, response)
                            initDataType(1)
                        }
                        "511" -> {
                            super.onError(errorCode, errorMsg, response)
                            initDataType(1)
                        }
                        "RAP0010001" -> {
                            CommonDialogBuilder(mContext).setMessage(response!!.getMsg()).setPositiveText("确定").build().show()
                        }
                        else -> super.onError(errorCode, errorMsg, response)
                    }
                }
            }
        )
    }

    // Success with isCancleOrder Y closes the screen with RESULT_OK. Otherwise errCode decides: 10
    // shows a dialog, accountAvailableGomeBeanChange shows a toast and reloads the money data with
    // type 1, and others show a non-empty message. A success without dataInfo leaves the screen
    // open with no message.
    private fun handleCancle() {
        showLoadingDialog()
        returnManageModel.handleCancleStaffOrder(cancelHandleInfoRequest,
            object : ApiObserver<ReturnHandleCancleOrRejectResponse>() {
                override fun onSuccess(response: ReturnHandleCancleOrRejectResponse?) {
                    hideLoadingDialog()
                    if (response?.dataInfo != null) {
                        if ("Y" == response?.dataInfo?.isCancleOrder) {//成功
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {//失败
                            when (response.dataInfo?.errCode) {
                                "10" -> {
                                    CommonDialogBuilder(mContext).setMessage("${response?.dataInfo?.errMsg}").setPositiveText("确定").build().show()
                                }
                                "accountAvailableGomeBeanChange" -> {
                                    showToast("${response?.dataInfo?.errMsg}")
                                    initDataType(1)
                                }
                                else -> {
                                    if (!response?.dataInfo?.errMsg.isNullOrEmpty()) {
                                        showToast("${response?.dataInfo?.errMsg}")
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?, response: ReturnHandleCancleOrRejectResponse?) {
                    hideLoadingDialog()
                    super.onError(errorCode, errorMsg, response)
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    hideLoadingDialog()
                }

                override fun onNetError() {
                    super.onNetError()
                    hideLoadingDialog()
                }
            }
        )
    }

    // Same flow as handleCancle, for the reject request, keyed on isRejectOrder.
    private fun handleReject() {
        showLoadingDialog()
        returnManageModel.handleRejectStaffOrder(rejectHandleInfoRequest,
            object : ApiObserver<ReturnHandleCancleOrRejectResponse>() {
                override fun onSuccess(response: ReturnHandleCancleOrRejectResponse?) {
                    hideLoadingDialog()
                    if (response?.dataInfo != null) {
                        if ("Y" == response?.dataInfo?.isRejectOrder) {//成功
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            when (response.dataInfo?.errCode) {
                                "10" -> {
                                    CommonDialogBuilder(mContext).setMessage("${response?.dataInfo?.errMsg}").setPositiveText("确定").build().show()
                                }
                                "accountAvailableGomeBeanChange" -> {
                                    showToast("${response?.dataInfo?.errMsg}")
                                    initDataType(1)
                                }
                                else -> {
                                    if (!response?.dataInfo?.errMsg.isNullOrEmpty()) {
                                        showToast("${response?.dataInfo?.errMsg}")
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?, response: ReturnHandleCancleOrRejectResponse?) {
                    hideLoadingDialog()
                    super.onError(errorCode, errorMsg, response)
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    hideLoadingDialog()
                }

                override fun onNetError() {
                    super.onNetError()
                    hideLoadingDialog()
                }
            }
        )
    }

    /**
     * 审单提交同步返回的是：可以预约换货
     */
    private fun showExchangeReserveDialog(response: ReturnSubmitAuditResponse?) {
        // Not cancelable: its only button opens the goods details for this returnRequestId and
        // closes this screen with RESULT_OK.
        CommonDialogBuilder(this)
            .setTitle(response?.toastTitle)
            .setMessage(response?.toastContent)
            .setCancelable(false)
            .setPositiveText(getString(R.string.return_confirm_i_know))
            .setPositiveListener { dialog, which ->
                ReturnComponent.openReturnGoodsDetailsActivity(this, returnRequestId, storeId)
                setResult(Activity.RESULT_OK)
                finish()
            }.build().show()
    }

    // Returns false; initViews sets up the status bar itself.
    override fun setStatusBar(): Boolean {
        return false
    }

    /**
     * 提交申请前，转图片提示
     */
    private fun showTranformPicDialog() {
        // Confirm runs submitFormData again with the picture check skipped for that single pass,
        // then restores the flag. Cancel closes the dialog without submitting.
        CommonDialogBuilder(this)
            .setMessage(getString(R.string.re_return_apply_form_pic_content)).setMessageCentered(true)
            .setCancelable(true)
            .setPositiveText(getString(R.string.re_return_apply_form_pic_ok))
            .setNegativeText(getString(R.string.re_return_apply_form_pic_cancel))
            .setPositiveListener { dialog, which ->
                canSubmit = true
                skipPicUploadCheck = true
                submitFormData()
                skipPicUploadCheck = false
            }
            .setNegativeListener { dialog, _ -> dialog.dismiss() }
            .build().show()
    }

    private fun refreshReturnFreight(isHide: Boolean) {
    }
}
