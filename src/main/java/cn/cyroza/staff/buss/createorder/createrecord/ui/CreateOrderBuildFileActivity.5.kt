package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.text.TextUtils
import android.view.View
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.JumpBuildFileParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportOptions
import cn.cyroza.staff.buss.createorder.createrecord.constant.BuildFileConstants
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.creord_activity_create_order_build_file.*

open class CreateOrderBuildFileActivity : BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView, CreateOrderBuildFilePresenter>(),
        View.OnClickListener, OnBackListener, CreateOrderBuildFileContact.IBuildFileView,
        LocationListener2, TagFlowLayout.OnTagClickListener {
    lateinit var mJumpBuildFileParams: JumpBuildFileParams
    private var buildFileData: BuildFileResponse? = null
    private var mRecentlyAddress: RecentlyAddress? = null
    private var mSelectTransportOptions: TransportOptions? = null
    private var mSelectInstallOptions: InstallOptions? = null
    private var mTransportType: String? = null
    private var installTimeState: Int = 0
    private var transportTimeState: Int = 0
    private var installTypeState: Int = 0
    private var mSelectType: String? = null

    /**
     * 根据运送方式的数据，设置送货时间 安装方式 安装时间 并显示相关提示文字
     * @param transport 选中的运送方式数据对象
     */
    private fun transitionTransportData(transport: TransportOptions?) {
        tv_create_file_give_type.text = transport?.label
        // A null transport or an unlisted flag matches no branch, so only the label above changes
        // and all states and views keep their previous values.
        when (transport?.operateFlag) {
            "1" -> {
                iv_create_file_give_time_select_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                // The transport time state follows the flag: "1" gives 1, "2" gives 2, "3" gives
                // 3. The install type state is 1 only under flag "2" and 2 otherwise.
                transportTimeState = 1
                installTypeState = 2
                installTimeState = 2

                // The label comes straight from the option, so an empty or null label falls back
                // to the prompt.
                if (TextUtils.isEmpty(tv_create_file_give_type.text.toString())) {
                    tv_create_file_give_type.text = getString(R.string.creord_please_select)
                }
                setTransportTimeAvailable(true)
                setInstallTypeAvailable(false)
                setInstallTimeAvailable(false)
                rl_create_file_install_time.visibility = View.VISIBLE
                tv_order_file_no_install_cause.visibility = View.GONE
                // Every branch disables the submit button, so changing the transport always
                // requires a new selection downstream.
                creord_button.isEnabled = false

                if (BuildFileConstants.CENTRALIZED_DISTRIBUTION == mTransportType) {
                    // The delivery description tip is shown only when that description is
                    // non-empty.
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
                // Any selected transport code resets the install type text to the prompt, so a
                // choice left from an earlier transport is not shown.
                if (!TextUtils.isEmpty(mSelectTransportOptions?.code)) {
                    tv_create_file_install_type.text = getString(R.string.creord_please_select)
                }
                if (BuildFileConstants.TRANSPORT_TYPE_CUSTOMER_SELF_PICK_DELIVERY == mTransportType) {
                    showPickTips(true, false, R.drawable.creord_order_create_record_company_self_pick_icon, resources.getString(R.string.creord_customer_self_pick_delivery_hint))
                } else {
                    showPickTips()
                }
                setTransportTimeAvailable(false)
                // Install type can be chosen only once an address is known, either a recent one or
                // one from the build-file data.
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
                // An address counts if either one was picked recently or the build-file data
                // carries a customer address, the same test that enabled install type above.
                if (mRecentlyAddress != null || buildFileData?.customerAddress != null) {
                    val startDate = buildFileData?.installInfo?.startDate
                    var installType: String? = mSelectInstallOptions?.code

                    // A null install code differs from INSTALL_TYPE_NOT_INSTALL, so the install
                    // time is queried when no install option has been chosen yet.
                    if (installType != BuildFileConstants.INSTALL_TYPE_NOT_INSTALL) {
                        if (mTransportType != null && startDate != null) {

	                            // mTransportType is a mutable property, so the null check above
	                            // does not smart-cast it and !! is still required.
	                            queryInstallTime(mTransportType!!, mJumpBuildFileParams.itemId, startDate, mJumpBuildFileParams.businessType, mJumpBuildFileParams.customerType, mJumpBuildFileParams.customerId)
                        }
                    }
                } else if (BuildFileConstants.TRANSPORT_TYPE_SELF_PICK == mTransportType) {
                    // without an address there is no install time to query
                }
            }
            "3" -> {
                if (BuildFileConstants.TRANSPORT_TYPE_COMPANY_SELF_PICK_DELIVERY == mTransportType
                        || BuildFileConstants.TRANSPORT_TYPE_CUSTOMER_SELF_PICK_DELIVERY == mTransportType) {
                    iv_create_file_give_time_select_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                    transportTimeState=3
                    installTypeState=2
                    installTimeState = 2
                    // Flag "2" writes a single space into this field, which is not empty, so that
                    // space stays here instead of the prompt.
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
                    // For flag "3" with other transport types, install type stays selectable while
                    // install time remains disabled.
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
        if (available) {
            tv_create_file_install_time_select.text = getString(R.string.creord_please_select)
            rl_create_file_install_time.isEnabled = true
            rl_create_file_install_time.visibility = View.VISIBLE
            iv_create_file_install_time_select_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
            rl_create_file_install_time.visibility = View.VISIBLE
        }else{
            tv_create_file_install_time_select.text = " "
            rl_create_file_install_time.isEnabled = false
            // Callers in transitionTransportData set this row VISIBLE again after calling with
            // false, which overrides the hide below.
            rl_create_file_install_time.visibility = View.VISIBLE
            iv_create_file_install_time_select_icon.setImageResource(R.drawable.creord_order_create_record_cannot_icon)
            // The row is hidden only when the selected install option's code equals
            // TRANSPORT_TYPE_PHONE_BOOKING and mSelectType is "install" or "init". Otherwise it
            // stays visible but disabled.
            if (BuildFileConstants.TRANSPORT_TYPE_PHONE_BOOKING == mSelectInstallOptions?.code && ("install" == mSelectType||"init" == mSelectType)) {
                rl_create_file_install_time.visibility = View.GONE
            }
        }
    }
}
