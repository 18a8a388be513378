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

/**
 * 售后-退换货单处理-Activity
 * 列表Adapter RecyclerViewAdapter
 */
@IActivity(value = "/SReturn/ReturnAndExchangeDetailActivity")
class ReturnAndExchangeDetailActivity
    :
    ReturnBaseActivity<RAEDetailContract.View, RAEDetailContract.Pre>(),
    RAEDetailContract.View {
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

    private lateinit var delivery: Delivery

    var maxSelectNum = 5

    //图片使用
    private lateinit var selectList: ArrayList<String>
    private lateinit var pictureAdapter: ReturnDetailImageAdapter

    lateinit var statusLayoutManager: StatusLayoutManager

    /**
     * 同意、提交退换货单处理
     */
    var canSubmit: Boolean = true

    /**
     * 是否第一次初始化图片模块
     */
    private var isFirstInitPicModule = true

    /**
     * 选图结果回调，刷新图片列表
     */
    private val onPhotoPickListener = object : OnPhotoPickListener {
        // Clears and refills selectList in place, because the same list object is handed to the
        // picker as the preselection and to pictureAdapter. A cancelled pick keeps the old
        // selection. A null result leaves the list empty.
        override fun onPhotoPick(isUserCancel: Boolean, list: List<String>?, isOriginal: Boolean) {
            if (!isUserCancel) {
                selectList.clear()
                if (list != null) {
                    selectList.addAll(list)
                }
            }
            // Runs on cancel too, so the grid always redraws from selectList.
            pictureAdapter.setList(selectList)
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
            // Allows at most maxSelectNum pictures, with the current selection passed back to the
            // picker as already chosen.
            val builder = PickerBuilder.Builder()
                .setMaxCount(maxSelectNum).setShowCamera(true)
                .setSelectedPic(selectList)
                .builder()
            PhotoPickerLauncher.getInstance().startPicker(mContext, builder, onPhotoPickListener)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.returns_activity_return_and_exchange_detail
    }

    // The order matters: initExtra must run before initView, which reads the title from the
    // extras. initData must run before any add-picture click, since it creates selectList and
    // pictureAdapter.
    override fun initCreate(savedInstanceState: Bundle?) {
        return_tv_titleBar.setNavigation(this, "","")
        initExtra()
        initView()
        initData()
        initStatusLayoutManager()
    }

    // Reloads the detail on every resume, not just the first. The ids may be null if the intent
    // lacked those extras.
    override fun onPersenterResume() {
        super.onPersenterResume()
        showDataContent()
        presenter.getReturnCancleOrRejectDetail(detailId, commerceItemId)
    }

    private fun initExtra() {
        // getStringExtra returns null for an absent key, which is why these fields are nullable.
        detailId = intent.getStringExtra("detailId")
        commerceItemId = intent.getStringExtra("commerceItemId")
        shipId = intent.getStringExtra("shipId")
        storeId = intent.getStringExtra("storeId")
        mTitleBarText = intent.getStringExtra("titleBarText")
    }

    private fun initView() {
        LogUtils.i("ReturnsDetail","ReturnAndExchangeDetailActivity 界面初始化...")

        return_tv_titleBar.setTitle(mTitleBarText)

        // Replaces the field's initial 100 with the no-type code before any data arrives.
        currentDetailType = DetailTypeEnum.DETAIL_NON_TYPE.code
    }

    private fun initData() {
        // Resets the picture limit to 5, even if maxSelectNum was changed before creation
        // finished.
        maxSelectNum = 5

        submitDealRequest = ReturnRequestAgentDtoRequest()
        selectList = ArrayList()
        formData = ArrayList()

        // Must follow the selectList assignment so the adapter and the picker callback share one
        // list. Throws if mContext is null.
        pictureAdapter =
            ReturnDetailImageAdapter(
                mContext!!,
                selectList
            )
    }
    /**
     * 初始化加载动画的问题
     */
    private fun initStatusLayoutManager() {
        statusLayoutManager = StatusLayoutManager.newBuilder(return_cl_content).emptyResId(R.layout.returns_layout_empty).build()
        // Tapping the error view only switches to the loading state.
        statusLayoutManager.setDefaultErrorClickListener {
            statusLayoutManager.showLoading()
        }
    }

    override fun createPresenter(): RAEDetailContract.Pre {
        return RAEDetailPreImp(this)
    }


    inner class ReturnReasonSelectListener(
        private val viewReasonList: List<ViewReason>,
        private val returnAndExchangeDetailActivity: ReturnAndExchangeDetailActivity,
        private val options1Items: ArrayList<String>,
        private val reasonCode: String,
        private val selectPosition: Ref.IntRef,
        private val selector: ((ViewReason) -> Unit)

    ) : OnOptionSelectListener {
        override fun onOptionSelect(position: Int) {
            // The position indexes both viewReasonList and options1Items, which the dialog builder
            // fills in the same order. A position outside the list throws.
            viewReasonList[position]?.also {
                // Shows the chosen label, or an empty string when the label is null or empty.
                returnAndExchangeDetailActivity.setText(returnAndExchangeDetailActivity,
                    if (options1Items[position].isNullOrEmpty()) "" else options1Items[position])
                selector.invoke(it)
            }
        }

    }

    inner class CouponReasonSelectListener(
        private val selector: ((ViewReason, Int) -> Unit),
        private val viewReasonList: List<ViewReason>

    ) : OnOptionSelectListener {
        override fun onOptionSelect(position: Int) {
            // Passes the position back with the reason, the same index form the dialog takes as
            // its selection.
            viewReasonList[position]?.also {
                selector.invoke(it, position)
            }
        }


    }

    inner class InstallMethodSelectListener(
        private val viewReasonList: List<SupportInstallMethod>,
        private val returnAndExchangeDetailActivity: ReturnAndExchangeDetailActivity,
        private val options1Items: ArrayList<String>,
        private val reasonCode: Int?,
        private val selectPosition: Ref.IntRef,
        private val selector: ((SupportInstallMethod) -> Unit)

    ) : OnOptionSelectListener {
        override fun onOptionSelect(position: Int) {
            // The methodList and options1Items built in showInstallMethodDialog share indexes, so
            // the position picks the matching method.
            viewReasonList[position]?.also {
                returnAndExchangeDetailActivity.setText(returnAndExchangeDetailActivity,
                    if (options1Items[position].isNullOrEmpty()) "" else options1Items[position])
                selector.invoke(it)
            }
        }

    }

    inner class NoInstallReasonSelectListener(
        private val viewReasonList: List<String>,
        private val returnAndExchangeDetailActivity: ReturnAndExchangeDetailActivity,
        private val reasonCode: String?,
        private val selectPosition: Ref.IntRef,
        private val selector: ((String) -> Unit)

    ) : OnOptionSelectListener {
        override fun onOptionSelect(position: Int) {
            // Each entry here is both the label shown and the value handed to the selector.
            viewReasonList[position]?.also {
                returnAndExchangeDetailActivity.setText(returnAndExchangeDetailActivity,
                    if (viewReasonList[position].isNullOrEmpty()) "" else viewReasonList[position])
                selector.invoke(it)
            }
        }

    }

    override fun showReturnReasonDialog(reasonCode: String, selector: (ViewReason) -> Unit) {
        val options1Items = arrayListOf<String>()
        val selectPosition = Ref.IntRef()
        selectPosition.element = 0
        // Preselects the last reason whose code equals reasonCode, or the first item if none
        // matches. Throws if any desc is null.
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

    override fun showReturnCouponReasonDialog(
        couponReasons: List<ViewReason>,
        selection: Int,
        selector: (ViewReason, Int) -> Unit
    ) {
        val options1Items = arrayListOf<String>()
        // Null reasons or descriptions become empty labels, so each label index still matches
        // couponReasons.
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

    override fun showInstallMethodDialog(
        methodCode: Int?,
        selector: (SupportInstallMethod) -> Unit
    ) {
        val options1Items = arrayListOf<String>()
        val selectPosition = Ref.IntRef()
        selectPosition.element = 0

        // Uses the first ViewCustomer in formData. If there is none, or it has no install info or
        // method list, no dialog is shown.
        val methodList = (formData.find {
            it is ViewCustomer
        } as? ViewCustomer)?.installInfo?.supportInstallMethodList ?: return
        methodList.forEachIndexed { index, viewReason ->
            options1Items.add(viewReason.installMethodName!!)
            // Compares nullable Ints, so a null methodCode matches a method whose code is also
            // null.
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

    override fun showNoInstallReasonDialog(notInstallReason: String, selector: (String) -> Unit) {
        val selectPosition = Ref.IntRef()
        selectPosition.element = 0
        // This local reasonList shadows the field of the same name.
        val reasonList = (formData.find {
            it is ViewCustomer
        } as? ViewCustomer)?.installInfo?.donotInstallReasonList ?: return
        // Preselects the last entry equal to notInstallReason, or the first item if none matches.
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
}
