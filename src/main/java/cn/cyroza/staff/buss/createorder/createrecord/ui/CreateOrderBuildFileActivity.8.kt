package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.content.DialogInterface
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress
import cn.cyroza.staff.buss.areaddress.util.MemberCardUtils
import cn.cyroza.staff.buss.areaddress.util.OpenAddressManager
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.utils.CreateOrderUtils
import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.JumpBuildFileParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.ModifyAddressRequestBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportOptions
import cn.cyroza.staff.buss.createorder.createrecord.constant.BuildFileConstants
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

/**
 * 创建履约单页面
 **/
class CreateOrderBuildFileActivity : BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView, CreateOrderBuildFilePresenter>(), View.OnClickListener, OnBackListener, CreateOrderBuildFileContact.IBuildFileView, LocationListener2,
  TagFlowLayout.OnTagClickListener {

  //页面中间大部分信息
  private var mTransportType: String? = null//当前物流方式
  private var mSelectTransportOptions: TransportOptions? = null //已选物流
  private var mSelectInstallOptions: InstallOptions? = null //已选安装

  /**
   * Request codes that tell transport date picks apart from install date picks.
   */
  private val SELECT_TRANSPORT_TYPE = 1000
  private val SELECT_INSTALL_TYPE = 1001
  private var mDataFormat: String = "" //时间格式
  /**
   * 第一次进入页面初始化这些数据
   */
  private var buildFileData: BuildFileResponse? = null//初始化以及刷新页面信息需要的bean
  //从上个页面传递来的参数
  lateinit var mJumpBuildFileParams: JumpBuildFileParams
  private var installTimeState: Int = 0//安装时间状态 0:正常处理，1：安装时间小于今天 ，2：安装时间结束
  private var transportTimeState: Int = 0//送货时间状态 0:正常处理，1：送货时间小于今天 ，2：送货时间结束
  private var addressManager: OpenAddressManager? = null//地址弹窗管理，选择收货地址需要

  private var mInstallNengEffective: Int? = null //选中安装方式后提供的预约时效
  private var mIsFromModifyAddress: Boolean? = null //是否是从第三方地址修改回来的

  private var mSavedAddressUserInfo: AddressUserInfo? = null //已保存的收货人信息
  private var recentlyAddress: RecentlyAddress = RecentlyAddress() //地址弹窗的初始地址
  var recentlyAddressNew: RecentlyAddress = RecentlyAddress() //地址弹窗中新选的地址

  /*
   * 是否是套货商品
   */
  private var productType: String? = null

  override fun getContentViewLayoutId(): Int {
    return R.layout.creord_activity_order_create_file_build
  }

  override fun initView() {
    mJumpBuildFileParams = intent.getParcelableExtra(CreateOrderUtils.CREATE_ORDER_BUILD_FILE_ITEM)
    productType = intent?.getStringExtra("product_type")
    addressManager = OpenAddressManager.getDefault()//地址弹窗管理
    mDataFormat = getString(R.string.creord_format_date)
    if (TextUtils.isEmpty(mJumpBuildFileParams.isIdentityInterception)) {
      //如果不是身份证拦截,则不是从修改地址页面过来的。所以不需要重置默认时间，否则需要重新设置默认时效为3天
      mIsFromModifyAddress = true;
    }

    //bus绑定地址
    initBusAddress()
    //绑定安装时间广播
    var filter = IntentFilter()
    filter.addAction(CreateOrderAddInstallTypeDialog.INSTALL_TYPE)
    LocalBroadcastManager.getInstance(this).registerReceiver(changeTimeBroadcast, filter)

    //底部按钮初始化
    bottomInitView()
  }

  /**
   * 这里的监听用于底部tag
   */
  override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
    // Only the first tag reacts, and only when base install is selected; returning true consumes
    // the click.
    if (view is TextView && position == 0) {
      if (mSelectInstallOptions?.code == BuildFileConstants.INSTALL_TYPE_BASE_INSTALL) {
        //更改安装方式
        showInstallTypeDialog()
        return true
      }
    }
    return false
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.rl_create_file_give_type -> //选择物流类型
        showGiveTypeDialog()
      R.id.rl_create_file_give_time -> {
        // Shop delivery with neither a customer address nor a saved receiver id opens the member
        // address page instead of a date picker.
        if (mTransportType == BuildFileConstants.TRANSPORT_TYPE_SHOP_DELIVERY && buildFileData?.customerAddress == null && mSavedAddressUserInfo?.id == null) {//如果是送货到店并且没有收货人信息
          if (!CreateOrderUtils.isClickValid()) return
          mJumpBuildFileParams.inquireMemberCardInfo?.userId = mJumpBuildFileParams.userId
          // The inquiry info is changed in place with the current userId and a cleared
          // store-distribution flag before the address page opens.
          mJumpBuildFileParams.inquireMemberCardInfo?.fromStoreDistribution = null
          MemberCardUtils.openMemberAddress(this, mJumpBuildFileParams.inquireMemberCardInfo, null)
        } else {
          // State 2 means the delivery time has ended, so the tap is ignored.
          if (transportTimeState == 2){
            return
          }
          // The start date text is turned into milliseconds; without a start date no dialog opens.
          val deliveryStartDate = getDeliveryStartDate()?.let { stringToLong(it, mDataFormat).toString() }
          deliveryStartDate?.let {
            // 混单
            if (mSelectTransportOptions?.operateFlag == "3") {
              // Operate flag "3" (mixed order) picks from a day list whose extra-day count is one
              // less than the delivery effectiveness, so 3 days gives 2.
              showDaySelectDialog(it, getDeliveryTimeEffective() - 1, SELECT_TRANSPORT_TYPE)
            } else {
              showDeliveryDateDialog(SELECT_TRANSPORT_TYPE, it)
            }
          }
        }
      }
      R.id.rl_create_file_install_type -> //选择安装方式
        showInstallTypeDialog()
      R.id.rl_create_file_install_time -> {
        // An ended install time blocks the picker, except for hang install and base install, which
        // can still pick a date.
        if ((installTimeState == 2) && BuildFileConstants.INSTALL_TYPE_HANG_INSTALL != mSelectInstallOptions?.code && BuildFileConstants.INSTALL_TYPE_BASE_INSTALL != mSelectInstallOptions?.code){
          return
        }
        val installStartDate= getInstallStartDate()
        if(TextUtils.isEmpty(installStartDate)){
          return
        }
        val installStartDateLong = stringToLong(installStartDate, mDataFormat)
        // The install time effectiveness takes priority over mInstallNengEffective; as with
        // delivery, the dialog gets one less than the effectiveness.
        getInstallTimeEffective()?.let {
          showInstallDateDialog(installStartDateLong.toString(), it - 1, SELECT_INSTALL_TYPE)
        } ?: run {
          // Runs only when no install time effectiveness is available; the picker then spans
          // mInstallNengEffective minus one more days, so a value of 3 allows 2 extra days.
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
    // True only for product type "2"; a null or empty type counts as not suit goods.
    return if (TextUtils.isEmpty(productType)) false else "2" == productType
  }

  private fun changeAddress(){
    addressManager?.setOnSelectAddressListener(object: OpenAddressManager.OnSelectAddressListener{
      // Only district and town from the picked address go into the request; province and city are
      // not sent.
      override fun getSelectAddress(address: RecentlyAddress?) {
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
    // The selector opens on the current customer address; every field is null when no page data
    // has loaded.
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
      addressManager?.setLevel(1)
    }else{
      addressManager?.setLevel(2)
    }

    addressManager?.setCancelable(false)
    addressManager?.showAddressSelector(recentlyAddress)
  }

  /**
   * 跳转修改地址后,设置收货人信息
   */
  override fun modifyAddress(isSuccess: Boolean, msg: String?) {
    // The selector is closed whatever the result.
    addressManager?.dismiss()
    if (isSuccess) {
      mIsFromModifyAddress = true
      // Only district and town are replaced locally, matching what the request changed; province
      // and city keep their earlier values.
      buildFileData?.customerAddress?.run{
        districtName = recentlyAddressNew.districtName
        setDistrictId(recentlyAddressNew.districtId)
        setTownName(recentlyAddressNew.townName)
        setTownId(recentlyAddressNew.townId)
      }


      // Shown in the order province, city, district, town.
      findViewById<TextView>(R.id.tv_order_create_file_detail_address).text = String.format("%s %s %s %s",
        buildFileData?.customerAddress?.provinceName.toString(), buildFileData?.customerAddress?.getCityName().toString(),
        buildFileData?.customerAddress?.getDistrictName().toString(), buildFileData?.customerAddress?.getTownName().toString())
      //服务单同步处理
      initSynchronizationView()
      initSaveAddressInfoParams()
      presenter.saveAddress(initSaveAddressUserInfoParams())

      changeAddressInitData()
    } else {
      // On failure the flag is reset and the server message is shown in a dialog that cannot be
      // cancelled.
      mIsFromModifyAddress = false
      CommonDialogBuilder(this).setMessage(msg).setSingleButton(true).setCancelable(false).setPositiveText(
        "知道").setPositiveTextColor(ContextCompat.getColor(this, R.color.creord_color_green)).setPositiveListener(
        DialogInterface.OnClickListener { dialog, _ ->
          dialog.dismiss()
        }).build().show()
    }
  }

  /**
   * Returns an empty string when the time cannot be turned into a date.
   */
  private fun longToString(longTime: Long): String {
    val date = longToDate(longTime, mDataFormat)
    return if (date != null) dateToString(date, mDataFormat) else ""
  }

  /**
   * Empty or unparseable text gives 0 rather than an error.
   */
  fun stringToLong(strTime: String, formatType: String): Long {
    if (TextUtils.isEmpty(strTime)) {
      return 0L
    }
    val date = stringToDate(strTime, formatType) ?: return 0L
    return dateToLong(date)
  }
}
