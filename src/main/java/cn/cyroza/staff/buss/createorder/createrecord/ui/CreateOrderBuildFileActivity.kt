/*
 * Collects delivery and installation choices for one order item and saves them. onCreate reads
 * JumpBuildFileParams from the intent or the saved bundle, and getRecordInfo asks the presenter
 * for a BuildFileResponse. setBuildFileInfo stores that response, resets the rows, and replays the
 * server-selected transport option, install option and time slots through initData,
 * transitionTransportData, transitionInstallData and initSelectTime. Taps on the rows open option
 * and time dialogs; their callbacks rewrite a shared set of selection fields and start presenter
 * queries, whose results return through setTimeOptionData, setInstallTimeOptionData and
 * setInstallTimeData. Address changes go through saveAddress, whose success callback either
 * reloads the record or continues to saveOrderBuildFile, which builds the request objects from
 * those fields with fallbacks. Fields ending in Old keep the last confirmed delivery and install
 * choice so that cancel and back in the time dialog can roll the others back.
 */
package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo
import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress
import cn.cyroza.staff.buss.areaddress.manager.MemberCardLauncher as MemberCardUtils
import cn.cyroza.staff.buss.areaddress.util.OpenAddressManager
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.bean.SelectedMonthBean
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.select.callback.OnCancelListener
import cn.cyroza.staff.buss.base.select.callback.OnOptionSelectListener
import cn.cyroza.staff.buss.base.select.callback.OnTabSelectListener
import cn.cyroza.staff.buss.base.select.callback.OnTimeSelectClickListener
import cn.cyroza.staff.buss.base.select.ui.fragment.NewDeliveryDialogFragment
import cn.cyroza.staff.buss.base.select.ui.fragment.SelectOptionDialogFragment
import cn.cyroza.staff.buss.base.select.utils.SelectDayUtils
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.CreateOrderConstants
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.adapter.CatTagAdapter
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createorder.utils.CreateOrderUtils
import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.CustomerAddress
import cn.cyroza.staff.buss.createorder.createrecord.bean.DeliveryMonthsParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallRequestParam
import cn.cyroza.staff.buss.createorder.createrecord.bean.JumpBuildFileParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.ModifyAddressRequestBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.SaveAddressRequestParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SlotsBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.TimeOption
import cn.cyroza.staff.buss.createorder.createrecord.bean.TimeOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportRequestParam
import cn.cyroza.staff.buss.createorder.createrecord.constant.BuildFileConstants
import cn.cyroza.staff.buss.createorder.createrecord.utils.StringFlagParser as CreateRecordHelper
import com.cyroza.ecmall.gpermission.GomePermissionManager
import com.cyroza.ecmall.gpermission.PermissionCallback
import com.cyroza.ecmall.gpermission.PermissionItem
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.lbs.LbsManager
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.frame.lbs.model.Location2
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.toast.ToastUtils
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.creord_activity_create_order_build_file.*
import kotlinx.android.synthetic.main.creord_file_activity_order_build_file.*

class CreateOrderBuildFileActivity : BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView, CreateOrderBuildFilePresenter>(),
        View.OnClickListener, OnBackListener, CreateOrderBuildFileContact.IBuildFileView,
        LocationListener2, TagFlowLayout.OnTagClickListener {
    // Last record delivered to setBuildFileInfo and null until the first load finishes, so it is
    // read through safe calls. When its customerAddress is null the screen runs the no-address
    // flow: the address block is hidden, and several taps open the member card dialog instead of a
    // picker.
    private var buildFileData: BuildFileResponse? = null
    // Assigned from the item id in initParams. Because it is lateinit, reading it before onCreate
    // has reached initParams throws.
    lateinit var productId: String
    // Holds the options that showNoInstallTypeDialog lists, using each option's date field as the
    // label. setInstallTimeOptionData fills it when the first returned option has no slots. While
    // it is null, the no-install reason dialog does nothing.
    var mNotInstallTimeOption: List<TimeOptions>? = null
    // Launch arguments, taken from the intent on a fresh start or from the saved bundle after
    // recreation. Nearly every presenter call takes its item, business type, customer type and
    // customer id from here. onSaveInstanceState writes it back under the same key.
    lateinit var mJumpBuildFileParams: JumpBuildFileParams
    // Becomes JSD or an empty string whenever the store staff delivery check box changes state,
    // including when showPickTips sets isChecked. It stays null if the box never changes. It is
    // passed as the last argument of every TransportRequestParam built in saveOrderBuildFile.
    private var jsdCode: String? = null
    // Created in initListener, so it is null only before onCreate finishes. It serves both the GPS
    // division lookup in onLocationChanged and the district and town picker in changeAddress.
    private var addressManager: OpenAddressManager? = null
    // Wraps the scroll view. Its reload callback calls getRecordInfo again, and setBuildFileInfo
    // switches it to the success layout.
    lateinit var statusLayoutManager: StatusLayoutManager
    // Delivery slot chosen in the time dialog or marked selected by the server. Its code, start
    // and end are sent with every install slot query, with an empty string when null. Choosing
    // another transport option clears it.
    var transportSlots: SlotsBean? = null
    // Twin of transportSlots. saveOrderBuildFile falls back to it for code, start and end. Its
    // installSync flag decides whether the install time may mirror the delivery time.
    var mSelectTransportSlots: SlotsBean? = null
    // Install slot used for the save. Its start and end times take priority over installSlots in
    // InstallRequestParam. When install syncs with delivery, showInstallTypeDialog fills it with a
    // placeholder carrying only the delivery start and end.
    var mSelectInstallSlots: SlotsBean? = null
    // Install slot whose code, when non-empty, makes saveOrderBuildFile send mInstallStartDate as
    // the install receive time. Picking a day from a plain day list resets it to null.
    private var installSlots: SlotsBean? = null


    // Copy of buildFileData.customerAddress made by transitionAddressData. In every address
    // fallback chain it is the second source, after mRecentlyAddress.
    private var currentAddress: CustomerAddress? = null
    // Install block of the last response. setInstallTimeData can replace it with a newer one.
    // showInstallTypeDialog lists its options, and installTimeEffective reads the option at
    // selectInstallOption.
    private var mInstallInfo: InstallInfo? = null

    // Code of the chosen transport option. Most install time queries are skipped while it is null.
    private var mTransportType: String? = null//运输类型

    // Adapter for the two-tag flow layout shown when the customer has no address. onTagClick
    // resets its selection to the first tag on every tap.
    var mDeliverAdapter: CatTagAdapter? = null

    private var mSelectTransportData: String? = null
    // Tells which dialog a pending slot query belongs to: 1 for delivery, 2 for install. It is set
    // just before the presenter is queried, so the response opens showTimeSelectDialog with the
    // right title. Cancel and back read it to decide which Old fields to restore.
    private var mCurrentSelectType: Int = 0
    // Holds either a yyyyMMdd string, from server options or the time dialog, or an epoch-millis
    // string, from showDeliveryDateDialog, showDaySelectDialog and refreshSlotsData.
    // refreshSlotsData and the flag 1 paths in the two date methods call toLong on it, so they
    // expect the millis form.
    private var transportDay: String? = null//普通家配选中的日期
    // transportInfo.startDate from the last load. It is the transport time sent to
    // queryInstallTime when the install block came without a start date of its own.
    var mYunNengStart: String? = null
    // Delivery start day as yyyyMMdd, produced by longToString from the picked millis value.
    // saveOrderBuildFile uses it as a date fallback and as the calendar start for ordinary
    // delivery.
    var mYunNengStartDate: String? = null
    // Install day that goes into InstallRequestParam first. Server options, day lists, the time
    // dialog and the no-install reason dialog all overwrite it.
    private var mSelectInstallDay: String? = null //安配选中日期
    // Last install day confirmed in the time dialog. Cancel, back, or an empty pick while the
    // install dialog is current copy it back into mSelectInstallDay.
    private var mSelectInstallDayOld: String? = null
    // Value of transportDay when a delivery slot was last confirmed. It is restored by the same
    // rollback paths as the other Old fields.
    private var transportDayOld: String? = null
    // Snapshot of mYunNengStartDate taken at the last confirmed delivery slot, and restored on
    // cancel or back.
    private var mYunNengStartDateOld: String? = null
    // Snapshot of mYunNengSelectedData taken right after it was set to the confirmed date. Rolling
    // back therefore returns to that confirmed choice, not to an earlier one.
    private var mYunNengSelectedDataOld: String? = null
    // Index into mInstallInfo.installOptions. It is the preselected row of the install type dialog
    // and the option whose effective days installTimeEffective reads.
    private var selectInstallOption: Int = 0
    // Index into transportInfo.transportOptions. deliveryTimeEffective and deliveryStartDate read
    // the option at this index. It starts at 0, so until the user picks a transport option those
    // getters read the first option.
    private var selectTransportOption: Int = 0
    // Chosen install option. Setting a new transport option or day clears it. The branches of
    // transitionInstallData and setInstallTimeAvailable depend on its code and operateFlag.
    var mSelectInstallOptions: InstallOptions? = null
    // Chosen transport option, either the server-selected one from initData or the user's pick.
    // Its operateFlag chooses the row states in transitionTransportData and the request shape in
    // saveOrderBuildFile.
    var mSelectTransportOptions: TransportOptions? = null
    // Server time option for delivery found selected by initSelectTime. It is a fallback for the
    // date and for the verify fields in saveOrderBuildFile.
    var mSelectTransportTimeOptions: TimeOptions? = null
    // Install time option whose date and calendarDate feed InstallRequestParam. When install syncs
    // with delivery, showInstallTypeDialog replaces it with a placeholder holding only a
    // calendarDate.
    var mSelectInstallTimeOptions: TimeOptions? = null
    // Delivery date sent first in TransportRequestParam. transitionInstallData also copies it into
    // mSelectInstallDay for hang and base install under operateFlag 2.
    var mYunNengSelectedData: String? = null
    private var mAccurateExpressMoneyTv: TextView? = null
    // Install start day as yyyyMMdd. It is sent as the start date of install slot queries and
    // becomes the install day picked from a day list.
    var mInstallStartDate: String? = null
    // Install code used for the save and for several branches. It can differ from
    // mSelectInstallOptions.code: initNoAddressView forces it to the not-install code when no
    // address exists.
    private var mSelectInstallCode: String? = null
    // Entry source, overwritten from the launch params. showTimeSelectDialog enables the
    // precise-delivery dialog type only when this equals 1.
    var mSource: String? = "1"
    // Seller bill id from the launch params, passed through to every presenter query and to the
    // save.
    var mSellerBillId: String? = ""
    var mYunNengEffective: Int = 30
    // Fallback window length used when installTimeEffective is null. The install date dialog
    // receives this minus one, so 53 gives 52.
    var mInstallNengEffective: Int? = 53
    // Address payload for saveAddress. After each load it holds the customer address with a null
    // id. onActivityResult replaces it with the saved address picked on another screen, so a
    // non-null id marks that pick in the no-address checks.
    var mSavedAddressUserInfo: AddressUserInfo? = null

    // Seed for the address picker in changeAddress. Its province, city, district and town are
    // copied from the customer address before the picker opens.
    var recentlyAddress: RecentlyAddress = RecentlyAddress()
    // Address returned by the picker. modifyAddress copies its district and town into the customer
    // address only after the presenter reports success.
    var recentlyAddressNew: RecentlyAddress = RecentlyAddress()



    private var mIsChangeTabRequest = false
    // True only when supportExact is Y. Together with centralized distribution and source 1, it
    // switches showTimeSelectDialog to dialog type 1.
    private var mIsSupportAccurateDelivery = false

    // Time type in force before the last confirmed delivery slot. It is restored only when
    // non-empty, so the first rollback keeps the current type.
    private var mSelectedTimeTypeOld: String? = null
    // Time type sent with slot queries and the save: 0 for the left tab, 1 for the right tab, 3
    // after showStoreDeliveryView. Choosing a transport option resets it to 0.
    private var mSelectedTimeType: String? = "0"
    // Time options behind the open dialog. The dialog callbacks use it to map the chosen date and
    // label back to the server's SlotsBean objects.
    private var mTimeList: ArrayList<TimeOptions> = ArrayList()
    // Tag labels, built once from string resources the first time initFlowLayout runs.
    private var mTagsStringArray: Array<String>? = null
    private var mCurrentRecentlyAddress: RecentlyAddress? = null

    // Marks delivery time selection. It is also sent to presenter queries as the string 1 through
    // selectType.toString().
    private val SELECT_TRANSPORT_TYPE = 1
    // Marks install time selection, sent as the string 2. The no-install reason queries pass that
    // same literal directly.
    private val SELECT_INSTALL_TYPE = 2
    // Pattern of every day string this class parses or formats, so values such as transportDay
    // from the server must use it.
    private var mDataFormat = "yyyyMMdd"
    private var addressSelectType = 1
    // Mirrors the install option's operateFlag as a number. A tap on the install time row is
    // ignored while it is 2, unless the code is hang or base install.
    private var installTimeState = 1
    // Mirrors the transport option's operateFlag. While it is 2, a tap on the delivery time row
    // does nothing.
    private var transportTimeState = 1
    // Set alongside the other two state fields in the transition methods.
    private var installTypeState = 1
    private var noInstallReason = ""
    // Length of the day list offered for phone booking, in place of the option's effective days.
    private val MAX_SELECTED_DATE = 364
    // Id of the saved address picked in onActivityResult. initAddressIdParams returns it to the
    // caller; it stays an empty string if none was picked.
    private var mSavedAddressId: String? = ""


    // Time dialog kept after it is shown. setTimeOptionData updates it in place while it is
    // showing, instead of opening a second one.
    private var deliveryDialogFragment: NewDeliveryDialogFragment? = null

    // Address from the launch params or the saved bundle. It is the last fallback for province,
    // city, district and town in the no-install queries, and onSaveInstanceState writes it back.
    var mAddressUserInfo: CreordAddressUserInfo? = null

    // First source in every address fallback chain. Several branches treat this or a non-null
    // customer address as meaning an address exists.
    private var mRecentlyAddress: RecentlyAddress? = null;//最近访问地址




    // Product type from the launch params. The value 2 makes isSuitGoods true, and then the
    // address line cannot be tapped to edit.
    var productType: String? = null

    // Decides what saveAddressSuccess does next: true reloads the record, false continues to
    // saveOrderBuildFile.
    private var mSaveAddressBack : Boolean = true; // 是否从保存地址页面返回的

    // Set on a successful district and town change. saveAddressSuccess then reloads once and
    // clears it, before looking at mSaveAddressBack.
    var mIsFromModifyAddress: Boolean? = null// 是否是从修改地址页面返回的

    // True while the time dialog opened by showTimeSelectDialog is up. onBackListener rolls back
    // only when this is true.
    var mIsShowSlotsDialog: Boolean? = null

    // Last selection source: init, install or delivery. setInstallTimeAvailable hides the install
    // time row for the phone booking code only in the init and install states.
    var mSelectType: String? = "init"


    override fun createPresenter(): CreateOrderBuildFilePresenter {
        return CreateOrderBuildFilePresenter()
    }

    // Order matters here. The parameters must be read before the views and listeners, because
    // getRecordInfo and the click handlers read mJumpBuildFileParams.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(cn.cyroza.staff.buss.createorder.R.layout.creord_activity_build_file)
        // Assigns the lateinit launch params. Moving anything that reads them above this line
        // throws.
        initParams(savedInstanceState)
        initViews()
        initListener()
        // Starts the first load and shows the loading dialog. setBuildFileInfo is the method that
        // hides it.
        getRecordInfo()
    }


    // Permission is checked on every start, because onStop stops location updates. A grant then
    // restarts them through initLocationListener.
    override fun onStart() {
        super.onStart()
        checkPermission()
    }

    // On a fresh start the intent must carry both extras. A missing launch params extra makes the
    // assignment to the non-null lateinit field throw, and a missing address extra just leaves
    // mAddressUserInfo null.
    private fun initParams(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            mJumpBuildFileParams = intent.getParcelableExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ACTIVITY)
            mAddressUserInfo = intent.getParcelableExtra<CreordAddressUserInfo>(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ADDRESS)
        }else {
            mJumpBuildFileParams = savedInstanceState.getParcelable(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ACTIVITY)
            mAddressUserInfo = savedInstanceState.getParcelable<CreordAddressUserInfo>(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ADDRESS)
        }
        // Copies the launch values into fields. Each field is overwritten again on every onCreate.
        productType = mJumpBuildFileParams.productType
        mSource = mJumpBuildFileParams.source
        mSellerBillId = mJumpBuildFileParams.sellerBillId
        productId = mJumpBuildFileParams.itemId
        mSelectedTimeType = mJumpBuildFileParams.selectedTimeType

        // Any supportExact value other than Y or N leaves mIsSupportAccurateDelivery at its
        // default false.
        if (mJumpBuildFileParams.supportExact == "Y") {  //Y表示允许精准配送    N表示维持现状
            mIsSupportAccurateDelivery = true
        }
        if (mJumpBuildFileParams.supportExact == "N") {
            mIsSupportAccurateDelivery = false; //普通配送
        }
    }
    /**
     * 运能生效天数
     */

    private fun initViews() {
        // Binds the title bar, the status layout and the mobile field's focus behaviour. Rows
        // themselves get their click handler in initListener.
        mAccurateExpressMoneyTv = findViewById(R.id.record_accurate_express_money_tv)
        // The mobile field is emptied each time it gains focus. submit compares the field with the
        // server mobile, so focusing alone turns the address into an edit that must pass the
        // 11-digit check.
        findViewById<EditText>(R.id.et_order_create_file_mobile).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                findViewById<EditText>(R.id.et_order_create_file_mobile).setText("")
            }
        }

        // The title bar back arrow reports the saved address id before closing, the same as the
        // system back button.
        val builder = TitleBar.Builder().leftViewClick { _: View? ->
            initAddressIdParams()
            finish()
        }
        findViewById<TitleBar>(R.id.title_bar_vw).setTitleBarBuilder(builder)
        findViewById<TitleBar>(R.id.title_bar_vw).setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
        // The status layout wraps the scroll view. Its reload tap repeats getRecordInfo with the
        // same launch params.
        statusLayoutManager = StatusLayoutManager.Builder(findViewById<ScrollView>(R.id.sv_order_create_record))
                .setDefaultLayoutsBackgroundColor(Color.WHITE)
                .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                    override fun onReLoadClick(v: View) {
                        getRecordInfo()
                    }
                }).build()
    }

    // Creates the address manager and routes row taps to onClick. It must run before any location
    // or address event, because those dereference addressManager.
    private fun initListener() {
        addressManager = OpenAddressManager(this)
        findViewById<RelativeLayout>(R.id.rl_create_file_install_type).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_create_file_install_time).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_create_file_give_time).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_create_file_give_type).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_order_file_no_install_cause).setOnClickListener(this)
        findViewById<Button>(R.id.creord_button).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_order_create_file_detail_address).setOnClickListener(this)
        // Toggling the box sets the code only. Nothing is sent until submit builds the transport
        // request.
        findViewById<CheckBox>(R.id.cb_store_staff_delivery).setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            jsdCode = if (isChecked) "JSD" else ""
        })
    }

    // The location manager is used as a singleton. This screen becomes its listener, and each call
    // restarts location updates.
    private fun initLocationListener() {
        LbsManager.getInstance().initialize(this)
        LbsManager.getInstance().setLocationListener(this)
        LbsManager.getInstance().startLocation()
    }

    // Requests coarse location, external storage and fine location, in that order. Location starts
    // only when the callback reports the first two results as granted; fine location, at index 2,
    // is not checked.
    private fun checkPermission() {
        val items: Array<PermissionItem> = arrayOf(
                PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION), PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE), PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION))
        GomePermissionManager.Builder(*items)
                .setGomePermissionListener(object : PermissionCallback {
                    public override fun onGomePermission(permissions: Array<String>, grantResults: IntArray) {
                        // The callback's results follow the items array, so index 0 is coarse
                        // location and index 1 is external storage.
                        if (grantResults != null && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                                && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        ) {
                            initLocationListener()
                        }
                    }
                })
                .setDialogisShow(true)
                .setDialogisShowRationale(true)
                .builder().request(this)
    }

    // Any result for request code 999 starts location without looking at grantResults. Other
    // request codes are ignored.
    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            999 ->
                initLocationListener()
        }
    }

    // Shows the loading dialog and queries the record. businessType is converted with toInt, so a
    // non-numeric business type throws here.
    private fun getRecordInfo() {
        showLoadingDialog()
        presenter.queryRecordInfo(mJumpBuildFileParams.customerId, mJumpBuildFileParams.itemId,
                mJumpBuildFileParams.businessType.toInt(), mJumpBuildFileParams.customerType, mSource, mSellerBillId)
    }

    // Each fix first resolves the division the address manager already holds, then registers a
    // listener for the GPS-based division and hands it the coordinates.
    public override fun onLocationChanged(location: Location2?) {
        // Uses whatever division the manager holds before the new coordinates are saved, so this
        // first lookup can reflect the previous fix.
        getCurryAddress(addressManager?.inventoryDivision)
        addressManager?.setGpsLocationListener(object : OpenAddressManager.OnGpsLocationListener {
            override fun onSetInventoryDivisionGps(inventoryDivision: InventoryDivision?) {
                getCurryAddress(inventoryDivision)
            }
        })
        // With a null location, the safe call followed by toString passes the text null for both
        // coordinates.
        addressManager?.saveAddress(location?.latitude.toString(), location?.longitude.toString())
    }

    /**
     * 当前收货地址
     */
    private fun getCurryAddress(result: InventoryDivision?) {

        // Walks the division chain upward: town, then district, city and province. It stops at the
        // first missing parent, so a chain of only town and district leaves city and province
        // null. A null result leaves the previous value untouched.
        if (result != null) {
            mCurrentRecentlyAddress = RecentlyAddress()
            mCurrentRecentlyAddress!!.townId = result.divisionCode
            mCurrentRecentlyAddress!!.townName = result.divisionName
            val infoBean = result.parentDivision
            if (infoBean != null) {
                mCurrentRecentlyAddress!!.districtId = infoBean.divisionCode
                mCurrentRecentlyAddress!!.districtName = infoBean.divisionName
                val bean1 = infoBean.parentDivision
                if (bean1 != null) {
                    mCurrentRecentlyAddress!!.cityId = bean1.divisionCode
                    mCurrentRecentlyAddress!!.cityName = bean1.divisionName
                    val bean2 = bean1.parentDivision
                    if (bean2 != null) {
                        mCurrentRecentlyAddress!!.provinceId = bean2.divisionCode
                        mCurrentRecentlyAddress!!.provinceName = bean2.divisionName
                    }
                }
            }
        }
    }

    // The location singleton is destroyed when this screen goes away, after onStop has already
    // stopped updates.
    override fun onDestroy() {
        super.onDestroy()
        LbsManager.getInstance().destroy()
    }

    // Stops location updates whenever the screen is no longer visible. onStart asks for permission
    // again and restarts them.
    override fun onStop() {
        super.onStop()
        LbsManager.getInstance().stopLocation()
    }


    // Handles each record load, first or repeated. It resets the rows, replays the server's
    // selections, may query install time, rebuilds the save address payload and shows the store
    // delivery tips. Every reload runs all of this again, which discards earlier user choices.
    override fun setBuildFileInfo(response: BuildFileResponse) {
        // Cleared on each load, so a saveAddress started by submit goes on to saveOrderBuildFile.
        // onActivityResult sets it back to true so that its own saveAddress reloads instead.
        mSaveAddressBack = false
        hideLoadingDialog()
        statusLayoutManager.showSuccessLayout()
        buildFileData = response
        mInstallInfo = buildFileData?.installInfo
        mYunNengStart = buildFileData?.transportInfo?.startDate
        // Falls back to 30 days when the response has no transport effective value.
        mYunNengEffective = buildFileData?.transportInfo?.effective ?: 30
        // Resets all four rows to their baseline first, so the replay in initData starts from
        // disabled install rows and a disabled submit button.
        initTransitionData()
        initData()

        // When an install method other than not-install is selected and the response gave no
        // install start date, install times are derived from the transport start date instead.
        // Both the transport type and that date must be non-null.
        val queryStartDate = buildFileData?.installInfo?.startDate
        val selectCode = mSelectInstallOptions?.code
        //如果非不安装且查询安装时间字段为空
        if (selectCode != BuildFileConstants.INSTALL_TYPE_NOT_INSTALL && mTransportType != null && queryStartDate == null) {
            //且配送方式非空 运能开始时间非空 根据配送方式 商品id 运能开始时间查询安装时间
            if (mYunNengStart != null) {
                queryInstallTime(mTransportType!!, mJumpBuildFileParams.itemId, mYunNengStart!!, mJumpBuildFileParams.businessType,
                        mJumpBuildFileParams.customerType, mJumpBuildFileParams.customerId)
            }
        }
        // Created once and then reused. initSaveAddressInfoParams overwrites its fields on every
        // load and clears its id.
        if (mSavedAddressUserInfo == null) {
            mSavedAddressUserInfo = AddressUserInfo()
        }
        // Runs after initData, so the payload reflects the address of this response, not the one
        // shown before the reload.
        initSaveAddressInfoParams()

        // Runs last so the store delivery tips override any tips set while replaying the transport
        // option.
        isShowStoreDeliveryView(response)


    }

    // Only the first transport option that has a jsd option and is selected shows tips, and the
    // method returns right after it. If none matches, the tips keep whatever
    // transitionTransportData showed.
    private fun isShowStoreDeliveryView(response: BuildFileResponse) {
        response.transportInfo?.apply {
            transportOptions?.forEach { options ->
                options.jsdOption?.let {
                    // An option with a jsd option but not selected is skipped, and the loop goes
                    // on to later options.
                    if (options.selected == "Y") {
                        showPickTips(!TextUtils.isEmpty(it.deliveryTip), !TextUtils.isEmpty(it.label),
                                R.drawable.creord_order_create_record_company_self_pick_icon, it.deliveryTip,
                                it.selected == "Y", it.label)

                        return
                    }
                }

            }
        }
    }


    // Every parameter has a default, so showPickTips() with no arguments hides both the top hint
    // and the bottom check box.
    private fun showPickTips(isShowTop: Boolean = false, isShowBottom: Boolean = false, topIcon: Int = 0, topHint: CharSequence? = null,
                             bottomChecked: Boolean = false, bottomHint: String? = null) {

        // The top block shows only when a hint exists. Callers pass a non-empty deliveryTip or
        // deliveryDesc as isShowTop.
        if (isShowTop) {
            findViewById<RelativeLayout>(R.id.rl_top_parent).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_create_file_company_self_pick_hint_icon).setImageResource(topIcon)
            findViewById<TextView>(R.id.tv_hint).text = topHint
        } else {
            findViewById<RelativeLayout>(R.id.rl_top_parent).visibility = View.GONE
        }

        // Setting isChecked here fires the check box listener whenever the state changes, so
        // jsdCode follows the server's selected flag.
        if (isShowBottom) {
            findViewById<LinearLayout>(R.id.ll_bottom_parent).visibility = View.VISIBLE
            findViewById<CheckBox>(R.id.cb_store_staff_delivery).isChecked = bottomChecked
            findViewById<TextView>(R.id.tv_store_staff_delivery).text = bottomHint
        } else {
            findViewById<LinearLayout>(R.id.ll_bottom_parent).visibility = View.GONE
        }
    }


    // Copies the customer address from the last response into the save payload. Clearing the id on
    // every load means an id check sees null until onActivityResult puts in an address that has
    // one.
    private fun initSaveAddressInfoParams() {
        // 清空id
        mSavedAddressUserInfo?.id = null
        // address
        mSavedAddressUserInfo?.address = buildFileData?.customerAddress?.address
        // phone
        mSavedAddressUserInfo?.mobile = buildFileData?.customerAddress?.mobile
        // 姓名
        mSavedAddressUserInfo?.name = buildFileData?.customerAddress?.name
        // 省 id
        mSavedAddressUserInfo?.provinceId = buildFileData?.customerAddress?.provinceId
        // 省 名称
        mSavedAddressUserInfo?.provinceName = buildFileData?.customerAddress?.provinceName
        // 市 id
        mSavedAddressUserInfo?.cityId = buildFileData?.customerAddress?.cityId
        // 市 名称
        mSavedAddressUserInfo?.cityName = buildFileData?.customerAddress?.cityName
        // 区 id
        mSavedAddressUserInfo?.districtId = buildFileData?.customerAddress?.districtId
        // 区 名称
        mSavedAddressUserInfo?.districtName = buildFileData?.customerAddress?.districtName
        // 街道 id
        mSavedAddressUserInfo?.townId = buildFileData?.customerAddress?.townId
        // 街道 名称
        mSavedAddressUserInfo?.townName = buildFileData?.customerAddress?.townName
    }

    // Builds the tag row for the no-address layout. The adapter and its first-tag selection are
    // created anew on each call.
    private fun initFlowLayout() {
        findViewById<TagFlowLayout>(R.id.flow_layout).setOnTagClickListener(this)
        // The labels are resolved once; later calls reuse the same array.
        if (mTagsStringArray == null) {
            mTagsStringArray = arrayOf(getString(R.string.creord_uninstall),
                    getString(R.string.creord_install))
        }
        mDeliverAdapter = CatTagAdapter(this@CreateOrderBuildFileActivity, findViewById<TagFlowLayout>(R.id.flow_layout), mTagsStringArray)
        // Index 0 is preselected, and onTagClick keeps it selected.
        mDeliverAdapter?.setSelectedList(0)
        findViewById<TagFlowLayout>(R.id.flow_layout).adapter = mDeliverAdapter
        findViewById<TagFlowLayout>(R.id.flow_layout).visibility = View.VISIBLE
    }

    // The tags work as buttons, not a real choice. Every tap reselects tag 0. Tapping index 1
    // opens the member card dialog if CreateOrderUtils.canOperate allows it. True is always
    // returned, so the layout never changes the selection itself.
    override fun onTagClick(view: View?, chooseId: Int, flowLayout: FlowLayout?): Boolean {

        //强制选中第一个标签
        mDeliverAdapter?.setSelectedList(0)

        // Only index 1 acts. A tap on index 0 just reasserts the forced selection.
        if (chooseId == 1) {
            if (!CreateOrderUtils.canOperate()) {
                return true
            }
            mJumpBuildFileParams.inquireMemberCardInfo?.userId = mJumpBuildFileParams.userId
            mJumpBuildFileParams.inquireMemberCardInfo?.fromStoreDistribution = null
            MemberCardUtils.showMemberCardInfo(this, mJumpBuildFileParams.inquireMemberCardInfo, null)
        }
        return true
    }

    // Replays the server-selected transport and install options into fields and rows. The
    // transport option goes first because transitionTransportData decides which install rows are
    // enabled. The install option comes second, and the address handling runs last.
    private fun initData() {
        /* 运输方式信息 */
        val transportInfo = buildFileData?.transportInfo
        // 选中的运输信息
        transportInfo?.transportOptions?.forEach {
            // Every selected option is applied in list order, so if more than one is marked
            // selected the last one wins.
            if (StringUtils.isTrue(it.selected)) {
                // 记录选中的送货方式
                mSelectTransportOptions = it
                mTransportType = mSelectTransportOptions?.code
                transitionTransportData(mSelectTransportOptions)
                // Time texts are filled after transitionTransportData has reset the time row, so
                // the server's chosen day and slot stay visible.
                it.fixDeliveryOptions?.also {
                    initSelectTime(it, SELECT_TRANSPORT_TYPE)
                }
            }
        }

        /*----------------安装方式始终以服务端的数据为准----------------*/
        /* 安装方式信息 */
        val installInfo = buildFileData?.installInfo
        // 选中的安装信息
        installInfo?.installOptions?.forEach {
            // The install option is applied after the transport option, so transitionInstallData's
            // row states override what transitionTransportData set for the install rows.
            if (StringUtils.isTrue(it.selected)) {
                // 选中的安装方式
                mSelectInstallOptions = it
                mSelectInstallCode = mSelectInstallOptions?.code
                // 转换到基本信息
                transitionInstallData(mSelectInstallOptions)
                // A not-install selection immediately queries the not-install options, using the
                // address chain built in queryNotInstallReasons.
                if (BuildFileConstants.INSTALL_TYPE_NOT_INSTALL == mSelectInstallOptions?.code) {
                    queryNotInstallReasons()
                }

                // Install time texts are filled last, overwriting the install row text that
                // transitionInstallData just set.
                initSelectTime(it.installTimeOptions, SELECT_INSTALL_TYPE)
            }
        }

        // 转换地址信息
        transitionAddressData()
    }

    /**
     * 用户选择三级地址的类型
     */

    private fun queryNotInstallReasons() {
        // Each address field comes separately from the first non-null source: mRecentlyAddress,
        // currentAddress, then mAddressUserInfo. For example, a currentAddress with a null townId
        // takes its town from mAddressUserInfo while keeping its own province.
        val address = CreordAddressUserInfo()
        address.provinceId = mRecentlyAddress?.provinceId ?: currentAddress?.provinceId ?: mAddressUserInfo?.provinceId
        address.cityId = mRecentlyAddress?.cityId ?: currentAddress?.cityId ?: mAddressUserInfo?.cityId
        address.townId = mRecentlyAddress?.townId ?: currentAddress?.townId ?: mAddressUserInfo?.townId
        address.districtId = mRecentlyAddress?.districtId ?: currentAddress?.districtId ?: mAddressUserInfo?.districtId
        mTransportType?.let {
            presenter.queryInstallCanSelectSlots(
                    mJumpBuildFileParams.itemId,
                    mJumpBuildFileParams.businessType,
                    mJumpBuildFileParams.customerType,
                    mJumpBuildFileParams.customerId,
                    "2", it,
                    transportSlots?.code ?: "",
                    transportSlots?.startTime ?: "",
                    transportSlots?.endTime ?: "",
                    mInstallStartDate ?: "",
                    address,
                    mSelectInstallOptions?.code,
                    mSource, mSellerBillId, null, mSelectedTimeType)
        }
    }

    // Baseline before the selections are replayed. Only the transport type row is enabled, the fee
    // text is hidden and submit is off.
    private fun initTransitionData() {
        setTransportTypeAvailable(true)
        setTransportTimeAvailable(false)
        setInstallTypeAvailable(false)
        setInstallTimeAvailable(false)
        findViewById<TextView>(R.id.record_accurate_express_money_tv).visibility = View.GONE

        //初始化的确定按钮不可点击
        findViewById<Button>(R.id.creord_button).isEnabled = false

    }

    // With a customer address it fills the name, mobile, detail and division fields. Without one
    // it drops the launch address and switches to the no-address layout.
    private fun transitionAddressData() {
        if (null != buildFileData?.customerAddress) {
            val isSmallParcelDeliveryAddress = buildFileData?.customerAddress == null
            if (isSmallParcelDeliveryAddress) {
                findViewById<LinearLayout>(R.id.ll_order_create_file_detail_address).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_order_create_file_detail_address).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_order_create_file_detail_address).visibility = View.GONE
                addressSelectType = 2
                mAddressUserInfo = null
            } else {

                // Also keeps the address in currentAddress, which the fallback chains in the query
                // methods read.
                val bean = buildFileData?.customerAddress?.also {
                    currentAddress = it
                }

                findViewById<EditText>(R.id.et_order_create_file_addressee).setText(bean?.name)
                findViewById<EditText>(R.id.et_order_create_file_mobile).setText(bean?.mobile)
                findViewById<EditText>(R.id.et_order_create_file_detail_address).setText(bean?.address)

                // Divisions are joined by two spaces. A null name prints as the text null, because
                // string templates render null that way.
                findViewById<TextView>(R.id.tv_order_create_file_detail_address).text = "${bean?.provinceName}  ${bean?.cityName}  ${bean?.districtName}  ${bean?.townName}"
            }
        } else {
            mAddressUserInfo = null
            initNoAddressView()
        }
    }

    // Builds the no-address layout: tags in place of the address block, the install type row
    // hidden, and not-install forced unless the product does not support installation.
    private fun initNoAddressView() {
        initFlowLayout()
        //隐藏送货地址
        findViewById<LinearLayout>(R.id.ll_order_create_file_address).visibility = View.GONE
        //隐藏安装方式
        findViewById<RelativeLayout>(R.id.rl_create_file_install_type).visibility = View.GONE
        //不是不支持安装的情况的话，安装方式就是不安装
        if (mSelectInstallOptions?.code != BuildFileConstants.INSTALL_TYPE_NO_SUPPORT_INSTALL) {
            // Only the code changes here. mSelectInstallOptions keeps the server option, and
            // saveOrderBuildFile sends this code first.
            mSelectInstallCode = BuildFileConstants.INSTALL_TYPE_NOT_INSTALL
            findViewById<TextView>(R.id.tv_order_file_no_install_cause).visibility = View.VISIBLE

            // An existing reason text is kept. Only an empty one gets the please-select prompt.
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_order_file_no_install_cause).text.toString().trim())) {
                findViewById<TextView>(R.id.tv_order_file_no_install_cause).text = getString(R.string.creord_please_select)
            }

            //显示期望上门安装
            findViewById<TextView>(R.id.tv_create_file_install_time_select).visibility = View.VISIBLE
            setInstallTimeAvailable(true)
        } else {
            setInstallTimeAvailable(false)
        }
        // Fetches the not-install options with the forced code, skipping products that do not
        // support installation.
        if (mSelectInstallOptions?.code != BuildFileConstants.INSTALL_TYPE_NO_SUPPORT_INSTALL) getNotInstallReasons()
    }

    /**
     * @param isAvailable :true可选，false不可选
     */
    private fun setTransportTypeAvailable(isAvailable: Boolean) {
        // Enabling always resets the label to the please-select prompt, so a caller that wants to
        // keep a chosen label must set it afterwards.
        if (isAvailable) {
            findViewById<TextView>(R.id.tv_create_file_give_type).text = getString(R.string.creord_please_select)
            findViewById<RelativeLayout>(R.id.rl_create_file_give_type).isEnabled = true
            findViewById<ImageView>(R.id.iv_create_file_give_type_icon).setImageResource(R.drawable.creord_order_create_record_down_icon)
        } else {
            // Disabling keeps any existing text and replaces only an empty one with a single
            // space. submit treats that space as a chosen transport type, because it is not empty.
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_create_file_give_type).text.toString().trim())) {
                findViewById<TextView>(R.id.tv_create_file_give_type).text = " "
            }
            findViewById<RelativeLayout>(R.id.rl_create_file_give_type).isEnabled = false
            findViewById<ImageView>(R.id.iv_create_file_give_type_icon).setImageResource(R.drawable.creord_order_create_record_cannot_icon)
        }
    }

    /**
     * @param isAvailable :true可选，false不可选
     */
    private fun setTransportTimeAvailable(isAvailable: Boolean) {
        // Enabling resets the time text to the prompt and makes the row visible again, even if a
        // previous disable had hidden it.
        if (isAvailable) {
            findViewById<TextView>(R.id.tv_create_file_give_time_select).text = getString(R.string.creord_please_select)
            findViewById<RelativeLayout>(R.id.rl_create_file_give_time).isEnabled = true
            findViewById<RelativeLayout>(R.id.rl_create_file_give_time).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_create_file_give_time_select_icon).setImageResource(R.drawable.creord_order_create_record_down_icon)
        } else {
            findViewById<TextView>(R.id.tv_create_file_give_time_select).text = " "
            findViewById<RelativeLayout>(R.id.rl_create_file_give_time).isEnabled = false
            findViewById<ImageView>(R.id.iv_create_file_give_time_select_icon).setImageResource(R.drawable.creord_order_create_record_cannot_icon)
            // The hide depends on the transport option current at call time. Callers must assign
            // mSelectTransportOptions first.
            if (BuildFileConstants.TRANSPORT_TYPE_PHONE_BOOKING == mSelectTransportOptions?.code || BuildFileConstants.TRANSPORT_TYPE_SELF_PICK == mSelectTransportOptions?.code) {
                // 到店自提和电话预约 不显示预约时间
                findViewById<RelativeLayout>(R.id.rl_create_file_give_time).visibility = View.GONE
            }
        }
    }

    /**
     * @param isAvailable :true可选，false不可选
     */
    private fun setInstallTypeAvailable(isAvailable: Boolean) {
        // Enable and disable both overwrite the install type label. transitionInstallData sets the
        // label again afterwards where it has to survive.
        if (isAvailable) {
            findViewById<RelativeLayout>(R.id.rl_create_file_install_type).isEnabled = true
            findViewById<TextView>(R.id.tv_create_file_install_type).text = getString(R.string.creord_please_select)
            findViewById<ImageView>(R.id.iv_create_file_install_type_icon).setImageResource(R.drawable.creord_order_create_record_down_icon)
        } else {
            findViewById<RelativeLayout>(R.id.rl_create_file_install_type).isEnabled = false
            findViewById<TextView>(R.id.tv_create_file_install_type).text = " "
            findViewById<ImageView>(R.id.iv_create_file_install_type_icon).setImageResource(R.drawable.creord_order_create_record_cannot_icon)
        }
    }

    /**
     * 根据运送方式的数据，设置送货时间 安装方式 安装时间 并显示相关提示文字
     * @param transport 选中的运送方式数据对象
     */
    private fun transitionTransportData(transport: TransportOptions?) {
        // Sets the transport label, then configures the time and install rows and the tips from
        // operateFlag. Flag 1 needs a slot pick before install opens. Flag 2 has no delivery time
        // and opens install type right away when an address exists. Flag 3 uses a day-only list.
        // Any other or null flag changes only the label.
        tv_create_file_give_type.text = transport?.label
        // A null transport option, or any flag other than 1, 2 or 3, matches no branch.
        when (transport?.operateFlag) {
            "1" -> {
                iv_create_file_give_time_select_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                transportTimeState = 1
                installTypeState = 2
                installTimeState = 2

                // The label was set just above, so this prompt appears only when the option's
                // label is null or empty.
                if (TextUtils.isEmpty(tv_create_file_give_type.text.toString())) {
                    tv_create_file_give_type.text = getString(R.string.creord_please_select)
                }
                // Install rows stay disabled and submit stays off until a delivery slot is
                // confirmed in the time dialog.
                setTransportTimeAvailable(true)
                setInstallTypeAvailable(false)
                setInstallTimeAvailable(false)
                rl_create_file_install_time.visibility = View.VISIBLE
                tv_order_file_no_install_cause.visibility = View.GONE
                creord_button.isEnabled = false

                // Centralized distribution shows its delivery description only if one exists.
                // Bring-and-install always shows a fixed hint, and every other type hides the
                // tips.
                if (BuildFileConstants.CENTRALIZED_DISTRIBUTION == mTransportType) {
                    showPickTips(transport.deliveryDesc.isNullOrEmpty().not(), false, R.drawable.bu_icon_time, transport.deliveryDesc)
                } else if (BuildFileConstants.TRANSPORT_TYPE_GOME_BRING_INSTALL == mTransportType) {
                    showPickTips(true, false, R.drawable.creord_order_create_record_company_self_pick_icon, resources.getText(R.string.creord_bring_and_install_notify))
                } else {
                    showPickTips()
                }
            }
            "2" -> {
                iv_create_file_give_time_select_icon.setImageResource(R.drawable.creord_order_create_record_cannot_icon)
                tv_create_file_give_time_select.text = " "
                transportTimeState = 2

                installTypeState = 1
                installTimeState = 2
                // The install label is reset to the prompt only when a transport code exists.
                // setInstallTypeAvailable below then decides the final text.
                if (!TextUtils.isEmpty(mSelectTransportOptions?.code)) {
                    tv_create_file_install_type.text = getString(R.string.creord_please_select)
                }
                // Only customer self-pick delivery shows a hint under flag 2. Every other type
                // hides the tips.
                if (BuildFileConstants.TRANSPORT_TYPE_CUSTOMER_SELF_PICK_DELIVERY == mTransportType) {
                    showPickTips(true, false, R.drawable.creord_order_create_record_company_self_pick_icon, resources.getString(R.string.creord_customer_self_pick_delivery_hint))
                } else {
                    showPickTips()
                }
                setTransportTimeAvailable(false)
                // Install type opens only when an address exists, either mRecentlyAddress or the
                // customer address.
                if (mRecentlyAddress == null && buildFileData?.customerAddress == null) {
                    setInstallTypeAvailable(false)
                } else {
                    setInstallTypeAvailable(true)
                }
                setInstallTimeAvailable(false)
                creord_button.isEnabled = false
                rl_create_file_install_time.visibility = View.VISIBLE
                tv_order_file_no_install_cause.visibility = View.GONE
                tv_order_file_no_install_cause.text = " "
                // With an address, install time is queried right away from the install start date,
                // because flag 2 has no delivery time to wait for.
                if (mRecentlyAddress != null || buildFileData?.customerAddress != null) {
                    // The query needs both the transport type and the response's install start
                    // date. If either is null, nothing is requested.
                    val startDate = buildFileData?.installInfo?.startDate
                    var installType: String? = mSelectInstallOptions?.code

                    // A not-install selection needs no install time, so the query is skipped.
                    if (installType != BuildFileConstants.INSTALL_TYPE_NOT_INSTALL) {
                        if (mTransportType != null && startDate != null) {

	                            queryInstallTime(mTransportType!!, mJumpBuildFileParams.itemId, startDate, mJumpBuildFileParams.businessType, mJumpBuildFileParams.customerType, mJumpBuildFileParams.customerId)
                        }
                    }
                } else if (BuildFileConstants.TRANSPORT_TYPE_SELF_PICK == mTransportType) {
                    // without an address there is no install time to query
                }
            }
            "3" -> {
                // The two self-pick delivery variants lock install type until a day is picked.
                // Other flag 3 types open install type at once.
                if (BuildFileConstants.TRANSPORT_TYPE_COMPANY_SELF_PICK_DELIVERY == mTransportType
                        || BuildFileConstants.TRANSPORT_TYPE_CUSTOMER_SELF_PICK_DELIVERY == mTransportType) {
                    iv_create_file_give_time_select_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                    transportTimeState=3
                    installTypeState=2
                    installTimeState = 2
                    if (TextUtils.isEmpty(tv_create_file_give_time_select.text.toString())) {
                        tv_create_file_give_time_select.text = getString(R.string.creord_please_select)
                    }
                    if (BuildFileConstants.TRANSPORT_TYPE_CUSTOMER_SELF_PICK_DELIVERY == mTransportType) {
                        showPickTips(true, false, R.drawable.creord_order_create_record_company_self_pick_icon, resources.getText(R.string.creord_customer_self_pick_delivery_hint))
                    } else if (BuildFileConstants.TRANSPORT_TYPE_COMPANY_SELF_PICK_DELIVERY == mTransportType) {
                        showPickTips(true, false, R.drawable.creord_order_create_record_company_self_pick_icon, resources.getText(R.string.creord_company_self_pick_delivery_hint))
                    } else {
                        showPickTips()
                    }
                    setTransportTimeAvailable(true)
                    tv_order_file_no_install_cause.visibility = View.GONE
                    tv_order_file_no_install_cause.text = ""
                    rl_create_file_install_time.visibility = View.VISIBLE
                    setInstallTypeAvailable(false)
                    setInstallTimeAvailable(false)
                    creord_button.isEnabled = false
                } else {
                    iv_create_file_give_time_select_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                    transportTimeState=3
                    installTypeState=2
                    installTimeState = 2
                    showPickTips()
                    if (TextUtils.isEmpty(tv_create_file_give_time_select.text.toString())) {
                        tv_create_file_give_time_select.text = getString(R.string.creord_please_select)
                    }
                    setTransportTimeAvailable(true)
                    setInstallTypeAvailable(true)
                    tv_order_file_no_install_cause.visibility = View.GONE
                    tv_order_file_no_install_cause.text = ""
                    rl_create_file_install_time.visibility = View.VISIBLE
                    setInstallTimeAvailable(false)
                    creord_button.isEnabled = false
                }

            }
        }
    }

    /**
     *  设置安装时间 箭头图标 是否可选
     */
    private fun setInstallTimeAvailable(available : Boolean){
        // Enabling resets the text to the prompt. Disabling blanks it to a space but keeps the row
        // visible, except for the hide case below.
        if (available) {
            tv_create_file_install_time_select.text = getString(R.string.creord_please_select)
            rl_create_file_install_time.isEnabled = true
            rl_create_file_install_time.visibility = View.VISIBLE
            iv_create_file_install_time_select_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
            rl_create_file_install_time.visibility = View.VISIBLE
        }else{
            tv_create_file_install_time_select.text = " "
            rl_create_file_install_time.isEnabled = false
            rl_create_file_install_time.visibility = View.VISIBLE
            iv_create_file_install_time_select_icon.setImageResource(R.drawable.creord_order_create_record_cannot_icon)
            // Compares the install option's code with the phone booking transport constant, and
            // only while the last selection came from init or the install dialog. A delivery
            // selection keeps the row shown.
            if (BuildFileConstants.TRANSPORT_TYPE_PHONE_BOOKING == mSelectInstallOptions?.code && ("install" == mSelectType||"init" == mSelectType)) {
                rl_create_file_install_time.visibility = View.GONE
            }
        }
    }

    // Sets the install label, then row states by operateFlag: 1 asks for a time; 2 handles
    // not-install, no-support, plain types and hang or base install; 3 offers a day list. A final
    // step re-opens install time for no-address records. The branches rely on
    // mSelectInstallOptions already being set.
    private fun transitionInstallData(install: InstallOptions?) {
        tv_create_file_install_type.text = install?.label
        // 按安装选项的操作标识切换安装类型与安装时间的显示状态
        when (install?.operateFlag) {
            "1" ->{
                // Both states become 1, so a tap on the install time row is allowed and the slot
                // query path in showInstallDateDialog is used.
                installTypeState = 1
                installTimeState = 1
                tv_order_file_no_install_cause.visibility = View.GONE
                rl_create_file_install_time.visibility = View.VISIBLE
                rl_create_file_install_type.isEnabled = true
                iv_create_file_install_type_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                iv_create_file_install_time_select_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                tv_create_file_install_time_select.visibility = View.VISIBLE
                setInstallTimeAvailable(true)
                creord_button.isEnabled = false
            }
            "2"->{
                // State 2 blocks install time taps in onClick, except for hang and base install,
                // which are handled in the last branch below.
                installTimeState = 2
                // Not-install keeps submit off until a reason is chosen. The reason field opens
                // only if an address is known from one of the three sources checked next.
                if (BuildFileConstants.INSTALL_TYPE_NOT_INSTALL == mSelectInstallOptions?.code) {
                    creord_button.isEnabled = false
                    // 没有任何地址信息时不开放安装时间选择
                    if (mRecentlyAddress != null || buildFileData?.customerAddress != null || !TextUtils.isEmpty(mSavedAddressUserInfo?.id)) {
                        iv_create_file_install_time_select_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                        tv_order_file_no_install_cause.visibility = View.VISIBLE
                        tv_order_file_no_install_cause.text = getString(R.string.creord_please_select)
                        tv_create_file_install_time_select.visibility = View.GONE
                        rl_create_file_install_time.isEnabled = true
                        setInstallTimeAvailable(true)
                        rl_create_file_install_type.isEnabled = true
                        iv_create_file_install_type_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                    }
                } else if (BuildFileConstants.INSTALL_TYPE_NO_SUPPORT_INSTALL == mSelectInstallOptions?.code) {
                    // Products without install support need no time, so submit is enabled
                    // immediately.
                    iv_create_file_install_type_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                    iv_create_file_install_time_select_icon.setImageResource(R.drawable.creord_order_create_record_cannot_icon)
                    rl_create_file_install_time.isEnabled = false
                    setInstallTimeAvailable(false)
                    rl_create_file_install_type.isEnabled = true
                    tv_create_file_install_time_select.text = " "
                    creord_button.isEnabled = true
                } else if (BuildFileConstants.INSTALL_TYPE_HANG_INSTALL != mSelectInstallOptions?.code && BuildFileConstants.INSTALL_TYPE_BASE_INSTALL != mSelectInstallOptions?.code) {
                    // Flag 2 install types other than not-install, no-support, hang and base need
                    // no time, so submit is enabled with the time row disabled.
                    rl_create_file_install_type.isEnabled = true
                    iv_create_file_install_type_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                    creord_button.isEnabled = true
                    tv_create_file_install_time_select.text = " "
                    tv_order_file_no_install_cause.text = " "
                    tv_create_file_install_time_select.visibility = View.VISIBLE
                    tv_order_file_no_install_cause.visibility = View.GONE
                    iv_create_file_install_time_select_icon.setImageResource(R.drawable.creord_order_create_record_cannot_icon)
                    setInstallTimeAvailable(false)
                } else {
                    // Hang and base install under flag 2 take the delivery date as the install
                    // day. Submit turns on only if that date exists; otherwise install time opens
                    // for a manual pick.
                    rl_create_file_install_type.isEnabled = true
                    iv_create_file_install_type_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                    setInstallTimeAvailable(false)

                    // Copies the delivery date, so a later change of delivery date does not update
                    // this value by itself.
                    mSelectInstallDay = mYunNengSelectedData
                    tv_order_file_no_install_cause.visibility = View.GONE
                    tv_create_file_install_time_select.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(mSelectInstallDay)) {
                        // The yyyyMMdd day is turned into epoch millis first, because
                        // formatWeekStr takes the millis string.
                        tv_create_file_install_time_select.text = SelectDayUtils.formatWeekStr(stringToLong(mSelectInstallDay?:"",mDataFormat).toString())
                        creord_button.isEnabled = true
                    } else {
                        rl_create_file_install_type.isEnabled = true
                        iv_create_file_install_type_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                        setInstallTimeAvailable(true)
                        creord_button.isEnabled = false
                    }
                }
            }
            "3" -> {
                // Flag 3 sets state 3, so onClick passes the install time tap through to the day
                // list.
                installTimeState = 3
                // Types other than hang and base install enable both the time row and submit at
                // once. Choosing a day is optional for them.
                if (BuildFileConstants.INSTALL_TYPE_HANG_INSTALL != mSelectInstallOptions?.code
                        && BuildFileConstants.INSTALL_TYPE_BASE_INSTALL != mSelectInstallOptions?.code) {
                    tv_order_file_no_install_cause.visibility = View.GONE
                    tv_create_file_install_time_select.visibility = View.VISIBLE
                    rl_create_file_install_type.isEnabled = true
                    iv_create_file_install_type_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                    setInstallTimeAvailable(true)
                    creord_button.isEnabled = true
                } else {
                    rl_create_file_install_type.isEnabled = true
                    iv_create_file_install_type_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                    setInstallTimeAvailable(false)

                    // Hang and base install under flag 3 copy transportDay, which may hold either
                    // the yyyyMMdd or the millis form, as the install day.
                    mSelectInstallDay = transportDay
                    tv_order_file_no_install_cause.visibility = View.GONE
                    tv_create_file_install_time_select.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(mSelectInstallDay)) {
                        tv_create_file_install_time_select.text = SelectDayUtils.formatWeekStr(stringToLong(mSelectInstallDay?:"",mDataFormat).toString())
                        creord_button.isEnabled = true
                    } else {
                        rl_create_file_install_type.isEnabled = true
                        iv_create_file_install_type_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                        setInstallTimeAvailable(true)
                        creord_button.isEnabled = false
                    }
                }
            }
        }

        // Without a customer address, install time is re-opened for every product that supports
        // installation, overriding the branch above. A blank reason text also gets the prompt.
        if (buildFileData?.customerAddress == null && mSelectInstallOptions?.code != BuildFileConstants.INSTALL_TYPE_NO_SUPPORT_INSTALL) {
            rl_create_file_install_time.isEnabled = true
            setInstallTimeAvailable(true)
            iv_create_file_install_time_select_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
            if (TextUtils.isEmpty(tv_order_file_no_install_cause.text.toString().trim())) {
                tv_order_file_no_install_cause.text = getString(R.string.creord_please_select)
            }
        }
    }

    /**
     * 初始化选择时间String
     */
    private fun initSelectTime(timeOptions: ArrayList<TimeOptions>?, showType: Int) {
        // Reads server time options for delivery (type 1) or install (type 2) and fills the day,
        // slot, option and fee fields plus the row text. Options are walked in order and later
        // ones overwrite the display text. An option without slots stands for a day-only choice
        // and enables submit.
        var selectDate: String? = null
        // A null list behaves like an empty one, and then no text is written.
        for (timeOption in timeOptions.orEmpty()) {
            val slots = timeOption.slots
            val date = timeOption.date
            val isSelected = timeOption.selected
            val dateStr = timeOption.dateStr
            // A selected option records its day before the slot check, so day-only options also
            // set the chosen day.
            if (StringUtils.isTrue(isSelected)) { //如果该日期被选中
                if (showType == SELECT_TRANSPORT_TYPE) {
                    transportDay = date
                    mYunNengSelectedData = date
                } else {
                    mSelectInstallDay = date
                }
            }
            // An option without slots sets the display text whether or not it is selected. Every
            // such option enables submit, and for install every one overwrites mSelectInstallDay,
            // so the last one wins.
            if (ListUtils.isEmpty(slots)) { //为某一天某个时段配送不可用
                if (showType == SELECT_INSTALL_TYPE) { //安装
                    mSelectInstallDay = timeOption.date
                }
                // Numeric dates are rendered as a week string. Anything else, such as an empty
                // string, falls back to the option's own dateStr.
                if (!TextUtils.isEmpty(date) && isNumeric(date)) {
                    val strParse = stringToLong(date, mDataFormat).toString() //某一天的数据
                    val strings = SelectDayUtils.strParseToDate(strParse, 1)
                    val weekStr = SelectDayUtils.dateParseToWeekStr(strings)
                    selectDate = weekStr[0]
                } else {
                    selectDate = dateStr
                }
                // Day-only options need no slot, so the choice counts as complete.
                findViewById<View>(R.id.creord_button).setEnabled(true)
                continue
            }
            // Options that have slots but are not selected contribute nothing.
            if (!StringUtils.isTrue(isSelected)) {
                continue
            }
            // Records the selected option itself, which saveOrderBuildFile later uses as a
            // fallback for dates and verify fields.
            if (showType == SELECT_TRANSPORT_TYPE) {
                transportDay = date
                mSelectTransportTimeOptions=timeOption
            } else {
                mSelectInstallDay = date
                mSelectInstallTimeOptions=timeOption
            }
            // Preliminary text for the day. A selected slot below replaces it with the day plus
            // the slot label.
            selectDate = SelectDayUtils.formatWeekStr(date)
            if (slots == null) {
                selectDate = dateStr
                continue
            }
            // Only the first selected slot is taken. The break below ignores any later ones.
            for (slot: SlotsBean in slots) { //某一天某个时段
                val timeSlot = slot.selected
                if (StringUtils.isTrue(timeSlot)) {
                    if (!TextUtils.isEmpty(slot.timeFee)) {
                        // The slot fee is multiplied by the goods count and rounded half up to two
                        // decimals. For example, 12.5 for 3 items shows 37.50.
                        val decimal = BigDecimal(slot.timeFee)
                        val goodsNum = mJumpBuildFileParams.goodsNum
                        val intNum = BigDecimal(goodsNum)
                        // BigDecimal is used so that fees such as 0.1 keep exact decimal values
                        // before rounding.
                        val multiply = decimal.multiply(intNum).setScale(2, BigDecimal.ROUND_HALF_UP)
                        findViewById<TextView>(R.id.record_accurate_express_money_tv).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.record_accurate_express_money_tv).setText(String.format("准时达：+运费%s元", multiply))
                        if (BuildFileConstants.CENTRALIZED_DISTRIBUTION == mTransportType) {
                            showPickTips(false)
                        }
                    }
                    findViewById<View>(R.id.creord_button).setEnabled(true)
                    if (showType == SELECT_TRANSPORT_TYPE) { //运能
                        mSelectTransportSlots = slot
                        transportSlots = slot
                    } else {
                        mSelectInstallSlots = slot
                        installSlots = slot
                        // Sync icons are judged only when a delivery slot was already recorded.
                        // They show when the install slot has the same day and the same start and
                        // end text as the delivery slot.
                        if (mSelectTransportSlots != null) {
                            // String equals with ignoreCase false is an exact, case-sensitive
                            // match of the times.
                            if (transportDay == mSelectInstallDay &&
                                    slot.startTime.equals(mSelectTransportSlots?.startTime, false) && slot.endTime.equals(mSelectTransportSlots?.endTime, false)) { //配送安装在同一天的同一时间段，则配送安装时间同步的icon显示和默认状态赋值
                                (findViewById<View>(R.id.iv_install_synchronization) as ImageView).setVisibility(View.VISIBLE)
                                (findViewById<View>(R.id.iv_transport_synchronization) as ImageView).setVisibility(View.VISIBLE)
                            } else {
                                (findViewById<View>(R.id.iv_install_synchronization) as ImageView).setVisibility(View.GONE)
                                (findViewById<View>(R.id.iv_transport_synchronization) as ImageView).setVisibility(View.GONE)
                            }
                        }
                    }
                    // The selected day is rendered through millis then a week string, followed by
                    // the slot label, or nothing when the label is null.
                    val currentTime = stringToLong(date, mDataFormat).toString() //某一天的数据
                    val strings = SelectDayUtils.strParseToDate(currentTime, 1)
                    selectDate = SelectDayUtils.dateParseToWeekStr(strings)[0] + " " + (slot.label?:"")
                    break
                }
            }
        }
        // With no day found, the existing row text is left as it was.
        if (TextUtils.isEmpty(selectDate)) {
            return
        }
        // Install text is written both to the install time row and to the no-install reason field,
        // because either of them may be the visible one.
        if (showType == SELECT_TRANSPORT_TYPE) {
            (findViewById<View>(R.id.tv_create_file_give_time_select) as TextView).text = selectDate
        } else if (showType == SELECT_INSTALL_TYPE) {
            (findViewById<View>(R.id.tv_create_file_install_time_select) as TextView).text = selectDate
            (findViewById<View>(R.id.tv_order_file_no_install_cause) as TextView).text = selectDate
        }
    }

    /**
     * 初始化配送安装时间同步的icon显示和默认状态
     */
    private fun initSynchronizationView() {
        (findViewById<View>(R.id.iv_install_synchronization) as ImageView).setVisibility(View.GONE)
        (findViewById<View>(R.id.iv_transport_synchronization) as ImageView).setVisibility(View.GONE)
    }


    // Takes a fresh install block from a query. Nothing happens when it has no options. If no
    // install option is chosen yet the install rows are reset to a prompt. A not-install code then
    // queries not-install options with a null address, unlike the other calls.
    override fun setInstallTimeData(installInfo: InstallInfo) {
        // A response without options leaves mInstallInfo and all rows untouched.
        if (installInfo.installOptions != null) { //判断返回的数据是否为null
            mInstallInfo = installInfo
            // With no install option chosen, install type opens with a prompt while install time
            // and submit stay off, forcing a fresh install type pick.
            if (mSelectInstallOptions == null) { //为空代表未点击过安装时间
                findViewById<View>(R.id.rl_create_file_install_type).setEnabled(true)
                (findViewById<View>(R.id.tv_create_file_install_type) as TextView).text = getString(R.string.creord_please_select)
                (findViewById<View>(R.id.iv_create_file_install_type_icon) as ImageView).setImageResource(R.drawable.creord_order_create_record_down_icon)
                (findViewById<View>(R.id.tv_create_file_install_time_select) as TextView).text = " "
                (findViewById<View>(R.id.tv_order_file_no_install_cause) as TextView).text = " "
                findViewById<View>(R.id.rl_create_file_install_time).setEnabled(false)
                setInstallTimeAvailable(false)
                (findViewById<View>(R.id.iv_create_file_install_time_select_icon) as ImageView).setImageResource(R.drawable.creord_order_create_record_cannot_icon)
                findViewById<View>(R.id.creord_button).setEnabled(false)
            }
            // Compares mSelectInstallCode, which initNoAddressView may have forced to not-install.
            if (BuildFileConstants.INSTALL_TYPE_NOT_INSTALL == mSelectInstallCode) { //不安装调该接口请求安装数据
                mInstallStartDate = installInfo.startDate
                val transportType = mTransportType
                if (transportType != null) {
                    // Sent with the install type fixed to 2 and the current delivery slot. The
                    // query is skipped if no transport type is set.
                    presenter.queryInstallCanSelectSlots(mJumpBuildFileParams.itemId, mJumpBuildFileParams.businessType, mJumpBuildFileParams.customerType, mJumpBuildFileParams.customerId,
                            "2", transportType, transportSlots?.code ?: "", transportSlots?.startTime ?: "", transportSlots?.endTime ?: "", mInstallStartDate?:"", null, mSelectInstallCode,
                            mSource,mSellerBillId,null,mSelectedTimeType)
                }
            }
        }
    }

    /**
     * 获取配送时效
     */
    private val deliveryTimeEffective: Int
        get() {
            // Reads effective days from the option at selectTransportOption and falls back to 30
            // with no data. An index beyond the list makes get throw. showDaySelectDialog
            // subtracts one, so 7 gives 6.
            val options = buildFileData?.transportInfo?.transportOptions?.get(selectTransportOption)
            if (options != null) {
                return options.effective
            }
            return 30
        }

    /**
     * 获取配送开始时间
     */
    private val deliveryStartDate: String?
        get() {
            // calendarDate of the option at selectTransportOption, expected as yyyyMMdd. It is
            // null when there is no data, and then a tap on the delivery time row does nothing.
            val options = buildFileData?.transportInfo?.transportOptions?.get(selectTransportOption)
            if (options != null) {
                return options.calendarDate
            }
            return null
        }

    /**
     * 获取安装时效
     */
    private val installTimeEffective: Int?
        get() {
            // Effective days of the option at selectInstallOption. Null sends onClick to the
            // mInstallNengEffective fallback.
            val options = mInstallInfo?.installOptions?.get(selectInstallOption)
            if (options != null) {
                return options.effective
            }
            return null
        }

    /**
     * 获取安装开始时间
     */
    private val installStartDate: String
        get() = mInstallInfo?.startDate ?: ""

  // Routes row taps. The time rows check their state first and then work out a start date and a
  // window before opening a dialog or query.
  override fun onClick(v: View) {
    when (v.id) {
      R.id.rl_create_file_give_type -> //选择物流类型
        showGiveTypeDialog()
      R.id.rl_create_file_give_time -> {
        // Shop delivery with no customer address and no saved address opens the member card dialog
        // instead of a time picker, if CreateOrderUtils.isClickValid allows it.
        if (mTransportType == BuildFileConstants.TRANSPORT_TYPE_SHOP_DELIVERY && buildFileData?.customerAddress == null && mSavedAddressUserInfo?.id == null) {//如果是送货到店并且没有收货人信息
          if (!CreateOrderUtils.isClickValid()) return
          mJumpBuildFileParams.inquireMemberCardInfo?.userId = mJumpBuildFileParams.userId
          mJumpBuildFileParams.inquireMemberCardInfo?.fromStoreDistribution = null
          MemberCardUtils.showMemberCardInfo(this, mJumpBuildFileParams.inquireMemberCardInfo, null)
        } else {
          // State 2 means this transport option has no delivery time.
          if (transportTimeState == 2){
            return
          }
          // The yyyyMMdd start becomes a millis string. An unparsable date gives the string 0, not
          // null, so the next step still runs.
          val deliveryStartDate = deliveryStartDate?.let { stringToLong(it, mDataFormat).toString() }
          deliveryStartDate?.let {
            // 混单
            if (mSelectTransportOptions?.operateFlag == "3") {
              // Passes the effective days minus one as the window for the day list.
              showDaySelectDialog(it, deliveryTimeEffective - 1, SELECT_TRANSPORT_TYPE)
            } else {
              showDeliveryDateDialog(SELECT_TRANSPORT_TYPE, it)
            }
          }
        }
      }
      R.id.rl_create_file_install_type -> //选择安装方式
        showInstallTypeDialog()
      R.id.rl_create_file_install_time -> {
        // State 2 blocks install time, except for hang and base install, which may need a manual
        // day.
        if ((installTimeState == 2) && BuildFileConstants.INSTALL_TYPE_HANG_INSTALL != mSelectInstallOptions?.code && BuildFileConstants.INSTALL_TYPE_BASE_INSTALL != mSelectInstallOptions?.code){
          return
        }
        // An empty install start date ignores the tap, because there is nothing to count from.
        val installStartDate= installStartDate
        if(TextUtils.isEmpty(installStartDate)){
          return
        }
        // The yyyyMMdd start becomes millis, and the dialog receives it as a string.
        val installStartDateLong = stringToLong(installStartDate, mDataFormat)
        // Uses the install option's effective days minus one, or else mInstallNengEffective minus
        // one.
        installTimeEffective?.let {
          showInstallDateDialog(installStartDateLong.toString(), it - 1, SELECT_INSTALL_TYPE)
        } ?: run {
          if(null != mInstallNengEffective) {
            showInstallDateDialog(installStartDateLong.toString(), if(null == mInstallNengEffective)52 else mInstallNengEffective!!.minus(
              1), SELECT_INSTALL_TYPE)
          }
        }
      }
      R.id.tv_order_file_no_install_cause -> //修改不安装原因
        showNoInstallTypeDialog()
      R.id.creord_button -> //提交
          submit()
      // Address edits are refused for suit goods and for rapid repeat taps, which
      // CreateOrderUtils.isClickValid rejects.
      R.id.tv_order_create_file_detail_address -> { // 非套货时可以修改地址
        if (isSuitGoods().not() && CreateOrderUtils.isClickValid()) {
          changeAddress()
        }
      }
    }
  }

  /*
   * 是否是套货商品
   */
  private fun isSuitGoods(): Boolean{
    // True only for product type 2. An empty or null type counts as not suit goods.
    return if (TextUtils.isEmpty(productType)) false else "2" == productType
  }

  // Registers the picker callback before opening the picker, seeded with the current customer
  // address. The callback asks the presenter to change district and town; the result comes back in
  // modifyAddress.
  private fun changeAddress(){
    // The callback replaces any listener set by an earlier call, so only the latest picker session
    // reports.
    addressManager?.setOnSelectAddressListener(object: OpenAddressManager.OnSelectAddressListener{
      override fun getSelectAddress(address: RecentlyAddress?) {
        // Stores the pick so modifyAddress can apply it on success. A null address from the picker
        // throws here.
        recentlyAddressNew = address!!;
        val modifyAddressRequestBean = ModifyAddressRequestBean()
        modifyAddressRequestBean.itemId = mJumpBuildFileParams.itemId
        modifyAddressRequestBean.sellerBillId = mJumpBuildFileParams.sellerBillId
        modifyAddressRequestBean.businessType = mJumpBuildFileParams.businessType
        modifyAddressRequestBean.customerId = mJumpBuildFileParams.customerId
        modifyAddressRequestBean.customerType = mJumpBuildFileParams.customerType
        modifyAddressRequestBean.source = mJumpBuildFileParams.source
        modifyAddressRequestBean.districtId = address.districtId
        modifyAddressRequestBean.townId = address.townId
        modifyAddressRequestBean.invokeFrom = "app_cart"
        modifyAddressRequestBean.districtName = address.districtName
        modifyAddressRequestBean.townName = address.townName
        presenter.modifyAddress(modifyAddressRequestBean)
      }
    });
    // The seed comes from the last response. A record without a customer address seeds the picker
    // with nulls.
    recentlyAddress.districtId = buildFileData?.customerAddress?.districtId
    recentlyAddress.districtName = buildFileData?.customerAddress?.districtName
    recentlyAddress.townId = buildFileData?.customerAddress?.townId
    recentlyAddress.townName = buildFileData?.customerAddress?.townName
    recentlyAddress.cityId = buildFileData?.customerAddress?.cityId
    recentlyAddress.cityName = buildFileData?.customerAddress?.cityName
    recentlyAddress.provinceId = buildFileData?.customerAddress?.provinceId
    recentlyAddress.provinceName = buildFileData?.customerAddress?.provinceName

    // 配送类型102只选到一级，其余选到二级
    if (mJumpBuildFileParams.inquireMemberCardInfo?.deliveryType == 102){
      // Picker depth follows the delivery type, as the existing note explains.
      addressManager?.setLevel(1)
    }else{
      addressManager?.setLevel(2)
    }

    // The picker cannot be dismissed by an outside tap, only by the picker itself or by
    // modifyAddress.
    addressManager?.setCancelable(false)
    addressManager?.showAddressSelector(recentlyAddress)
  }

  /**
   * 跳转修改地址后,设置收货人信息
   */
  override fun modifyAddress(isSuccess: Boolean, msg: String?) {
    // Closes the picker in both outcomes. On success it patches district and town into the record,
    // shows the new division text, refreshes the save payload, saves the address and clears the
    // delivery and install choices. On failure it shows the message in a dialog.
    addressManager?.dismiss()
    // mIsFromModifyAddress set here makes the next saveAddressSuccess reload the record instead of
    // saving the order.
    if (isSuccess) {
      mIsFromModifyAddress = true
      // Only district and town change. Province and city keep the values of the original customer
      // address.
      buildFileData?.customerAddress?.run{
        districtName = recentlyAddressNew.districtName
        districtId = recentlyAddressNew.districtId
        townName = recentlyAddressNew.townName
        townId = recentlyAddressNew.townId
      }


      // Divisions are separated by single spaces here, not the two used elsewhere. Null names
      // print as the text null.
      findViewById<TextView>(R.id.tv_order_create_file_detail_address).text = String.format("%s %s %s %s",
        buildFileData?.customerAddress?.provinceName.toString(), buildFileData?.customerAddress?.cityName.toString(),
        buildFileData?.customerAddress?.districtName.toString(), buildFileData?.customerAddress?.townName.toString())
      //服务单同步处理
      initSynchronizationView()
      // Rebuilds the payload from the patched record. Its id is cleared again, so the save carries
      // no id.
      initSaveAddressInfoParams()
      // The save uses the record's name, mobile and detail, not any unsaved edits in the text
      // fields.
      presenter.saveAddress(initSaveAddressUserInfoParams())

      // Clears delivery and install choices after the save is requested, so the user must choose
      // again.
      changeAddressInitData()
    } else {
      // A failed change keeps the old address. The dialog offers a single confirm button and
      // cannot be dismissed by tapping outside.
      mIsFromModifyAddress = false
      CommonDialogBuilder(this).setMessage(msg).setSingleButton(true).setCancelable(false).setPositiveText(
        "知道").setPositiveTextColor(ContextCompat.getColor(this, R.color.creord_color_green)).setPositiveListener(
        DialogInterface.OnClickListener { dialog, _ ->
          dialog.dismiss()
        }).build().show()
    }
  }

  // Formats millis as yyyyMMdd after truncating to the day, and returns an empty string if parsing
  // back fails.
  private fun longToString(longTime: Long): String {
    val date = longToDate(longTime, mDataFormat)
    return if (date != null) dateToString(date, mDataFormat) else ""
  }

  // Turns a yyyyMMdd string into epoch millis at local midnight. Empty or unparsable input returns
  // 0 rather than throwing.
  fun stringToLong(strTime: String, formatType: String): Long {
    // An empty string short-circuits to 0, so callers that convert with toString get the string 0.
    if (TextUtils.isEmpty(strTime)) {
      return 0L
    }
    // A null result from parsing also returns 0, so 0 means either missing or bad input.
    val date = stringToDate(strTime, formatType) ?: return 0L
    return dateToLong(date)
  }


    // Records which dialog the answer belongs to, then asks for slots from the given yyyyMMdd day.
    // The months argument narrows the query to one delivery month.
    private fun deliveryRequestSlots(deliveryDate : String, selectType : Int, months: DeliveryMonthsParams? = null) {
        mCurrentSelectType = selectType
        // Sends the option's deliveryDay along, and the time type current at call time.
        presenter.queryCanSelectSlots(mTransportType, mJumpBuildFileParams.itemId, mJumpBuildFileParams.businessType, mJumpBuildFileParams.customerType, mJumpBuildFileParams.customerId, selectType.toString(), deliveryDate, mSource, mSellerBillId, mSelectedTimeType, months, mSelectTransportOptions?.deliveryDay)
    }

    //查询安装时间
    private fun queryInstallTime(transportType : String?, itemId : String?, transportTime : String, bizCode : String?, customerType : String?, customerId : String?) {
        // Builds the install address field by field from three sources in order, then queries
        // install time for the given transport time.
        var address = CreordAddressUserInfo()

        // The last fallback is the response's customer address, not the launch address used by the
        // not-install queries.
        address.provinceId = mRecentlyAddress?.provinceId ?: currentAddress?.provinceId ?: buildFileData?.customerAddress?.provinceId
        address.cityId = mRecentlyAddress?.cityId ?: currentAddress?.cityId ?: buildFileData?.customerAddress?.cityId
        address.townId = mRecentlyAddress?.townId ?: currentAddress?.townId ?: buildFileData?.customerAddress?.townId
        address.districtId = mRecentlyAddress?.districtId ?: currentAddress?.districtId ?: buildFileData?.customerAddress?.districtId

        // The transport time is passed as given. Callers pass either a yyyyMMdd date or the
        // transport start date.
        presenter.queryInstallTime(transportType, itemId, transportTime, bizCode, customerType, customerId, mSource, mSellerBillId, address)
    }


    /**
     * 设置安装时间
     */
    override fun setInstallTimeOptionData(data: TimeOption?) {
        // An empty option list is ignored and the current state is kept.
        if (data != null && data.timeOptions?.size == 0) {
            return
        }

        // A first option with slots opens the time dialog, whose title follows mCurrentSelectType.
        if (data != null && data.timeOptions?.get(0)?.slots != null ) {
            showTimeSelectDialog(data,mCurrentSelectType)
        } else if (data?.timeOptions?.get(0)?.slots == null ) {
            // Without slots, or with null data, the options become the not-install option list.
            // Null data stores null here.
            mNotInstallTimeOption = data?.timeOptions
            // The install rows are recomputed only when an install option is chosen and a saved
            // address id exists.
            if (mSelectInstallOptions!=null && mSavedAddressUserInfo?.id != null) {
                transitionInstallData(mSelectInstallOptions!!)
            }
        }
    }

    override fun setTimeOptionData(data: TimeOption, isMonthRequest: Boolean) {
        // Opens the dialog if none exists or it is not showing. Otherwise it updates the open
        // dialog in place, which is how tab and month switches refresh it.
        if (deliveryDialogFragment == null || (deliveryDialogFragment != null && !deliveryDialogFragment!!.isShowing()) ) {
            showTimeSelectDialog(data,mCurrentSelectType)
        } else {
            // An empty month answer shows a toast and leaves the dialog data as it was.
            if (ListUtils.isEmpty(data.timeOptions) && isMonthRequest) {
                ToastUtils.showText("当月未查询到运能")
                return
            }

            // Replaces the list that the dialog callbacks use to map a choice back to SlotsBean
            // objects.
            mTimeList = data.timeOptions
            val mSelectTimeList = ArrayList<SelectTimeBean>()
            for (time in data.timeOptions) {
                // Positional destructuring, so the order of TimeOptions' constructor properties
                // decides what lands in each SelectTimeBean field.
                val (slots, mCode, mDesc, mSearchStatus) = time
                val mList = ArrayList<SelectSlotsBean>()
                if (slots!=null) {
                    for (select in slots) {
                        val selectSlotsBean = SelectSlotsBean(select.label, select.code, select.selected, select.enable, select.timeType, select.timeFee)
                        mList.add(selectSlotsBean)
                    }
                }

                val selectTimeBean = SelectTimeBean(mList, mCode, mDesc, mSearchStatus)
                mSelectTimeList.add(selectTimeBean)
            }

            // Time type 1 selects flag 1. Every other value, including 3 from store staff
            // delivery, gives 0.
            var timeTypeFlag = 0
            if (mSelectedTimeType == "0") {
                timeTypeFlag = 0
            } else if (mSelectedTimeType == "1") {
                timeTypeFlag = 1
            }

            // Passes the month list and description as well, so the open dialog can redraw its
            // month row.
            deliveryDialogFragment?.updateData(mSelectTimeList, data.deliveryMonths,data.deliveryDesc,timeTypeFlag,isMonthRequest)
        }
    }

    /**
     * 显示选择送货|安装时间弹窗
     *
     * @param timeSlotsBean 包含送货日期和安装日期的数据Model
     */
    private fun showTimeSelectDialog(
        timeSlotsBean: TimeOption,
        selectType: Int
    ) {
        // Converts the server options into dialog beans and shows the delivery or install time
        // dialog. Month, tab, pick, cancel and back are all wired here. A pick either confirms a
        // delivery slot and clears install, or confirms an install slot and enables submit.
        val selectTimeBeans = ArrayList<SelectTimeBean>()
        //时间选择
        //转成dialog所需要的bean
        for (options in timeSlotsBean.timeOptions) {
            // Positional destructuring, so the meaning of each name follows TimeOptions'
            // constructor order.
            val (slotsList, deliveryDate, deliveryWeek, code) = options
            val selectSlotsBeans = ArrayList<SelectSlotsBean>()
            if (slotsList != null) {
                for (slotsBean in slotsList) {
                    val selectSlotsBean = SelectSlotsBean(
                        slotsBean.label,
                        slotsBean.code,
                        slotsBean.selected,
                        slotsBean.enable,
                        slotsBean.timeType,
                        slotsBean.timeFee
                    )
                    selectSlotsBeans.add(selectSlotsBean)
                }
            }
            val selectTimeBean =
                SelectTimeBean(selectSlotsBeans, deliveryDate, deliveryWeek, code)
            selectTimeBeans.add(selectTimeBean)
        }

        // Kept for the pick callback, which searches it by date and label.
        mTimeList = timeSlotsBean.timeOptions
        // Dialog type 0 is install, 2 is delivery, and 1 is delivery with precise delivery on,
        // centralized distribution and source 1.
        var currentType = 0
        var title = "选择安装时间"
        // The selectType argument chooses the title and dialog type. The callbacks below read
        // mCurrentSelectType for rollback.
        if (selectType == SELECT_TRANSPORT_TYPE) {
            currentType = 2
            title = "选择送货时间"
            // All three conditions must hold. For example, source 2 keeps dialog type 2 even when
            // precise delivery is supported.
            if (mIsSupportAccurateDelivery && BuildFileConstants.CENTRALIZED_DISTRIBUTION == mTransportType && mSource == "1"
            ) {
                currentType = 1
            }
        } else if (selectType == SELECT_INSTALL_TYPE) {
            currentType = 0
            title = "选择安装时间"
        }
        // A month pick re-queries slots from the delivery start date, limited to that month. The
        // answer updates the open dialog through setTimeOptionData.
        val onMouthChooseListener: (SelectedMonthBean) -> Unit = { monthBean ->
            //具体交付月份被选中时回调
            val data = deliveryStartDate
            if (data != null) {
                val time = stringToLong(data, mDataFormat).toString()
                val param = DeliveryMonthsParams()
                param.monthCode = monthBean.monthCode
                param.endCode = monthBean.endCode
                refreshSlotsData(SELECT_TRANSPORT_TYPE, time, param)
            }
        }
        // The instance is kept so setTimeOptionData can tell whether the dialog is still showing.
        deliveryDialogFragment = NewDeliveryDialogFragment.newInstance(
            currentType,
            object : OnTimeSelectClickListener {
                // Handles a pick. An empty date or label counts as cancel and rolls back. A
                // delivery pick records the slot, queries install time and resets the install
                // rows. An install pick records the slot, sets the sync icons and enables submit.
                override fun onTimeSelectClick(
                    selectTimeOptionsBean: SelectTimeBean,
                    slotsBean: SelectSlotsBean
                ) {
                    // An empty date or an empty slot label means nothing usable was picked.
                    if (TextUtils.isEmpty(selectTimeOptionsBean.date)
                        || TextUtils.isEmpty(selectTimeOptionsBean.date)
                        || TextUtils.isEmpty(slotsBean.label)
                    ) {
                        mIsChangeTabRequest = false
                        mIsShowSlotsDialog = false
                        //暂无可选时间选项或初次进入，取消(返回key)
                        if (mCurrentSelectType == SELECT_TRANSPORT_TYPE) {
                            transportDay = transportDayOld
                            mYunNengStartDate = mYunNengStartDateOld
                            mYunNengSelectedData = mYunNengSelectedDataOld
                            if (!TextUtils.isEmpty(mSelectedTimeTypeOld)) {
                                mSelectedTimeType = mSelectedTimeTypeOld
                            }
                        }
                        if (mCurrentSelectType == SELECT_INSTALL_TYPE) {
                            mSelectInstallDay = mSelectInstallDayOld
                        }
                        return
                    }
                    // Branches on the type the dialog was created with, not on mCurrentSelectType.
                    if (selectType == SELECT_TRANSPORT_TYPE) {
                        mIsShowSlotsDialog = false
                        mIsChangeTabRequest = false
                        mYunNengSelectedData = selectTimeOptionsBean.date
                        mSelectTransportData = selectTimeOptionsBean.date
                        // The snapshot is taken after mYunNengSelectedData is set, so a later
                        // rollback returns to this confirmed choice.
                        mSelectedTimeTypeOld = mSelectedTimeType
                        transportDayOld = transportDay
                        mYunNengStartDateOld = mYunNengStartDate
                        mYunNengSelectedDataOld = mYunNengSelectedData

                        //根据送货日期查询安装时间
                        val transportType = mTransportType
                        // Install time depends on the delivery date, so it is re-queried for the
                        // picked date.
                        if (transportType != null) {
                            queryInstallTime(
                                transportType,
                                mJumpBuildFileParams.itemId,
                                selectTimeOptionsBean.date,
                                mJumpBuildFileParams.businessType,
                                mJumpBuildFileParams.customerType,
                                mJumpBuildFileParams.customerId
                            )
                        }

                        // Finds the server slot with the same date and label. If several match,
                        // the last one wins.
                        for (options in mTimeList) {
                            val (timeSlots, date) = options
                            if (date == selectTimeOptionsBean.date && timeSlots != null) {
                                for (slot in timeSlots) {
                                    // Slots are matched by label text, so two slots with the same
                                    // label on one day cannot be told apart.
                                    if (slot.label == slotsBean.label) {
                                        transportSlots = slot
                                        mSelectTransportSlots = slot
                                    }
                                }
                            }
                        }
                        // transportDay now holds the yyyyMMdd form from the dialog.
                        transportDay = selectTimeOptionsBean.date
                        // Time type 1 shows the fee as slot fee times goods count, rounded half up
                        // to two decimals, and hides the centralized tips. Any other type hides
                        // the fee and shows the delivery description for centralized distribution.
                        if (mSelectedTimeType == "1") {

                            // 准时达标签选中
                            val feeEscape: String = BigDecimal(slotsBean.timeFee).multiply(BigDecimal(mJumpBuildFileParams.goodsNum)).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                            val transportMoney: TextView = findViewById(R.id.record_accurate_express_money_tv)
                            transportMoney.visibility = View.VISIBLE
                            transportMoney.text = String.format("准时达：+运费%s元", feeEscape)
                            if (BuildFileConstants.CENTRALIZED_DISTRIBUTION == mTransportType) showPickTips()
                        } else {
                            // Without the right tab the fee line is hidden.
                            val transportMoney: TextView = findViewById(R.id.record_accurate_express_money_tv)
                            transportMoney.visibility = View.GONE
                            if (BuildFileConstants.CENTRALIZED_DISTRIBUTION == mTransportType) showPickTips(!mSelectTransportOptions?.deliveryDesc.isNullOrEmpty(),
                                false,
                                R.drawable.bu_icon_time,
                                mSelectTransportOptions?.deliveryDesc
                            )
                        }
                        // The row shows the picked day as a week string followed by the slot
                        // label.
                        findViewById<TextView>(R.id.tv_create_file_give_time_select).text =
                            SelectDayUtils.formatWeekStr(
                                stringToLong(
                                    selectTimeOptionsBean.date,
                                    mDataFormat
                                ).toString()
                            ).toString() + " " + slotsBean.label
                        //送货时间改变，需要请求安装时间
                        setInstallTypeAvailable(true)
                        // A new delivery time invalidates install, so install time and submit are
                        // turned off until install is chosen again.
                        setInstallTimeAvailable(false)
                        findViewById<TextView>(R.id.tv_order_file_no_install_cause).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_create_file_install_time_select).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_install_synchronization).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_transport_synchronization).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_create_file_install_type).isEnabled = true
                        findViewById<ImageView>(R.id.iv_create_file_install_type_icon).setImageResource(R.drawable.creord_order_create_record_down_icon)
                        // Submit stays off until an install choice completes the record.
                        findViewById<Button>(R.id.creord_button).isEnabled = false
                    } else {
                        // Collects every option whose date matches the pick.
                        val installTime =
                            ArrayList<TimeOptions>()
                        for (options in mTimeList) {
                            val date = options.date
                            if (date == selectTimeOptionsBean.date) {
                                installTime.add(options)
                            }
                        }
                        // The non-null assertion throws if a matching option has null slots.
                        val slotsBeanList =
                            ArrayList<SlotsBean>()
                        for (option in installTime) {
                            val slots = option.slots!!
                            slotsBeanList.addAll(slots)
                        }
                        val installTimeSlots =
                            ArrayList<SlotsBean>()
                        for (slot in slotsBeanList) {
                            if (slot.label == slotsBean.label) {
                                installTimeSlots.add(slot)
                            }
                        }
                        // If several slots share the label, the last one becomes the install slot.
                        for (timeSlot in installTimeSlots) {
                            installSlots = timeSlot
                            mSelectInstallSlots = installSlots //安装详情内得安装时间得对象
                        }
                        // The install option's date is updated in place, so saveOrderBuildFile
                        // sends the picked day even through the option fallback.
                        mSelectInstallDay = selectTimeOptionsBean.date
                        // Modifies the stored object itself. There is no separate rollback copy of
                        // it.
                        val selectInstallTimeOptions = mSelectInstallTimeOptions
                        if (selectInstallTimeOptions != null) {
                            selectInstallTimeOptions.date = selectTimeOptionsBean.date //安装详情对象得日期
                        }
                        //判断安装抄送，同步lable
                        mSelectInstallDayOld = mSelectInstallDay
                        // Sync icons show only when the delivery slot allows install sync, the
                        // install code is install, and the day, start and end of both slots match.
                        if (CreateRecordHelper.isTrue(mSelectTransportSlots?.installSync) && BuildFileConstants.INSTALL_TYPE_INSTALL == mSelectInstallCode) {
                            // The delivery day is the confirmed date, or else the delivery slot's
                            // own data field.
                            val yunNengSelectedData = if ((mSelectTransportSlots != null)) {
                                mYunNengSelectedData ?: mSelectTransportSlots?.data
                            } else null
                            // For example, a delivery slot and an install slot with the same day
                            // and the same start and end text show both icons. A different end
                            // time hides them.
                            if (yunNengSelectedData == mSelectInstallDay && mSelectTransportSlots?.startTime == mSelectInstallSlots?.startTime && mSelectTransportSlots?.endTime == mSelectInstallSlots?.endTime
                            ) {
                                //同步送货安装时间
                                findViewById<ImageView>(R.id.iv_install_synchronization).visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.iv_transport_synchronization).visibility = View.VISIBLE
                            } else {
                                findViewById<ImageView>(R.id.iv_install_synchronization).visibility = View.GONE
                                findViewById<ImageView>(R.id.iv_transport_synchronization).visibility = View.GONE
                            }
                        } else {
                            findViewById<ImageView>(R.id.iv_install_synchronization).visibility = View.GONE
                            findViewById<ImageView>(R.id.iv_transport_synchronization).visibility = View.GONE
                        }
                        findViewById<TextView>(R.id.tv_create_file_install_time_select).text =
                            SelectDayUtils.formatWeekStr(
                                stringToLong(
                                    selectTimeOptionsBean.date,
                                    mDataFormat
                                ).toString()
                            ).toString() + " " + slotsBean.label //安装时间显示
                        // An install slot completes the choice, so submit turns on.
                        findViewById<Button>(R.id.creord_button).isEnabled = true
                    }
                }
            },
            selectTimeBeans,
            title,
            timeSlotsBean.deliveryDesc,
            timeSlotsBean.deliveryMonths,
            onMouthChooseListener
        )
        // Each tab switch changes the time type and re-queries slots from the delivery start date.
        // The open dialog is then updated in place.
        deliveryDialogFragment?.setTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mIsChangeTabRequest = true
                // Left tab means time type 0, right tab means time type 1. Other positions do
                // nothing.
                if (position == 0) {
                    //切换左侧标签
                    mSelectedTimeType = "0"
                    //切换tab更换为普通时间选择
                    val data = deliveryStartDate
                    if (data != null) {
                        val time = stringToLong(data, mDataFormat).toString()
                        refreshSlotsData(SELECT_TRANSPORT_TYPE, time)
                    }
                }
                if (position == 1) {
                    //切换右侧标签
                    mSelectedTimeType = "1"
                    //切换tab更换为准时达时间选择
                    val data = deliveryStartDate
                    if (data != null) {
                        val time = stringToLong(data, mDataFormat).toString()
                        refreshSlotsData(SELECT_TRANSPORT_TYPE, time)
                    }
                }
            }
        })
        deliveryDialogFragment?.setOnBackListener(this)
        // Cancel restores the Old snapshots of whichever type the pending query belongs to. The
        // time type is restored only when the snapshot is non-empty.
        deliveryDialogFragment?.setCancelListener(object : OnCancelListener {
            // Clears the showing flag first, so a later back press does not roll back a second
            // time.
            override fun onCancelCallBack() {
                mIsShowSlotsDialog = false
                mIsChangeTabRequest = false
                //安装送货
                //需要重置回退
                if (mCurrentSelectType == SELECT_TRANSPORT_TYPE) {
                    transportDay = transportDayOld
                    mYunNengStartDate = mYunNengStartDateOld
                    mYunNengSelectedData = mYunNengSelectedDataOld
                    if (!TextUtils.isEmpty(mSelectedTimeTypeOld)) {
                        mSelectedTimeType = mSelectedTimeTypeOld
                    }
                }
                if (mCurrentSelectType == SELECT_INSTALL_TYPE) {
                    mSelectInstallDay = mSelectInstallDayOld
                }
            }
        })
        // The dialog opens on the right tab only when time type 1 is in force.
        val locatedIndex = if (mSelectedTimeType == "1") 1 else 0
        deliveryDialogFragment?.setDefaultTab(locatedIndex)
        deliveryDialogFragment?.show(this.supportFragmentManager, "giveFragment")
        // Marks the dialog as showing, so onBackListener knows a rollback applies.
        mIsShowSlotsDialog = true
    }

    // Date helpers shared by the instance methods. Each builds its own formatter per call.
    companion object {
        /**
         * operateFlag value that marks a day list as selectable.
         */
        private const val WIDGET_SELECTABLE = "3"

        /**
         * Formats the millis then parses them back, which truncates to the start of the day. A
         * null pattern falls back to yyyy-MM-dd.
         */
        fun longToDate(dateLong: Long, dateFormat:String?): Date? {
            val dft = SimpleDateFormat(dateFormat ?: "yyyy-MM-dd")
            return dft.parse(dft.format(dateLong))
        }

        /**
         * A null pattern falls back to yyyy-MM-dd.
         */
        fun dateToString(date: Date, dateFormat:String?): String {
            val dft = SimpleDateFormat(dateFormat ?: "yyyy-MM-dd")
            return dft.format(date)
        }
        fun stringToDate(strTime: String, formatType: String): Date? {
            // A new formatter is built per call, so no SimpleDateFormat instance is shared between
            // calls. Null is returned when the start of strTime does not fit formatType.
            val formatter = SimpleDateFormat(formatType, Locale.SIMPLIFIED_CHINESE)
            val date: Date?
            date = try {
                formatter.parse(strTime)
            } catch (e: ParseException) {
                null
            }
            return date
        }
        /**
         * Epoch millis of the parsed day.
         */
        fun dateToLong(date: Date): Long {
            return date.time
        }
    }

    // Builds the selectable install dates; when installation is mandatory the installable
    // slots are queried for the current address, otherwise a day picker is shown.
    private fun showInstallDateDialog(startDate: String, effective: Int, selectType: Int) {
        // The window length comes from the option's effective days. Only phone booking under the
        // selectable flag uses MAX_SELECTED_DATE instead.
        var dates: ArrayList<Date>
        // The hang and base install branches compute the same as the default one, so the code
        // check matters only for phone booking.
        if (mSelectInstallOptions?.operateFlag == WIDGET_SELECTABLE) {
            dates = if (BuildFileConstants.INSTALL_TYPE_HANG_INSTALL == mSelectInstallOptions?.code) {
                SelectDayUtils.strParseToDate(startDate, effective)
            } else if (BuildFileConstants.INSTALL_TYPE_BASE_INSTALL == mSelectInstallOptions?.code) {
                SelectDayUtils.strParseToDate(startDate, effective)
            } else if (BuildFileConstants.TRANSPORT_TYPE_PHONE_BOOKING == mSelectInstallOptions?.code) {
                SelectDayUtils.strParseToDate(startDate, MAX_SELECTED_DATE)
            } else {
                SelectDayUtils.strParseToDate(startDate, effective)
            }
        } else {
            dates = SelectDayUtils.strParseToDate(startDate, effective)
        }
        // Week strings for the dialog, index for index with dates.
        val dateStrings = SelectDayUtils.dateParseToWeekStr(dates)


        // startDate must be a numeric millis string, otherwise toLong throws. It is normalised to
        // yyyyMMdd.
        val customDate = longToDate(startDate.toLong(), mDataFormat)
        if (customDate != null) {
            mInstallStartDate = dateToString(customDate, mDataFormat)
        }

        // The install day defaults to the start day until a pick changes it.
        mSelectInstallDay = mInstallStartDate
        // A null flag counts as 2. A non-numeric flag makes toInt throw.
        installTimeState = (mSelectInstallOptions?.operateFlag ?: "2").toInt()
        // Flag 1 queries slots for the address, except for the phone booking and company install
        // codes. Every other case shows the plain day list.
        if (installTimeState == 1 && mSelectInstallCode != BuildFileConstants.TRANSPORT_TYPE_PHONE_BOOKING && mSelectInstallCode != BuildFileConstants.TRANSPORT_TYPE_COMPANY_INSTALL) {
            mCurrentSelectType = selectType
            //1、必装
            val provinceId = mRecentlyAddress?.provinceId ?: currentAddress?.provinceId
            val cityId = mRecentlyAddress?.cityId ?: currentAddress?.cityId
            val townId = mRecentlyAddress?.townId ?: currentAddress?.townId
            val districtId = mRecentlyAddress?.districtId ?: currentAddress?.districtId
            val customerAddressUserInfo = CreordAddressUserInfo()
            customerAddressUserInfo.provinceId = provinceId
            customerAddressUserInfo.cityId = cityId
            customerAddressUserInfo.townId = townId
            customerAddressUserInfo.districtId = districtId
            // Sends the delivery slot and its installSync flag, so the install slots can follow
            // the delivery slot. Skipped if no transport type is set.
            if (mTransportType != null) {
                presenter.queryInstallCanSelectSlots(mJumpBuildFileParams.itemId, mJumpBuildFileParams.businessType, mJumpBuildFileParams.customerType, mJumpBuildFileParams.customerId, selectType.toString(), mTransportType!!,
                        transportSlots?.code ?: "", transportSlots?.startTime ?: "", transportSlots?.endTime ?: "",
                        mInstallStartDate ?: "", customerAddressUserInfo, mSelectInstallOptions?.code, mSource, mSellerBillId, mSelectTransportSlots?.installSync, mSelectedTimeType)
            }
        } else {
            // The day list preselects index 0. A pick sets mInstallStartDate and the install day.
            val fragment = SelectOptionDialogFragment.newInstance(dateStrings, 0,
                object : OnOptionSelectListener {
                    override fun optionSelectItem(option: Int) {
                        //可选择的选项
                        if (this@CreateOrderBuildFileActivity.mSelectInstallOptions?.operateFlag == WIDGET_SELECTABLE) {
                            findViewById<TextView>(R.id.tv_create_file_install_time_select).text = dateStrings[option]
                            findViewById<Button>(R.id.creord_button).setEnabled(true)
                            installSlots = null //选择时间重置installSlots
                        }


                        // The picked Date is normalised back to yyyyMMdd through millis.
                        val customDate =
                            longToDate(dates[option].time, this@CreateOrderBuildFileActivity.mDataFormat)
                        if (customDate != null) {
                            mInstallStartDate = dateToString(customDate, this@CreateOrderBuildFileActivity.mDataFormat)
                        }
                        // Set even when the selectable flag is off, although then the row text and
                        // submit do not change.
                        mSelectInstallDay = mInstallStartDate
                    }

                })
            fragment.show(supportFragmentManager, "DaySelect")
        }
    }


    // Shows a day list for delivery or install. A delivery pick resets slots and either requests
    // slots (flag 1) or install time. An install pick sets the day and may query install slots.
    private fun showDaySelectDialog(startDate: String?, effective: Int, selectType: Int) {
        val selectListDate: ArrayList<Date>
        // Only phone booking under flag 3 uses the 364-day window. Every other case uses the
        // effective days passed in.
        if (selectType == SELECT_TRANSPORT_TYPE) {
            if (mSelectTransportOptions?.operateFlag == "3") {
                // startDate is an epoch-millis string. A null one is passed on as empty.
                selectListDate = if (BuildFileConstants.TRANSPORT_TYPE_PHONE_BOOKING == mTransportType) {
                    SelectDayUtils.strParseToDate(startDate.orEmpty(), MAX_SELECTED_DATE)
                } else {
                    SelectDayUtils.strParseToDate(startDate.orEmpty(), effective)
                }
            } else {
                selectListDate = SelectDayUtils.strParseToDate(startDate.orEmpty(), effective)
            }
        } else {
            if (mSelectInstallOptions?.operateFlag == "3") {
                selectListDate = if (BuildFileConstants.TRANSPORT_TYPE_PHONE_BOOKING == mSelectInstallOptions?.code) {
                    SelectDayUtils.strParseToDate(startDate.orEmpty(), MAX_SELECTED_DATE)
                } else {
                    SelectDayUtils.strParseToDate(startDate.orEmpty(), effective)
                }
            } else {
                selectListDate = SelectDayUtils.strParseToDate(startDate.orEmpty(), effective)
            }
        }
        // Week strings and dates share indexes, so option indexes into both lists.
        val dateParseToWeekStr = SelectDayUtils.dateParseToWeekStr(selectListDate)
        val strParseToDate = selectListDate

        val selectOptionDialog =
            SelectOptionDialogFragment.newInstance(dateParseToWeekStr, 0, object : OnOptionSelectListener {
                override fun optionSelectItem(option: Int) {
                    // Branches on the type the list was opened with.
                    if (selectType == SELECT_TRANSPORT_TYPE) {
                        // Stores the millis form, which the flag 1 branch below parses with
                        // toLong.
                        transportDay = strParseToDate[option].time.toString()
                        // Also keeps the yyyyMMdd form as both the start and the chosen delivery
                        // date.
                        mYunNengStartDate = longToString(strParseToDate[option].time)
                        mYunNengSelectedData = mYunNengStartDate
                        // For flags other than 1, picking a day clears slots and the install
                        // option, so install must be chosen again.
                        if (mSelectTransportOptions?.operateFlag != "1") {
                            transportSlots = null
                            mSelectTransportSlots = null
                            mSelectInstallOptions = null
                            if (mSelectTransportOptions?.operateFlag == "3") {
                                findViewById<TextView>(R.id.tv_create_file_give_time_select).text = dateParseToWeekStr[option]
                            }
                        }
                        // Flag 1 needs a slot, so slots are requested for the picked day.
                        if (mSelectTransportOptions?.operateFlag == "1") {
                            if (!TextUtils.isEmpty(transportDay)) {
                                val date =
                                    Date(transportDay?.toLong() ?: 1)
                                val deliveryStartDate = dateToString(date, mDataFormat)
                                deliveryRequestSlots(deliveryStartDate, selectType)
                            }
                        } else {
                            // Other flags query install time from the option's calendar start
                            // date, not from the day just picked.
                            mTransportType?.let {
                                val transportStartDate = deliveryStartDate
                                if (transportStartDate != null) {
                                    with(mJumpBuildFileParams) {
                                        queryInstallTime(it, itemId, transportStartDate, businessType, customerType, customerId)
                                    }
                                }
                            }
                        }
                    } else {
                        // Under flag 3 the pick alone completes the install choice and enables
                        // submit.
                        if (mSelectInstallOptions?.operateFlag == "3") {
                            findViewById<TextView>(R.id.tv_create_file_install_time_select).text = dateParseToWeekStr[option]
                            findViewById<Button>(R.id.creord_button).isEnabled = true
                            installSlots = null
                        }
                        val date = longToDate(strParseToDate[option].time, mDataFormat)
                        if (date != null) {
                            mInstallStartDate = dateToString(date, mDataFormat)
                        }
                        mSelectInstallDay = mInstallStartDate
                        // A null flag counts as 2. A non-numeric flag makes toInt throw.
                        installTimeState = mSelectInstallOptions?.operateFlag?.toInt() ?: 2
                        // Flag 1 installs, except phone booking and company install, query slots
                        // for this day and address.
                        if (installTimeState == 1 && mSelectInstallCode != BuildFileConstants.TRANSPORT_TYPE_PHONE_BOOKING && mSelectInstallCode != BuildFileConstants.TRANSPORT_TYPE_COMPANY_INSTALL) {
                            mCurrentSelectType = selectType
                            val info = CreordAddressUserInfo()
                            // Only two address sources are used here. The launch address is not
                            // consulted.
                            info.provinceId =
                                if (mRecentlyAddress?.provinceId != null) mRecentlyAddress?.provinceId else currentAddress?.provinceId
                            info.cityId = if (mRecentlyAddress?.cityId != null) mRecentlyAddress?.cityId else currentAddress?.cityId
                            info.townId = if (mRecentlyAddress?.townId != null) mRecentlyAddress?.townId else currentAddress?.townId
                            info.districtId = if (mRecentlyAddress?.districtId != null) mRecentlyAddress?.districtId else currentAddress?.districtId

                            mTransportType?.let {
                                with(mJumpBuildFileParams) {
                                    presenter.queryInstallCanSelectSlots(
                                        itemId, businessType, customerType, customerId,
                                        selectType.toString(),
                                        it,
                                        transportSlots?.code ?: "",
                                        transportSlots?.startTime ?: "",
                                        transportSlots?.endTime ?: "",
                                        mInstallStartDate ?: "",
                                        info,
                                        mSelectInstallOptions?.code,
                                        mSource,
                                        mSellerBillId,
                                        mSelectTransportSlots?.installSync,
                                        mSelectedTimeType
                                    )
                                }
                            }
                        }
                    }

                }
            })
        // Shown with the same tag as the install day list.
        selectOptionDialog.show(supportFragmentManager, "DaySelect")
    }

    // startTime is an epoch-millis string. It is stored in transportDay, turned into yyyyMMdd, and
    // slots are requested for that day. An empty value requests nothing.
    private fun refreshSlotsData(selectType: Int, startTime: String?, monthsParams: DeliveryMonthsParams? = null) {
        transportDay = startTime
        if (!TextUtils.isEmpty(transportDay)) {
            // A non-numeric transportDay makes toLong throw. The 1 fallback applies only if
            // transportDay became null.
            val date = Date(transportDay?.toLong() ?: 1)
            val deliveryStartDate = dateToString(date, mDataFormat)
            deliveryRequestSlots(deliveryStartDate, selectType, monthsParams)
        }
    }




  /**
   * 交付时间
   * @param selectType 交付时间
   * @param startTime:时间字符串 long类型字符串
   */

  private fun showDeliveryDateDialog(selectType: Int, startTime: String) {
    // No dialog is created here. The millis start is stored and turned into the yyyyMMdd start and
    // the chosen date.
    transportDay = startTime
    // startTime must be a numeric millis string, otherwise toLong throws.
    mYunNengStartDate = longToString(startTime.toLong())
    //记录 交付当前选择的时间
    mYunNengSelectedData = mYunNengStartDate
    //此处 需要重置数据
    if (mSelectTransportOptions?.operateFlag != "1") {
      // For flags other than 1, slots and the install option are cleared, so install must be
      // chosen again.
      mSelectTransportSlots = null
      transportSlots = null
      mSelectInstallOptions = null
      if (mSelectTransportOptions?.operateFlag == "3") {
        findViewById<TextView>(R.id.tv_create_file_give_time_select).text = SelectDayUtils.formatWeekStr(mYunNengSelectedData ?: "")
      }
    }
    // Flag 1 requests slots for the day. Other flags query install time from the option's calendar
    // start date.
    if (mSelectTransportOptions?.operateFlag == "1") {
      if (!TextUtils.isEmpty(transportDay)) {
        deliveryRequestSlots(dateToString(Date(transportDay?.toLong() ?: 1L), mDataFormat), selectType)
      }
    } else {
      //此处请求安装
      if (mTransportType != null) {
        // The query is skipped if the option has no calendar date.
        val deliveryStartDate = deliveryStartDate
        if (deliveryStartDate != null) {
          queryInstallTime(
              mTransportType,
              mJumpBuildFileParams.itemId,
              deliveryStartDate,
              mJumpBuildFileParams.businessType,
              mJumpBuildFileParams.customerType,
              mJumpBuildFileParams.customerId
          )
        }
      }
    }
  }

  /**
   * 不安装原因选择弹框
   */
  private fun showNoInstallTypeDialog() {
    // Lists not-install options by their date field, and returns with no dialog while none are
    // loaded.
    val optionItems = arrayListOf<String>()
    optionItems.clear()
    // No stored options means nothing is shown.
    mNotInstallTimeOption ?: return
    mNotInstallTimeOption?.let {
      for (options in it) {
        optionItems.add(options.date)
      }
    }
    // Preselects the first entry. A pick shows the label, stores the option's date as the install
    // day and enables submit.
    val fragment = SelectOptionDialogFragment.newInstance(optionItems, 0, object : OnOptionSelectListener {
      override fun optionSelectItem(option: Int) {
        noInstallReason = optionItems[option]
        findViewById<TextView>(R.id.tv_order_file_no_install_cause).text = optionItems[option]
        // Indexes the stored list with the dialog position, so the two lists must stay aligned.
        mSelectInstallDay = mNotInstallTimeOption?.get(option)?.date
        findViewById<Button>(R.id.creord_button).isEnabled = true
      }
    })
    fragment.show(supportFragmentManager, "NoInstall")

  }

  /**
   * 选择安装方式的弹框
   */

  private fun showInstallTypeDialog() {
    // Lists the install options by label. Nothing happens while there are none.
    val list = arrayListOf<String>()
    list.clear()
    // An empty or null option list means no dialog.
    if (ListUtils.isEmpty(mInstallInfo?.installOptions)) return
    mInstallInfo?.installOptions?.forEach {
      list.add(it.label)
    }
    // Preselects the last picked index, or 0 at first.
    val fragment = SelectOptionDialogFragment.newInstance(list, selectInstallOption, object : OnOptionSelectListener {
      override fun optionSelectItem(option: Int) {
        // Marks the install dialog as the last selection source for setInstallTimeAvailable.
        mSelectType = "install"
        val installOptionSize = mInstallInfo?.installOptions?.size
        // An index outside the current list is ignored. That can happen if mInstallInfo was
        // replaced while the dialog was open.
        if (installOptionSize != null && installOptionSize > option) {
          mSelectInstallOptions = mInstallInfo?.installOptions?.get(option)
          selectInstallOption = option
          mSelectInstallCode = mInstallInfo?.installOptions?.get(option)?.code
          // Options other than flag 1 clear the install slot, day and time option, so nothing
          // stale is saved.
          if (mSelectInstallOptions?.operateFlag != "1") {
            installSlots = null
            mSelectInstallSlots = null
            mSelectInstallDay = null
            mSelectInstallTimeOptions = null
          }
          // Row states are recomputed for the new option before the code-specific steps below.
          transitionInstallData(mSelectInstallOptions)
          // Compares the install code with the phone booking transport constant. A match disables
          // install time.
          if (BuildFileConstants.TRANSPORT_TYPE_PHONE_BOOKING == mSelectInstallCode) {
            setInstallTimeAvailable(false)
          } else if (BuildFileConstants.INSTALL_TYPE_NOT_INSTALL == mSelectInstallCode) {
            // Loads the not-install options for the current address and hides the sync icons.
            getNotInstallReasons()
            findViewById<ImageView>(R.id.iv_transport_synchronization).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_install_synchronization).visibility = View.GONE
          } else if (BuildFileConstants.INSTALL_TYPE_INSTALL == mSelectInstallCode) {
            //安装与配送同步时沿用配送的时间
            if (CreateRecordHelper.isTrue(mSelectTransportSlots?.installSync)) {
              // When the delivery slot allows install sync, install mirrors delivery: same text,
              // day, start and end. Submit is enabled without a separate pick.
              findViewById<ImageView>(R.id.iv_transport_synchronization).visibility = View.VISIBLE
              findViewById<ImageView>(R.id.iv_install_synchronization).visibility = View.VISIBLE
              // Copies the visible delivery time text as is.
              findViewById<TextView>(R.id.tv_create_file_install_time_select).text = findViewById<TextView>(R.id.tv_create_file_give_time_select).text.toString()
              // The install day takes transportDay in whichever form it currently holds.
              mSelectInstallDay = transportDay
              // A placeholder slot whose only meaningful fields are the start and end copied
              // below.
              mSelectInstallSlots = SlotsBean(null, null, null, null, null, null, null, null, null, null, null, null)
              mSelectInstallSlots?.startTime = mSelectTransportSlots?.startTime ?: ""
              mSelectInstallSlots?.endTime = mSelectTransportSlots?.endTime ?: ""
              // Placeholder option whose calendarDate is the delivery start, or else the transport
              // start from the response, or else empty.
              mSelectInstallTimeOptions = TimeOptions(null, "", "", "", "", "", "", "")
              mSelectInstallTimeOptions?.calendarDate = mYunNengStartDate ?: (buildFileData?.transportInfo?.startDate ?: "")
              findViewById<Button>(R.id.creord_button).isEnabled = true
            }
          } else {
            //除了上门安装，和不安装的其他安装时间
            findViewById<ImageView>(R.id.iv_transport_synchronization).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_install_synchronization).visibility = View.GONE
          }
        }
      }
    })
    fragment.show(supportFragmentManager, "installFragment")
  }

    // Same query as queryNotInstallReasons, but sends mSelectInstallCode, which may hold the
    // forced not-install code.
    private fun getNotInstallReasons() {
        val info = CreordAddressUserInfo()
        info.provinceId = mRecentlyAddress?.provinceId ?: currentAddress?.provinceId
        ?: mAddressUserInfo?.provinceId
        info.cityId = mRecentlyAddress?.cityId ?: currentAddress?.cityId ?: mAddressUserInfo?.cityId
        info.townId = mRecentlyAddress?.townId ?: currentAddress?.townId ?: mAddressUserInfo?.townId
        info.districtId = mRecentlyAddress?.districtId ?: currentAddress?.districtId
        ?: mAddressUserInfo?.districtId
        // Skipped while no transport type is set.
        val transportType = mTransportType
        if (transportType != null) {
            presenter.queryInstallCanSelectSlots(mJumpBuildFileParams.itemId,
                mJumpBuildFileParams.businessType, mJumpBuildFileParams.customerType,
                mJumpBuildFileParams.customerId, "2", transportType,
                transportSlots?.code ?: "",
                transportSlots?.startTime ?: "",
                transportSlots?.endTime ?: "",
                mInstallStartDate ?: "",
                info, mSelectInstallCode, mSource, mSellerBillId, null,mSelectedTimeType)
        }
    }

    // Lists the transport options by label, with an empty label for missing ones. Nothing is shown
    // when there are none.
    private fun showGiveTypeDialog() {
        var typeList = ArrayList<String>()
        typeList.clear()
        buildFileData?.transportInfo?.transportOptions?.forEach {
            typeList.add(if (TextUtils.isEmpty(it.label)) "" else it.label)
        }
        // No options means no dialog.
        if (typeList.size == 0) {
            return
        }
        // Preselects the last picked transport index.
        val listFragment = SelectOptionDialogFragment.newInstance(typeList, selectTransportOption, object : OnOptionSelectListener {
            override fun optionSelectItem(option: Int) {
                // A new transport pick always resets the time type to 0 and hides the fee line,
                // even if the pick is then refused below.
                mSelectedTimeType = "0"
                findViewById<TextView>(R.id.record_accurate_express_money_tv).visibility = View.GONE
                // Shop delivery with no address opens the member card dialog and leaves the
                // previous transport choice in place.
                if (buildFileData?.transportInfo?.transportOptions?.get(option)?.code == BuildFileConstants.TRANSPORT_TYPE_SHOP_DELIVERY) {
                    if (buildFileData?.customerAddress == null && mSavedAddressUserInfo?.id == null) {
                        // The member card dialog opens only if CreateOrderUtils.checkLogin passes.
                        if (!CreateOrderUtils.checkLogin()) {
                            return
                        }
                        mJumpBuildFileParams.inquireMemberCardInfo?.userId = mJumpBuildFileParams.userId
                        mJumpBuildFileParams.inquireMemberCardInfo?.fromStoreDistribution = "type_build_and_distribution"
                        MemberCardUtils.showMemberCardInfo(this@CreateOrderBuildFileActivity, mJumpBuildFileParams.inquireMemberCardInfo, null)
                        return
                    }
                }
                // Clears delivery and install choices before switching to the picked option.
                mSelectType = "delivery"
                mYunNengSelectedData = null
                transportDay = null
                mSelectTransportTimeOptions = null
                mSelectInstallTimeOptions = null
                mSelectTransportOptions = buildFileData?.transportInfo?.transportOptions?.get(option)
                mTransportType = mSelectTransportOptions?.code
                mSelectInstallOptions = null
                mSelectTransportSlots = null
                // Updated before the self-pick check, so the getters already read the new option
                // even if rendering is skipped.
                selectTransportOption = option
                // Self pick with no address stops here, after the resets, without re-rendering the
                // rows.
                if (mTransportType == BuildFileConstants.TRANSPORT_TYPE_SELF_PICK){
                    if (buildFileData?.customerAddress == null && mSavedAddressUserInfo?.id == null){
                        return
                    }
                }
                // Without a customer address, the rows are re-rendered only when a saved address
                // id exists.
                if (buildFileData?.customerAddress == null) {
                    if (mSavedAddressUserInfo?.id != null) {
                        transitionTransportData(mSelectTransportOptions)
                    }
                }else{
                    transitionTransportData(mSelectTransportOptions)
                }
                findViewById<ImageView>(R.id.iv_transport_synchronization).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_install_synchronization).visibility = View.GONE

                // Options other than flag 1 and the two self-pick delivery types query install
                // time from the transport start, but only when the response gave no install start
                // date.
                if (mSelectTransportOptions?.operateFlag != "1") {
                    if (mSelectTransportOptions?.code != BuildFileConstants.TRANSPORT_TYPE_COMPANY_SELF_PICK_DELIVERY) {
                        if (mSelectTransportOptions?.code != BuildFileConstants.TRANSPORT_TYPE_CUSTOMER_SELF_PICK_DELIVERY) {
                            transportSlots = null
                            // The install start date from the response decides whether a query is
                            // needed at all.
                            val startDate: String? = buildFileData?.installInfo?.startDate

                            // Needs the transport type and the transport start. Both come from the
                            // last response or the current pick.
                            if (mTransportType != null && mYunNengStart != null && startDate == null) {
                                queryInstallTime(mTransportType!!, mJumpBuildFileParams.itemId, mYunNengStart!!, mJumpBuildFileParams.businessType, mJumpBuildFileParams.customerType, mJumpBuildFileParams.customerId)
                            }
                        } else {
                            //顾客自提点自送
                            if (mSelectTransportOptions?.operateFlag == "3") {
                            }
                        }
                    } else {
                        if (mSelectTransportOptions?.operateFlag == "3") {
                        }
                    }
                } else {
                    if (mSelectTransportOptions?.operateFlag == "3") {
                    }
                }
                // Applied last, so the store delivery tips override the tips set while rendering.
                showStoreDeliveryView(mSelectTransportOptions)

            }
        })
        listFragment.show(supportFragmentManager, "transportFragment")
    }
    private fun showStoreDeliveryView(transportOptions: TransportOptions?) {
        if (transportOptions?.code == BuildFileConstants.STORE_STAFF_DELIVERY) {
            //店员送货
            mSelectedTimeType = "3"
            // Store staff delivery forces time type 3. The jsd option's tip and label drive the
            // tips; without a jsd option all tips are hidden.
            val topTipText = transportOptions?.jsdOption
            topTipText?.apply {
                showPickTips(!TextUtils.isEmpty(deliveryTip),!TextUtils.isEmpty(label),R.drawable.creord_order_create_record_company_self_pick_icon,deliveryTip,selected == "Y",label)
            }?:showPickTips()
        }
    }

    // A save after a district and town change reloads the record once. Otherwise mSaveAddressBack
    // decides between reloading and saving the order.
    override fun saveAddressSuccess() {
        // Cleared before reloading, so the save that follows the reload is handled normally.
        if (mIsFromModifyAddress == true) {
            mIsFromModifyAddress = false
            getRecordInfo()
            return
        }
        // True only after onActivityResult. setBuildFileInfo sets it back to false.
        if (mSaveAddressBack) {
            getRecordInfo()
        } else {
            saveOrderBuildFile()
        }
    }


    //封装save入参
    private fun initSaveAddressUserInfoParams(): SaveAddressRequestParams {
        // Wraps the current mSavedAddressUserInfo with the launch params. Changes made to that
        // object before the save request is sent are included.
        val mSaveAddressRequestParams = SaveAddressRequestParams()
        mSaveAddressRequestParams.customerId = mJumpBuildFileParams.customerId
        mSaveAddressRequestParams.businessType = mJumpBuildFileParams.businessType//业务类型
        mSaveAddressRequestParams.customerType = mJumpBuildFileParams.customerType //客户类型
        mSaveAddressRequestParams.source = mJumpBuildFileParams.source //入口类型
        mSaveAddressRequestParams.sellerBillId = mJumpBuildFileParams.sellerBillId

        // May be null if no load has completed yet.
        mSaveAddressRequestParams.address = mSavedAddressUserInfo
        mSaveAddressRequestParams.itemId = mJumpBuildFileParams.itemId
        return mSaveAddressRequestParams
    }


    // Both hooks map to the base class loading dialog.
    override fun showProgress() {
        showLoadingDialog()
    }
    override fun hideProgress() {
        hideLoadingDialog()
    }
    // Only request code 1001 is handled. The picked saved address fills the form, replaces the
    // launch address, clears delivery and install choices, re-renders the transport option and
    // saves the address. The save's success reloads the record.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //获取选中地址
        if (1001 == requestCode) {
            // A missing extra, or no data, leaves the payload null and skips everything below.
            mSavedAddressUserInfo = data?.getParcelableExtra("select_member_info_key")
            if (mSavedAddressUserInfo != null ) {
                // Copies the four division levels into mAddressUserInfo, which the not-install
                // queries use as their last address fallback.
                changeAddressData(mSavedAddressUserInfo)
                // Kept so that closing the screen reports this id to the caller.
                mSavedAddressId = mSavedAddressUserInfo?.id  //保存addressId到界面
                // Switches from the no-address layout back to the address block and hides the
                // tags.
                ll_order_create_file_address.visibility = View.VISIBLE
                rl_create_file_install_type.visibility = View.VISIBLE
                flow_layout.visibility = View.GONE

                //点击回来后,界面数据填充后，重新调用保存接口(保存地址数据)

                et_order_create_file_mobile.setText(mSavedAddressUserInfo?.mobile)
                et_order_create_file_addressee.setText(mSavedAddressUserInfo?.name)

                et_order_create_file_detail_address.visibility = View.VISIBLE
                et_order_create_file_detail_address.setText(mSavedAddressUserInfo?.address)
                tv_order_create_file_detail_address.visibility = View.VISIBLE
                et_order_create_file_detail_address.visibility = View.VISIBLE
                // The division text is replaced only when all four names are present. Otherwise
                // the previous text stays.
                if (!TextUtils.isEmpty(mSavedAddressUserInfo?.provinceName) && !TextUtils.isEmpty(mSavedAddressUserInfo?.cityName) &&
                        !TextUtils.isEmpty(mSavedAddressUserInfo?.districtName) && !TextUtils.isEmpty(mSavedAddressUserInfo?.townName)) {
                    tv_order_create_file_detail_address.text = (mSavedAddressUserInfo?.provinceName + "  " + mSavedAddressUserInfo?.cityName
                            + "  " + mSavedAddressUserInfo?.districtName + "  " + mSavedAddressUserInfo?.townName).toString()
                }

                // Makes saveAddressSuccess reload the record instead of saving the order.
                mSaveAddressBack = true  //点击保存地址之后的回调，需要重新重置data



                // Clears delivery and install choices but keeps the transport option, so the same
                // option is rendered again below.
                transportDay = null
                mSelectInstallTimeOptions = null
                mSelectTransportTimeOptions = null
                mTransportType = mSelectTransportOptions?.code
                mSelectInstallOptions = null
                mSelectTransportSlots = null


                //重新渲染具体配送方式
                if (mSavedAddressUserInfo != null) {
                    // The condition is always true at this point, inside the non-null branch.
                    transitionTransportData(mSelectTransportOptions)
                }
                iv_transport_synchronization.visibility = View.GONE
                iv_install_synchronization.visibility = View.GONE
                // The install time query follows the same rule as in showGiveTypeDialog, except
                // that install start dates are not checked here.
                if ("1" != mSelectTransportOptions?.operateFlag) {
                    if (BuildFileConstants.TRANSPORT_TYPE_COMPANY_SELF_PICK_DELIVERY != mSelectTransportOptions?.code
                            && BuildFileConstants.TRANSPORT_TYPE_CUSTOMER_SELF_PICK_DELIVERY != mSelectTransportOptions?.code) {  //不是自提 准备运能入参
                        transportSlots = null
                        if (null != mTransportType && null != mYunNengStart) {
                            queryInstallTime(mTransportType as String, mJumpBuildFileParams.itemId, mYunNengStart as String, mJumpBuildFileParams.businessType, mJumpBuildFileParams.customerType, mJumpBuildFileParams.customerId)
                        }
                    }
                }
                //保存地址
                val mSavedAddressParams = initSaveAddressUserInfoParams()
                // The save runs last, after the form and fields are filled in.
                presenter.saveAddress(mSavedAddressParams)

            }

        }
    }


    // Refuses to submit with no transport type. Records without a customer address are saved
    // directly. With an address, an edited name, mobile or detail is validated and saved first,
    // and the order is saved afterwards through saveAddressSuccess.
    private fun submit() {
        //判断做单方式
        if (tv_create_file_give_type.text.isEmpty()){
            // A single space left by setTransportTypeAvailable(false) is not empty, so it passes
            // this check.
            return
        }
        // 没地址直接保存
        if (null == buildFileData?.customerAddress) {
            // No address means no address save. The order is saved at once.
            mSaveAddressBack = false
            saveOrderBuildFile()
            return
        }

        //原始地址页面数据
        val buildCheckDataString: String =
            buildFileData?.customerAddress?.name.toString() + buildFileData?.customerAddress?.mobile + buildFileData?.customerAddress?.address

        //修改后地址页面数据
        val buildSaveDataString: String = et_order_create_file_addressee.text.toString()
            .trim() + et_order_create_file_mobile.text.toString()
            .trim() + et_order_create_file_detail_address.text.toString()
            .trim()

        // Name, mobile and detail are concatenated on both sides. Null parts of the record print
        // as null, so a record with a null mobile always counts as changed.
        if (!TextUtils.isEmpty(buildCheckDataString) && buildCheckDataString != buildSaveDataString) {
            //界面数据修改之后，重新保存,才需要做校验，并确认同时存在
            val editName: String = et_order_create_file_addressee.text.toString().trim()
            // Validation below checks the trimmed values.
            val editPhone: String =
                et_order_create_file_mobile.text.toString().trim()
            val editAddressDetail: String =
                et_order_create_file_detail_address.text.toString().trim()

            // Edits are written into the payload before validation, so rejected values stay there
            // until the next load.
            mSavedAddressUserInfo?.name = editName
            mSavedAddressUserInfo?.address = editAddressDetail
            mSavedAddressUserInfo?.mobile = editPhone
            // Built before validation, but sent only if every check passes.
            val mSaveAddressParams = initSaveAddressUserInfoParams()

            // Checks run in order: name present, name at most 30 characters, mobile present,
            // mobile exactly 11 characters, detail present, detail at most 80 characters. The
            // first failure shows a toast and stops.
            if ("" == editName) {
                ToastUtils.showText(getString(R.string.creord_address_name))
                return
            }

            // Length counts UTF-16 characters, so a 31-character name is refused.
            if (editName.length > 30) {
                ToastUtils.showText(getString(R.string.creord_address_name_length))
                return
            }
            if ("" == editPhone) {
                ToastUtils.showText(getString(R.string.creord_address_phone))
                return
            }
            // For example, a 10-digit mobile is refused. No digit check is made.
            if (editPhone.length != 11) {
                ToastUtils.showText(getString(R.string.creord_address_correct_phone))
                return
            }

            if ("" == editAddressDetail) {
                ToastUtils.showText(getString(R.string.creord_address_detail))
                return
            }

            // For example, an 81-character detail is refused.
            if (editAddressDetail.length > 80) {
                ToastUtils.showText(getString(R.string.creord_address_length))
                return
            }

            // With mSaveAddressBack false from the last load, the save's success continues to
            // saveOrderBuildFile.
            presenter.saveAddress(mSaveAddressParams)
        } else {
            // 地址未修改直接保存
            saveOrderBuildFile()
        }
    }

    // Copies the four division levels, names and ids, into mAddressUserInfo, creating it if it is
    // missing.
    private fun changeAddressData(addressUserInfo: AddressUserInfo?) {
        if (mAddressUserInfo == null) {
            mAddressUserInfo = CreordAddressUserInfo()
        }
        mAddressUserInfo?.districtId = addressUserInfo?.districtId
        mAddressUserInfo?.districtName = addressUserInfo?.districtName
        mAddressUserInfo?.townId = addressUserInfo?.townId
        mAddressUserInfo?.townName = addressUserInfo?.townName
        mAddressUserInfo?.cityId = addressUserInfo?.cityId
        mAddressUserInfo?.cityName = addressUserInfo?.cityName
        mAddressUserInfo?.provinceId = addressUserInfo?.provinceId
        mAddressUserInfo?.provinceName = addressUserInfo?.provinceName
    }

    // Builds the transport request by case. Bring-and-install sends the full request. Phone
    // booking sends only its type. Other self-pick or flag 2 options send the type and a date.
    // Flag 3 sends the type and a date. All remaining options send date, slot and calendar start.
    // The verify fields and the install request with its fallbacks are then added, and the
    // presenter saves.
    private fun saveOrderBuildFile() {
        showLoadingDialog()
        // The install receive time is mInstallStartDate only when an install slot with a code is
        // chosen. Install fields below prefer the current fields and fall back to the option or
        // the response.
        val bringReceiveTime: String? =
            if (!TextUtils.isEmpty(installSlots?.code)) mInstallStartDate else null
        //转换为云能送货类型
        var mTransportRequestParam: TransportRequestParam? = null
        // The value read here is not passed on.
        if (BuildFileConstants.TRANSPORT_TYPE_GOME_BRING_INSTALL == mSelectTransportOptions?.code) {
            val selectInstallTimeOptions = mSelectInstallTimeOptions
        }
        // Bring-and-install, self pick and any flag 2 option share this branch, then split by
        // type.
        if (mTransportType == BuildFileConstants.TRANSPORT_TYPE_GOME_BRING_INSTALL || mTransportType == BuildFileConstants.TRANSPORT_TYPE_SELF_PICK || mSelectTransportOptions?.operateFlag == "2") {
            // Bring-and-install sends the date, the slot from transportSlots or its twin, and the
            // transport start from the response.
            if (mTransportType == BuildFileConstants.TRANSPORT_TYPE_GOME_BRING_INSTALL) {
                // The date falls back through four fields, ending at the install day.
                mTransportRequestParam = TransportRequestParam(
                    mTransportType ?: mSelectTransportOptions?.code,
                    mYunNengSelectedData ?: mSelectTransportTimeOptions?.date ?: mYunNengStartDate
                    ?: mSelectInstallDay,
                    transportSlots?.code ?: mSelectTransportSlots?.code,
                    transportSlots?.startTime ?: mSelectTransportSlots?.startTime,
                    transportSlots?.endTime ?: mSelectTransportSlots?.endTime,
                    buildFileData?.transportInfo?.startDate,
                    mSelectedTimeType,jsdCode
                )

            } else if (mTransportType == BuildFileConstants.TRANSPORT_TYPE_PHONE_BOOKING) {
                //电话预约
                mTransportRequestParam = TransportRequestParam(
                    mTransportType ?: mSelectTransportOptions?.code,null, null, null, null, null, mSelectedTimeType,jsdCode
                )
            }  else {
                //自提
                mTransportRequestParam = TransportRequestParam(
                    mTransportType ?: mSelectTransportOptions?.code,
                    mYunNengSelectedData ?: mSelectTransportTimeOptions?.date ?: mYunNengStartDate,null, null, null, null, mSelectedTimeType,jsdCode
                )
            }
        } else if (mSelectTransportOptions?.operateFlag == "3") {
            // Flag 3 sends only the type and a date, with transportDay as the last fallback.
            mTransportRequestParam = TransportRequestParam(
                mTransportType ?: mSelectTransportOptions?.code,
                mYunNengSelectedData ?: mSelectTransportTimeOptions?.date ?: mYunNengStartDate
                ?: transportDay, null, null, null, null, mSelectedTimeType,jsdCode
            )
        }else {
                //云能送货
            mTransportRequestParam = TransportRequestParam(
                mTransportType ?: mSelectTransportOptions?.code,
                mYunNengSelectedData ?: mSelectTransportTimeOptions?.date
                ?: mYunNengStartDate ?: transportDay,
                transportSlots?.code ?: mSelectTransportSlots?.code,
                transportSlots?.startTime ?: mSelectTransportSlots?.startTime,
                transportSlots?.endTime ?: mSelectTransportSlots?.endTime,
                mYunNengStartDate ?: buildFileData?.transportInfo?.startDate,
                mSelectedTimeType,jsdCode
            )
        }
        //设置校验开始日期和查询天数
        mTransportRequestParam?.startDateForVerify = transportSlots?.startDateForVerify
            ?: mSelectTransportSlots?.startDateForVerify
                    ?: mSelectTransportTimeOptions?.startDateForVerify
        // startDateForVerify and queryDays each fall back from transportSlots to the chosen slot
        // to the chosen time option, so a null in all three leaves the field null.
        mTransportRequestParam?.queryDays = transportSlots?.queryDays ?: mSelectTransportSlots?.queryDays
                ?: mSelectTransportTimeOptions?.queryDays
        //安装送货类型
        presenter.saveDelivery(
            mJumpBuildFileParams.customerId, mJumpBuildFileParams.itemId,
            mJumpBuildFileParams.businessType, mJumpBuildFileParams.customerType,
            mTransportRequestParam, InstallRequestParam(
                mSelectInstallCode ?: mSelectInstallOptions?.code ?: "",
                mSelectInstallDay ?: mSelectInstallTimeOptions?.date,
                installSlots?.code ?: mSelectInstallSlots?.code,
                mSelectInstallTimeOptions?.calendarDate ?: bringReceiveTime  ?: buildFileData?.installInfo?.startDate,
                mSelectInstallSlots?.startTime ?: installSlots?.startTime,
                mSelectInstallSlots?.endTime ?: installSlots?.endTime,
                null
            ), mSource, mSellerBillId
        )
    }

    // Clears install and delivery choices and the transport option after an address change.
    // mTransportType and transportDay are kept.
    private fun changeAddressInitData() {
        installSlots = null
        mSelectInstallDay = null
        mSelectInstallTimeOptions = null

        mSelectInstallSlots = null
        mSelectInstallTimeOptions = null
        mYunNengSelectedData = null
        mSelectTransportSlots = null
        mSelectTransportTimeOptions = null
        mSelectTransportOptions = null
        mYunNengStartDate = null
    }

    override fun updateConsigneeInfoSuccess() {
    }

    // Reports the saved address id back, then closes.
    override fun finishPage() {
        // 将地址id回传后关闭页面
        initAddressIdParams()
        finish()
    }

    override fun showToast(msg: String) {

    }

    // The pattern allows only digits, so an empty string also matches. For example, 12a fails.
    fun isNumeric(str: String): Boolean {
        //  该正则表达式只匹配由数字0-9组成的字符串（包括空串）
        val pattern = Pattern.compile("[0-9]*")
        // matches requires the whole string to fit, not just a prefix.
        return pattern.matcher(str).matches()
    }

    /**
     * 回传地址id
     */
    private fun initAddressIdParams() {
        // Returns the picked saved address id, or an empty string if none was picked.
        val intent = Intent()
        intent.putExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_BUILD_FILE_SAVE_SUCCESS_ADDRESS_ID, mSavedAddressId)
        // The result code is always RESULT_CANCELED, so the caller reads the id from the extra,
        // not from the code.
        setResult(Activity.RESULT_CANCELED, intent)
    }

    // System back reports the address id the same way as the title bar back arrow.
    override fun onBackPressed() {
        initAddressIdParams()
        super.onBackPressed()
    }


    // Only the launch params and the launch address are saved. Every selection is rebuilt by
    // reloading the record.
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putParcelable(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ACTIVITY, mJumpBuildFileParams)
        savedInstanceState.putParcelable(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ADDRESS, mAddressUserInfo)
        super.onSaveInstanceState(savedInstanceState)
    }

    // Back in the time dialog rolls back only while the dialog is marked showing. The rollback
    // covers the type the pending query belongs to.
    override fun onBackListener() {
        // 处于显示slots的弹框，点击返回，只是对界面做回滚，实际上参数不生效
        if (mIsShowSlotsDialog == true) {
            // Unlike cancel, back leaves mIsShowSlotsDialog set, so a second back press rolls back
            // again.
            mIsChangeTabRequest = false

            // Delivery rollback restores the day, start and chosen date, and also the time type
            // when its snapshot is non-empty.
            if (mCurrentSelectType == SELECT_TRANSPORT_TYPE) {

                // 预计运达日期返回原来的值
                transportDay = transportDayOld
                // 起始日期和选中日期也返回原来的值
                mYunNengStartDate = mYunNengStartDateOld
                mYunNengSelectedData = mYunNengSelectedDataOld
                if (!TextUtils.isEmpty(mSelectedTimeTypeOld)) {
                    mSelectedTimeType = mSelectedTimeTypeOld
                }
            }
            if (mCurrentSelectType == SELECT_INSTALL_TYPE) {
                mSelectInstallDay = mSelectInstallDayOld
            }
        }
    }


    // Runs after onCreate and reads the same keys that initParams already read from the bundle.
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)

        // With no bundle the values from initParams stay.
        if (savedInstanceState == null) return

        // The cast throws if the bundle lacks the launch params.
        mJumpBuildFileParams = savedInstanceState.getParcelable<JumpBuildFileParams>(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ACTIVITY) as JumpBuildFileParams
        mAddressUserInfo = savedInstanceState.getParcelable<CreordAddressUserInfo>(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ADDRESS)

    }
}
