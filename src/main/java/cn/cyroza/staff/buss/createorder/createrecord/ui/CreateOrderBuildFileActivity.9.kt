package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.view.View
import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.select.ui.fragment.NewDeliveryDialogFragment
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.CustomerAddress
import cn.cyroza.staff.buss.createorder.createrecord.bean.DeliveryMonthsParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.JumpBuildFileParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SlotsBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.TimeOption
import cn.cyroza.staff.buss.createorder.createrecord.bean.TimeOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportOptions
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.widget.toast.ToastUtils
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
import java.util.ArrayList

/**
 * 建档实现
 */
class CreateOrderBuildFileActivity : BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView, CreateOrderBuildFilePresenter>(),
        View.OnClickListener, OnBackListener , CreateOrderBuildFileContact.IBuildFileView, LocationListener2, TagFlowLayout.OnTagClickListener {

    private var mNotInstallTimeOption : List<TimeOptions>? = null
    private var mCurrentSelectType : Int = 0

    private var mTimeList: ArrayList<TimeOptions>? = null
    private var mSelectTransportOptions : TransportOptions? = null

    var mSelectInstallCode : String?  = null  //根据类型选的公装，家装code

    var mSelectTransportData : String? = null //用户选择的TransportType
    var mSelectedTimeTypeOld : String? = null
    private var mSelectedTimeType : String? = null
    private var mSource : String? = null
    private var mSellerBillId : String? = null
    private var buildFileData: BuildFileResponse? = null
    private var mTransportType : String? = null
    private var deliveryDialogFragment: NewDeliveryDialogFragment? = null

    private var currentAddress: CustomerAddress? = null

    //最后一次定位的地址
    private var mRecentlyAddress: RecentlyAddress? = null
    private var mSavedAddressUserInfo : AddressUserInfo? = null
    private var mSelectInstallOptions : InstallOptions? = null
    lateinit var mJumpBuildFileParams : JumpBuildFileParams

    private fun deliveryRequestSlots(deliveryDate : String, selectType : Int, months: DeliveryMonthsParams?) {
        // Remembered so the response handler opens the picker with the same type.
        mCurrentSelectType = selectType
        presenter.queryCanSelectSlots(mTransportType, mJumpBuildFileParams.itemId, mJumpBuildFileParams.businessType, mJumpBuildFileParams.customerType, mJumpBuildFileParams.customerId, selectType.toString(), deliveryDate, mSource, mSellerBillId, mSelectedTimeType, months, mSelectTransportOptions?.deliveryDay)
    }

    //查询安装时间
    private fun queryInstallTime(transportType : String?, itemId : String?, transportTime : String, bizCode : String?, customerType : String?, customerId : String?) {
        var address = CreordAddressUserInfo()

        // Each id falls back on its own: last located address, then current address, then the
        // customer address from the build-file response, so one request may mix sources.
        address.provinceId = mRecentlyAddress?.provinceId ?: currentAddress?.provinceId ?: buildFileData?.customerAddress?.provinceId
        address.cityId = mRecentlyAddress?.cityId ?: currentAddress?.cityId ?: buildFileData?.customerAddress?.cityId
        address.townId = mRecentlyAddress?.townId ?: currentAddress?.townId ?: buildFileData?.customerAddress?.townId
        address.districtId = mRecentlyAddress?.districtId ?: currentAddress?.districtId ?: buildFileData?.customerAddress?.districtId

        presenter.queryInstallTime(transportType, itemId, transportTime, bizCode, customerType, customerId, mSource, mSellerBillId, address)
    }


    /**
     * 设置安装时间
     */
    override fun setInstallTimeOptionData(data: TimeOption?) {
        // Only a non-null, empty list stops here; a null list gives a null size and falls through.
        if (data != null && data.timeOptions?.size == 0) {
            return
        }

        // Slots on the first option decide the path: with slots the picker opens, without them the
        // options are kept as non-install times.
        if (data != null && data.timeOptions?.get(0)?.slots != null ) {
            showTimeSelectDialog(data,mCurrentSelectType)
        } else if (data?.timeOptions?.get(0)?.slots == null ) {
            mNotInstallTimeOption = data?.timeOptions
            // Install data is applied only when install options are chosen and the saved address
            // has an id. Null data also reaches this branch and clears the stored options.
            if (mSelectInstallOptions!=null && mSavedAddressUserInfo?.id != null) {
                transitionInstallData(mSelectInstallOptions!!)
            }
        }
    }

    override fun setTimeOptionData(data: TimeOption, isMonthRequest: Boolean) {
        // With no dialog, or one not showing, a new picker opens; otherwise the open one is
        // refreshed in place.
        if (deliveryDialogFragment == null || (deliveryDialogFragment != null && !deliveryDialogFragment!!.isShowing) ) {
            showTimeSelectDialog(data,mCurrentSelectType)
        } else {
            // An empty result shows a toast only for a month request; otherwise the empty list
            // still goes to the dialog.
            if (ListUtils.isEmpty(data.timeOptions) && isMonthRequest) {
                ToastUtils.showText("当月未查询到运能")
                return
            }

            mTimeList = data.timeOptions
            val mSelectTimeList = ArrayList<SelectTimeBean>()
            for (time in data.timeOptions) {
                // Destructuring follows the component order of TimeOptions (slots, code, desc,
                // search status); reordering that class's properties would silently swap these
                // values.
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

            // Only "1" gives 1; "0", null or any other value gives 0.
            var timeTypeFlag = 0
            if (mSelectedTimeType == "0") {
                timeTypeFlag = 0
            } else if (mSelectedTimeType == "1") {
                timeTypeFlag = 1
            }

            deliveryDialogFragment?.updateData(mSelectTimeList, data.deliveryMonths,data.deliveryDesc,timeTypeFlag,isMonthRequest)
        }
    }
}
