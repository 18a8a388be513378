package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress
import cn.cyroza.staff.buss.areaddress.util.OpenAddressManager
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.select.ui.fragment.NewDeliveryDialogFragment
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.CreateOrderConstants
import cn.cyroza.staff.buss.createorder.adapter.CatTagAdapter
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.CustomerAddress
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.JumpBuildFileParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SlotsBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.TimeOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportOptions
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

/**
 * Takes its launch parameters and address from the intent, or from the saved bundle after
 * recreation.
 */
class CreateOrderBuildFileActivity : BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView, CreateOrderBuildFilePresenter>(),
        View.OnClickListener, OnBackListener, CreateOrderBuildFileContact.IBuildFileView,
        LocationListener2, TagFlowLayout.OnTagClickListener {
    private var buildFileData: BuildFileResponse? = null
    lateinit var productId: String
    var mNotInstallTimeOption: List<TimeOptions>? = null
    lateinit var mJumpBuildFileParams: JumpBuildFileParams
    private var jsdCode: String? = null
    private var addressManager: OpenAddressManager? = null
    lateinit var statusLayoutManager: StatusLayoutManager
    var transportSlots: SlotsBean? = null
    var mSelectTransportSlots: SlotsBean? = null
    var mSelectInstallSlots: SlotsBean? = null
    private var installSlots: SlotsBean? = null


    private var currentAddress: CustomerAddress? = null
    private var mInstallInfo: InstallInfo? = null

    private lateinit var mTransportType: String

    var mDeliverAdapter: CatTagAdapter? = null

    private var mSelectTransportData: String? = null
    /**
     * 0 matches neither SELECT_TRANSPORT_TYPE nor SELECT_INSTALL_TYPE, so it stands for no
     * selection yet.
     */
    private var mCurrentSelectType: Int = 0
    private lateinit var transportDay: String//普通家配选中的日期
    var mYunNengStart: String? = null
    var mYunNengStartDate: String? = null
    private lateinit var mSelectInstallDay: String //安配选中日期
    private lateinit var mSelectInstallDayOld: String
    private lateinit var transportDayOld: String
    private lateinit var mYunNengStartDateOld: String
    private lateinit var mYunNengSelectedDataOld: String
    private var selectInstallOption: Int = 0
    private var selectTransportOption: Int = 0
    var mSelectInstallOptions: InstallOptions? = null
    var mSelectTransportOptions: TransportOptions? = null
    var mSelectTransportTimeOptions: TimeOptions? = null
    var mSelectInstallTimeOptions: TimeOptions? = null
    var mYunNengSelectedData: String? = null
    private var mAccurateExpressMoneyTv: TextView? = null
    var mInstallStartDate: String? = null
    private var mSelectInstallCode: String? = null
    var mSource: String? = "1"
    var mSellerBillId: String? = ""
    var mYunNengEffective: Int = 30
    var mInstallNengEffective: Int? = 53
    var mSavedAddressUserInfo: AddressUserInfo? = null

    var recentlyAddress: RecentlyAddress = RecentlyAddress()
    var recentlyAddressNew: RecentlyAddress = RecentlyAddress()



    private var mIsChangeTabRequest = false
    private var mIsSupportAccurateDelivery = false

    private var mSelectedTimeTypeOld: String? = null
    private var mSelectedTimeType: String = "0"
    private var mTimeList: ArrayList<TimeOptions> = ArrayList()
    private var mTagsStringArray: Array<String>? = null
    private var mCurrentRecentlyAddress: RecentlyAddress? = null

    private val SELECT_TRANSPORT_TYPE = 1
    private val SELECT_INSTALL_TYPE = 2
    /**
     * Eight-digit dates with no separators: year, month, then day.
     */
    private var mDataFormat = "yyyyMMdd"
    private var addressSelectType = 1
    private var installTimeState = 1
    private var transportTimeState = 1
    private var installTypeState = 1
    private var noInstallReason = ""
    private val MAX_SELECTED_DATE = 364
    private var mSavedAddressId: String? = ""


    private var deliveryDialogFragment: NewDeliveryDialogFragment? = null

    var mAddressUserInfo: CreordAddressUserInfo? = null

    private var mRecentlyAddress: RecentlyAddress? = null;//最近访问地址




    var productType: String? = null

    private var mSaveAddressBack : Boolean = true; // 是否从保存地址页面返回的

    var mIsFromModifyAddress: Boolean? = null// 是否是从修改地址页面返回的

    var mIsShowSlotsDialog: Boolean? = null

    var mSelectType: String? = "init"


    override fun createPresenter(): CreateOrderBuildFilePresenter {
        return CreateOrderBuildFilePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(cn.cyroza.staff.buss.createorder.R.layout.creord_activity_build_file)
        // Must run before the other setup steps. It assigns the lateinit fields, and reading one
        // before it is set throws UninitializedPropertyAccessException.
        initParams(savedInstanceState)
        initViews()
        initListener()
        recordInfo
    }


    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, not only on first creation, so the permission
        // check repeats after the user comes back from elsewhere.
        checkPermission()
    }

    private fun initParams(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // This extra must be present. Assigning a null platform value to this non-null
            // lateinit property throws here, not at a later use.
            mJumpBuildFileParams = intent.getParcelableExtra(CreateOrderConstants.ConstantKeys.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ACTIVITY)
            mAddressUserInfo = intent.getParcelableExtra<CreordAddressUserInfo>(CreateOrderConstants.ConstantKeys.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ADDRESS)
        }else {
            // On recreation the saved bundle replaces the intent. Both sources use the same keys,
            // so whatever saves the state must write these two parcelables under them.
            mJumpBuildFileParams = savedInstanceState.getParcelable(CreateOrderConstants.ConstantKeys.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ACTIVITY)
            mAddressUserInfo = savedInstanceState.getParcelable<CreordAddressUserInfo>(CreateOrderConstants.ConstantKeys.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ADDRESS)
        }
        productType = mJumpBuildFileParams.productType
        // These overwrite the declared defaults ("1", "", "0") on every start, including with null
        // if the params carry none.
        mSource = mJumpBuildFileParams.source
        mSellerBillId = mJumpBuildFileParams.sellerBillId
        productId = mJumpBuildFileParams.itemId
        mSelectedTimeType = mJumpBuildFileParams.selectedTimeType

        // Only "Y" turns accurate delivery on. "N", null or any other value leaves the false
        // default from the field declaration, so this second check never changes the result.
        if (mJumpBuildFileParams.supportExact == "Y") {  //Y表示允许精准配送    N表示维持现状
            mIsSupportAccurateDelivery = true
        }
        if (mJumpBuildFileParams.supportExact == "N") {
            mIsSupportAccurateDelivery = false; //普通配送
        }
    }


}
