package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.text.TextUtils
import android.view.View
import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallRequestParam
import cn.cyroza.staff.buss.createorder.createrecord.bean.JumpBuildFileParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SlotsBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.TimeOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportRequestParam
import cn.cyroza.staff.buss.createorder.createrecord.constant.BuildFileConstants
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

// Activity that builds the delivery and install file of an order. It copies the selected address
// details into the stored address user info and assembles the transport and install request
// parameters that are sent when the file is saved.
class CreateOrderBuildFileActivity : BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView, CreateOrderBuildFilePresenter>(),
    View.OnClickListener, OnBackListener, CreateOrderBuildFileContact.IBuildFileView, LocationListener2,
    TagFlowLayout.OnTagClickListener {

    private var mAddressUserInfo: CreordAddressUserInfo? = null
    private var mSelectInstallCode: String? = null
    private var mSelectInstallDay: String? = null//装/设日期
    private var mSelectInstallOptions: InstallOptions? = null//安装方式
    private var mSelectInstallTimeOptions: TimeOptions? = null//安装日期
    private var mSelectInstallSlots: SlotsBean? = null//安装时段
    private var mInstallStartDate: String? = null
    private var mSelectTransportTimeOptions: TimeOptions? = null//运输日期
    private var mSelectTransportOptions: TransportOptions? = null//运输方式
    private var mSelectTransportSlots: SlotsBean? = null//运输时段
    private var mYunNengStartDate: String? = null
    private var mTransportType: String? = null//运输类型
    private var mYunNengSelectedData: String? = null
    private var installSlots: SlotsBean? = null
    private var transportDay: String? = null
    private var transportSlots: SlotsBean? = null
    private var jsdCode: String? = null
    private var buildFileData: BuildFileResponse? = null
    /**
     * Read by saveOrderBuildFile, so it must be assigned before a save or the access throws.
     */
    lateinit var mJumpBuildFileParams: JumpBuildFileParams
    private var mSource: String? = null
    private var mSellerBillId: String? = null
    private var mSelectedTimeType:String? = null


    override fun onClick(v: View) {
        when (v.id) {
            R.id.order_build_file_address_tv -> {
                AddressManagerUtils.goSelectAddressAndLocation(buildFileContext, this,
                    replaceReceiverInfo(mAddressUserInfo))
            }

        }
    }

    /**
     * Returns null when no address has been stored. Otherwise only the first default customer
     * supplies the phone, and the contact name falls back to the receive name, then to an empty
     * string.
     */
    private fun replaceReceiverInfo(addressInfo: CreordAddressUserInfo?): AddressUserInfo? {
        var userInfo: AddressUserInfo? = null
        var phone = ""
        if (addressInfo != null) {
            val customer = addressInfo.defaultCustomerList
            if (customer != null && customer.isNotEmpty()) {
                customer[0].apply {
                    // When both numbers are present they are joined with a comma, so "A" and "B"
                    // become "A,B".
                    phone = if (!TextUtils.isEmpty(cellPhone) && !TextUtils.isEmpty(daPhoneNumber)) {
                        "${cellPhone},${daPhoneNumber}"
                    } else {
                        // Only null falls through here, so an empty but non-null cellPhone gives
                        // an empty phone rather than daPhoneNumber.
                        cellPhone ?: daPhoneNumber ?: ""
                    }
                }
            }
            userInfo = AddressUserInfo(
                addressInfo.districtId,
                addressInfo.districtName,
                addressInfo.townId,
                addressInfo.townName,
                addressInfo.cityId,
                addressInfo.cityName,
                addressInfo.provinceId,
                addressInfo.provinceName,
                addressInfo.zipCode,
                addressInfo.address,
                addressInfo.smArea,
                addressInfo.txtAddAllA,
                phone,
                addressInfo.contactName ?: addressInfo.receiveName ?: "",
                addressInfo.contactTitle ,
                addressInfo.mobileNumber,
                addressInfo.addressId
            )
        }
        return userInfo
    }

    /**
     * Only the region ids and names are copied, and the address, phone and contact fields keep
     * their earlier values. A null argument sets the eight copied fields to null.
     */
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

    /**
     * When neither source has an install code it becomes an empty string, while the other install
     * fields may stay null.
     */
    private fun saveOrderBuildFile() {
        showLoadingDialog()
        // The install start date is passed on only when an install slot code is set. It is the
        // second fallback for the install calendar date below.
        val bringReceiveTime: String? =
            if (!TextUtils.isEmpty(installSlots?.code)) mInstallStartDate else null
        //转换为云能送货类型
        var mTransportRequestParam: TransportRequestParam? = null
        if (BuildFileConstants.TRANSPORT_TYPE_GOME_BRING_INSTALL == mSelectTransportOptions?.code) {
            val selectInstallTimeOptions = mSelectInstallTimeOptions
        }
        // Only these three cases get the split below. The phone-booking branch runs only when
        // operateFlag is "2", because the type check alone does not let it in. Any other type
        // under flag "2" takes the date-only self-pick shape.
        if (mTransportType == BuildFileConstants.TRANSPORT_TYPE_GOME_BRING_INSTALL || mTransportType == BuildFileConstants.TRANSPORT_TYPE_SELF_PICK || mSelectTransportOptions?.operateFlag == "2") {
            if (mTransportType == BuildFileConstants.TRANSPORT_TYPE_GOME_BRING_INSTALL) {
                // The date falls back through four sources, ending at the install day. Each slot
                // field prefers transportSlots over the selected transport slots.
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
            // Flag "3" sends a date only, with no slot or start date. Its last date fallback is
            // transportDay.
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
        // These verify fields are applied after the branches, so every transport shape carries
        // them. The slot values win over the date option values.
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
}
