package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.text.TextUtils
import android.view.View
import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.select.utils.SelectDayUtils
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallOptions
import cn.cyroza.staff.buss.createorder.createrecord.constant.BuildFileConstants
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.creord_activity_create_order_build_file.*

open class CreateOrderBuildFileActivity : BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView, CreateOrderBuildFilePresenter>(),
    View.OnClickListener,
    OnBackListener,
    CreateOrderBuildFileContact.IBuildFileView,
    LocationListener2,
    TagFlowLayout.OnTagClickListener {

    private var mYunNengSelectedData: String? = null
    private var mSelectInstallDay: String? = null
    private var mSelectInstallOptions: InstallOptions? = null
    private var mRecentlyAddress: RecentlyAddress? = null
    private var buildFileData: BuildFileResponse? = null
    private lateinit var mDataFormat: String
    private var installTypeState = 0
    private var installTimeState = 0
    private var transportDay: String? = null
    private var mSavedAddressUserInfo: AddressUserInfo? = null

    // Shows the option's label and sets up the install-type and install-time rows from
    // operateFlag. Any flag other than "1", "2" or "3" (or a null option) leaves the rows as they
    // were and only runs the final address check. The inner branches test the field
    // mSelectInstallOptions, not the install argument, so that field must already hold the current
    // choice.
    private fun transitionInstallData(install: InstallOptions?) {
        tv_create_file_install_type.text = install?.label
        // 按安装选项的操作标识切换安装类型与安装时间的显示状态
        when (install?.operateFlag) {
            "1" ->{
                // installTypeState is set only here. installTimeState always mirrors the flag as
                // 1, 2 or 3.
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
                installTimeState = 2
                // With "not install" and no address of any kind, this branch changes nothing but
                // the submit button; the final block may still enable the time row.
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
                    iv_create_file_install_type_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                    iv_create_file_install_time_select_icon.setImageResource(R.drawable.creord_order_create_record_cannot_icon)
                    rl_create_file_install_time.isEnabled = false
                    setInstallTimeAvailable(false)
                    rl_create_file_install_type.isEnabled = true
                    // A single space, not an empty string. Later checks trim the text, so it still
                    // counts as blank there.
                    tv_create_file_install_time_select.text = " "
                    creord_button.isEnabled = true
                } else if (BuildFileConstants.INSTALL_TYPE_HANG_INSTALL != mSelectInstallOptions?.code && BuildFileConstants.INSTALL_TYPE_BASE_INSTALL != mSelectInstallOptions?.code) {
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
                    rl_create_file_install_type.isEnabled = true
                    iv_create_file_install_type_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
                    setInstallTimeAvailable(false)

                    // This overwrites any earlier day the user picked with mYunNengSelectedData.
                    // If that value is empty, the user must pick a day and submit stays disabled.
                    mSelectInstallDay = mYunNengSelectedData
                    tv_order_file_no_install_cause.visibility = View.GONE
                    tv_create_file_install_time_select.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(mSelectInstallDay)) {
                        // mDataFormat is lateinit and must be set before this line runs, or
                        // reading it throws. The day string is parsed to a Long with that format,
                        // and the Long's text is passed to formatWeekStr.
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
                installTimeState = 3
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

                    // Same as the flag "2" hang/base path, but the preset day comes from
                    // transportDay.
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

        // Runs after every branch above, so it overrides them. With no customer address and any
        // option other than "no support install", the time row is always re-enabled, even where a
        // branch disabled it. The hint is written only when the cause text is blank after
        // trimming, which includes the " " set earlier.
        if (buildFileData?.customerAddress == null && mSelectInstallOptions?.code != BuildFileConstants.INSTALL_TYPE_NO_SUPPORT_INSTALL) {
            rl_create_file_install_time.isEnabled = true
            setInstallTimeAvailable(true)
            iv_create_file_install_time_select_icon.setImageResource(R.drawable.creord_order_create_record_down_icon)
            if (TextUtils.isEmpty(tv_order_file_no_install_cause.text.toString().trim())) {
                tv_order_file_no_install_cause.text = getString(R.string.creord_please_select)
            }
        }
    }

}
