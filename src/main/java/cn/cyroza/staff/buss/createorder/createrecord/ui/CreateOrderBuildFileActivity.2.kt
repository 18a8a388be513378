package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo
import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress
import cn.cyroza.staff.buss.areaddress.util.OpenAddressManager
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.JumpBuildFileParams
import cn.cyroza.staff.buss.createorder.createrecord.constant.BuildFileConstants

import com.cyroza.ecmall.gpermission.GomePermissionManager
import com.cyroza.ecmall.gpermission.PermissionCallback
import com.cyroza.ecmall.gpermission.PermissionItem
import com.cyroza.mobile.frame.lbs.LbsManager
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.frame.lbs.model.Location2
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

/**
 * Screen that loads build-file data through the presenter, keeps the current receiving address
 * from location updates, and records the store-staff delivery choice.
 */
class CreateOrderBuildFileActivity : BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView, CreateOrderBuildFilePresenter>(), View.OnClickListener,
        OnBackListener, CreateOrderBuildFileContact.IBuildFileView, LocationListener2, TagFlowLayout.OnTagClickListener {
    /**
     * 配送方式
     */
    private var mTransportType: String? = null

    private var mAccurateExpressMoneyTv: TextView? = null
    /**
     * 安装信息
     */
    private var mInstallInfo: InstallInfo? = null
    /**
     * 运能开始时间
     */
    private var mYunNengStart: String? = null
    /**
     * 用户选择的安装类型
     */
    private var mSelectInstallOptions: InstallOptions? = null
    /**
     * 是否保存过地址
     */
    private var mSaveAddressBack = false
    private var mCurrentRecentlyAddress: RecentlyAddress? = null

    private var addressManager: OpenAddressManager? = null
    /**
     * 修改保存地址接口时的入参
     */
    private var mSavedAddressUserInfo: AddressUserInfo? = null
    /**
     * 运能生效天数
     */
    private var mYunNengEffective = 0
    private var buildFileData: BuildFileResponse? = null

    /**
     * 员工配送勾选时为 "JSD"，否则为空
     */
    private var jsdCode: String? = null

    private var mSource: String? = null
    private var mSellerBillId: String? = null

    /**
     * Must be assigned before getRecordInfo or setBuildFileInfo runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mJumpBuildFileParams: JumpBuildFileParams
    lateinit var statusLayoutManager: StatusLayoutManager

    private fun initViews() {
        mAccurateExpressMoneyTv = findViewById(R.id.record_accurate_express_money_tv)
        findViewById<EditText>(R.id.et_order_create_file_mobile).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // The mobile field is cleared every time it gains focus.
                findViewById<EditText>(R.id.et_order_create_file_mobile).setText("")
            }
        }

        val builder = TitleBar.Builder().leftViewClick { _: View? ->
            initAddressIdParams()
            finish()
        }
        findViewById<TitleBar>(R.id.title_bar_vw).setTitleBarBuilder(builder)
        findViewById<TitleBar>(R.id.title_bar_vw).setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
        statusLayoutManager = StatusLayoutManager.Builder(findViewById<ScrollView>(R.id.sv_order_create_record))
                .setDefaultLayoutsBackgroundColor(Color.WHITE)
                .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                    override fun onReLoadClick(v: View) {
                        getRecordInfo()
                    }
                }).build()
    }

    private fun initListener() {
        addressManager = OpenAddressManager(this)
        findViewById<RelativeLayout>(R.id.rl_create_file_install_type).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_create_file_install_time).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_create_file_give_time).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_create_file_give_type).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_order_file_no_install_cause).setOnClickListener(this)
        findViewById<Button>(R.id.creord_button).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_order_create_file_detail_address).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_store_staff_delivery).setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            jsdCode = if (isChecked) "JSD" else ""
        })
    }

    private fun initLocationListener() {
        LbsManager.getInstance().initialize(this)
        LbsManager.getInstance().setLocationListener(this)
        LbsManager.getInstance().startLocation()
    }

    private fun checkPermission() {
        val items: Array<PermissionItem> = arrayOf(
                PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION), PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE), PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION))
        GomePermissionManager.Builder(items)
                .setGomePermissionListener(object : PermissionCallback {
                    public override fun onGomePermission(permissions: Array<String>, grantResults: IntArray) {
                        // Only the first two results are read; location starts only when both are
                        // granted.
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

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Request code 999 starts location without reading grantResults.
            999 ->
                initLocationListener()
        }
    }

    private fun getRecordInfo() {
        showLoadingDialog()
        presenter.queryRecordInfo(mJumpBuildFileParams.customerId, mJumpBuildFileParams.itemId,
                mJumpBuildFileParams.businessType.toInt(), mJumpBuildFileParams.customerType, mSource, mSellerBillId)
    }

    public override fun onLocationChanged(location: Location2?) {
        // Uses the division already held by the manager first, then takes any later GPS result
        // through the listener.
        getCurryAddress(addressManager?.inventoryDivision)
        addressManager?.setGpsLocationListener(object : OpenAddressManager.OnGpsLocationListener {
            override fun onSetInventoryDivisionGps(inventoryDivision: InventoryDivision?) {
                getCurryAddress(inventoryDivision)
            }
        })
        // With a null location both coordinates are passed as the string "null".
        addressManager?.saveAddress(location?.latitude.toString(), location?.longitude.toString())
    }

    /**
     * 当前收货地址
     */
    private fun getCurryAddress(result: InventoryDivision?) {

        // A null result keeps the previous address. Otherwise a new address is built from town up
        // to province, and any missing parent leaves the higher levels unset.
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

    override fun onDestroy() {
        super.onDestroy()
        LbsManager.getInstance().destroy()
    }

    override fun onStop() {
        super.onStop()
        // Location updates stop whenever the screen is no longer visible; onDestroy releases the
        // manager.
        LbsManager.getInstance().stopLocation()
    }


    override fun setBuildFileInfo(response: BuildFileResponse) {
        // Cleared on every fresh response, so a saved-address flag never carries over a reload.
        mSaveAddressBack = false
        hideLoadingDialog()
        statusLayoutManager.showSuccessLayout()
        buildFileData = response
        mInstallInfo = buildFileData?.installInfo
        mYunNengStart = buildFileData?.transportInfo?.startDate
        // Falls back to 30 days when transportInfo or its effective value is missing.
        mYunNengEffective = buildFileData?.transportInfo?.effective ?: 30
        initTransitionData()
        initData()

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
        // Created once and kept across reloads, so initSaveAddressInfoParams always has an object
        // to fill.
        if (mSavedAddressUserInfo == null) {
            mSavedAddressUserInfo = AddressUserInfo()
        }
        initSaveAddressInfoParams()

        isShowStoreDeliveryView(response)


    }

    private fun isShowStoreDeliveryView(response: BuildFileResponse) {
        response.transportInfo?.apply {
            transportOptions?.forEach { options ->
                options.jsdOption?.let {
                    // Only the first selected option that has a jsdOption drives the tips; the
                    // return leaves isShowStoreDeliveryView itself, not just the forEach lambda.
                    if (options.selected == "Y") {
                        // Each tip part shows only when its text is non-empty, and the checkbox
                        // starts checked only when the option is marked "Y".
                        showPickTips(!TextUtils.isEmpty(it.deliveryTip), !TextUtils.isEmpty(it.label),
                                R.drawable.creord_order_create_record_company_self_pick_icon, it.deliveryTip,
                                it.selected == "Y", it.label)

                        return
                    }
                }

            }
        }
    }


}
