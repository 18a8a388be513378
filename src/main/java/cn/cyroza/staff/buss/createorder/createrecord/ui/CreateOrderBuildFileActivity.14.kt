package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress
import cn.cyroza.staff.buss.areaddress.util.MemberCardUtils
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.select.callback.OnOptionSelectListener
import cn.cyroza.staff.buss.base.select.ui.fragment.SelectOptionDialogFragment
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createorder.utils.CreateOrderUtils
import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.CustomerAddress
import cn.cyroza.staff.buss.createorder.createrecord.bean.JumpBuildFileParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SlotsBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportOptions
import cn.cyroza.staff.buss.createorder.createrecord.constant.BuildFileConstants
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

open class CreateOrderBuildFileActivity : BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView,
        CreateOrderBuildFilePresenter>(),
        View.OnClickListener, OnBackListener, CreateOrderBuildFileContact.IBuildFileView,
        LocationListener2 , TagFlowLayout.OnTagClickListener{

    private var mTransportType: String? = null
    var mSelectTransportOptions: TransportOptions? = null
    var mSelectInstallCode: String? = null
    var transportSlots: SlotsBean? = null
    var mRecentlyAddress: RecentlyAddress? = null
    private var currentAddress: CustomerAddress? = null
    var mAddressUserInfo: CreordAddressUserInfo? = null
    private var buildFileData: BuildFileResponse? = null
    var mYunNengStart: String? = null
    private var transportDay: String? = null
    var mInstallStartDate: String? = null//安装时间
    private var selectTransportOption: Int = 0
    var mSource:String? = null
    var mSellerBillId: String? = null
    private var mSelectedTimeType: String? = null
    var mSavedAddressUserInfo: AddressUserInfo? = null
    lateinit var mJumpBuildFileParams: JumpBuildFileParams

    private fun getNotInstallReasons() {
        val info = CreordAddressUserInfo()
        // Each ID is resolved on its own: the recently chosen address wins, then the build-file
        // customer address, then the passed-in user info. If a source has some IDs null, the IDs
        // can come from different sources.
        info.provinceId = mRecentlyAddress?.provinceId ?: currentAddress?.provinceId
        ?: mAddressUserInfo?.provinceId
        info.cityId = mRecentlyAddress?.cityId ?: currentAddress?.cityId ?: mAddressUserInfo?.cityId
        info.townId = mRecentlyAddress?.townId ?: currentAddress?.townId ?: mAddressUserInfo?.townId
        info.districtId = mRecentlyAddress?.districtId ?: currentAddress?.districtId
        ?: mAddressUserInfo?.districtId
        // The field is copied to a local so the null check holds for the call below.
        val transportType = mTransportType
        // Install slots are only requested once a transport type has been chosen. Missing slot
        // fields and the install start date are sent as empty strings.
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

    private fun showGiveTypeDialog() {
        var typeList = ArrayList<String>()
        typeList.clear()
        buildFileData?.transportInfo?.transportOptions?.forEach {
            // A blank label becomes an empty entry instead of being dropped, so the picked index
            // still lines up with transportOptions.
            typeList.add(if (TextUtils.isEmpty(it.label)) "" else it.label)
        }
        if (typeList.size == 0) {
            return
        }
        // selectTransportOption preselects the option that was chosen last time.
        val listFragment = SelectOptionDialogFragment.newInstance(typeList, selectTransportOption, object : OnOptionSelectListener {
            override fun optionSelectItem(option: Int) {
                mSelectedTimeType = "0"
                findViewById<TextView>(R.id.record_accurate_express_money_tv).visibility = View.GONE
                // Shop delivery with no address from either source needs login and opens the
                // member card flow. The early returns happen before the selection state is reset,
                // so the earlier choice stays.
                if (buildFileData?.transportInfo?.transportOptions?.get(option)?.code == BuildFileConstants.TRANSPORT_TYPE_SHOP_DELIVERY) {
                    if (buildFileData?.customerAddress == null && mSavedAddressUserInfo?.id == null) {
                        if (!CreateOrderUtils.checkLogin()) {
                            return
                        }
                        // This writes into the shared inquireMemberCardInfo. If it is null, these
                        // assignments are skipped.
                        mJumpBuildFileParams.inquireMemberCardInfo?.userId = mJumpBuildFileParams.userId
                        mJumpBuildFileParams.inquireMemberCardInfo?.fromStoreDistribution = "type_build_and_distribution"
                        MemberCardUtils.openMemberCard(this@CreateOrderBuildFileActivity, mJumpBuildFileParams.inquireMemberCardInfo, null)
                        return
                    }
                }
                // The new option makes any dependent time, slot and install choices invalid, so
                // they are cleared before it is stored.
                mSelectType = "delivery"
                mYunNengSelectedData = null
                transportDay = null
                mSelectTransportTimeOptions = null
                mSelectInstallTimeOptions = null
                mSelectTransportOptions = buildFileData?.transportInfo?.transportOptions?.get(option)
                mTransportType = mSelectTransportOptions?.code
                mSelectInstallOptions = null
                mSelectTransportSlots = null
                selectTransportOption = option
                // Self pick with no address keeps the new selection but stops here. Transport data
                // is not loaded and the sync icons and store-delivery view are left untouched.
                if (mTransportType == BuildFileConstants.TRANSPORT_TYPE_SELF_PICK){
                    if (buildFileData?.customerAddress == null && mSavedAddressUserInfo?.id == null){
                        return
                    }
                }
                // Transport data is only loaded when an address exists from either source.
                if (buildFileData?.customerAddress == null) {
                    if (mSavedAddressUserInfo?.id != null) {
                        transitionTransportData(mSelectTransportOptions)
                    }
                }else{
                    transitionTransportData(mSelectTransportOptions)
                }
                findViewById<ImageView>(R.id.iv_transport_synchronization).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_install_synchronization).visibility = View.GONE

                if (mSelectTransportOptions?.operateFlag != "1") {
                    if (mSelectTransportOptions?.code != BuildFileConstants.TRANSPORT_TYPE_COMPANY_SELF_PICK_DELIVERY) {
                        if (mSelectTransportOptions?.code != BuildFileConstants.TRANSPORT_TYPE_CUSTOMER_SELF_PICK_DELIVERY) {
                            transportSlots = null
                            val startDate: String? = buildFileData?.installInfo?.startDate

                            // Install time is only queried when the build-file data has no install
                            // start date and mYunNengStart is known.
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
                showStoreDeliveryView(mSelectTransportOptions)

            }
        })
        listFragment.show(supportFragmentManager, "transportFragment")
    }
    private fun showStoreDeliveryView(transportOptions: TransportOptions?) {
        // Store-staff delivery uses the jsdOption tips when present. Otherwise it falls back to
        // the default tip view.
        if (transportOptions?.code == BuildFileConstants.STORE_STAFF_DELIVERY) {
            //店员送货
            mSelectedTimeType = "3"
            val topTipText = transportOptions?.jsdOption
            topTipText?.apply {
                showPickTips(!TextUtils.isEmpty(deliveryTip),!TextUtils.isEmpty(label),R.drawable.creord_order_create_record_company_self_pick_icon,deliveryTip,selected == "Y",label)
            }?:showPickTips()
        }
    }

    override fun saveAddressSuccess() {
        // The modify-address flag is one-shot: it is cleared and the record is reloaded. A null
        // flag counts as false.
        if (mIsFromModifyAddress == true) {
            mIsFromModifyAddress = false
            getRecordInfo()
            return
        }
        // Without that flag, mSaveAddressBack decides between reloading the record and saving the
        // build file.
        if (mSaveAddressBack) {
            getRecordInfo()
        } else {
            saveOrderBuildFile()
        }
    }

    var mSaveAddressBack: Boolean = false
    var mIsFromModifyAddress: Boolean? = false
}
