package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.CreateOrderConstants
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.JumpBuildFileParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SlotsBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.TimeOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportOptions
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class CreateOrderBuildFileActivity : BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView, CreateOrderBuildFilePresenter>(),
        View.OnClickListener, OnBackListener, CreateOrderBuildFileContact.IBuildFileView, LocationListener2,
        TagFlowLayout.OnTagClickListener {

    companion object {

        @Throws(ParseException::class)
        fun stringToDate(strTime: String, formatType: String): Date? {
            // A new formatter is built per call, so no SimpleDateFormat instance is shared between
            // calls. parse throws ParseException when the start of strTime does not fit
            // formatType.
            val formatter = SimpleDateFormat(formatType, Locale.SIMPLIFIED_CHINESE)
            val date: Date?
            date = formatter.parse(strTime)
            return date
        }

        fun dateToLong(date: Date): Long {
            return date.time
        }

        /**
         * long 类型转成日期
         *
         * @param currentTime 要转换的long类型的时间
         * @param formatType  要转换的时间格式
         * @throws ParseException
         */
        @Throws(ParseException::class)
        fun longToDate(currentTime: Long, formatType: String): Date? {
            var dateOld: Date? // 根据long类型的毫秒数生命一个date类型的时间
            dateOld = Date(currentTime)
            // 把date类型的时间转换为string
            val sDateTime = dateToString(dateOld, formatType)
            // 把String类型转换为Date类型
            dateOld = stringToDate(sDateTime, formatType)
            return dateOld
        }

        fun dateToString(data: Date, formatType: String): String {
            return SimpleDateFormat(formatType, Locale.SIMPLIFIED_CHINESE).format(data)
        }
    }

    lateinit var mJumpBuildFileParams: JumpBuildFileParams

    private var mSelectedTimeType: String? = null

    
    private var installSlots: SlotsBean? = null
    
    private var mIsChangeTabRequest: Boolean = false
    
    private var mIsShowSlotsDialog: Boolean? = null
    
    private var mSelectedTimeTypeOld: String? = null
    
    private var transportDay: String? = null
    
    private var transportDayOld: String? = null
    
    private var mSelectInstallDay: String? = null
    
    private var mSelectInstallDayOld: String? = null
    
    private var mAddressUserInfo: CreordAddressUserInfo? = null
    
    private var mYunNengStartDate: String? = null
    
    private var mYunNengStartDateOld: String? = null
    
    private var mYunNengSelectedData: String? = null
    
    private var mYunNengSelectedDataOld: String? = null
    
    private var mSelectInstallSlots: SlotsBean? = null
    
    private var mSelectInstallTimeOptions: TimeOptions? = null
    
    private var mSelectTransportSlots: SlotsBean? = null
    
    private var mSelectTransportTimeOptions: TimeOptions? = null

    private var mSelectTransportOptions: TransportOptions? = null
    
    private var mCurrentSelectType: Int = 0
    
    private var mSavedAddressId: String? = null

    /**
     * This clears the selections made for the previous address. The *Old fields are left as they
     * were.
     */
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

    override fun finishPage() {
        // 将地址id回传后关闭页面
        initAddressIdParams()
        finish()
    }

    override fun showToast(msg: String) {

    }

    fun isNumeric(str: String): Boolean {
        //  该正则表达式只匹配由数字0-9组成的字符串（包括空串）
        val pattern = Pattern.compile("[0-9]*")
        // matches() needs the whole string to be digits, so "-1", "1.5" and "12a" give false.
        return pattern.matcher(str).matches()
    }

    /**
     * 回传地址id
     */
    private fun initAddressIdParams() {
        val intent = Intent()
        intent.putExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_BUILD_FILE_SAVE_SUCCESS_ADDRESS_ID, mSavedAddressId)
        // RESULT_CANCELED is sent on every exit, including finishPage, so the caller must read the
        // address id extra whatever the result code. The extra may be null.
        setResult(Activity.RESULT_CANCELED, intent)
    }

    override fun onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not see the address id.
        initAddressIdParams()
        super.onBackPressed()
    }


    /**
     * Saved here so onRestoreInstanceState can read them back after the activity is recreated.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putParcelable(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ACTIVITY, mJumpBuildFileParams)
        savedInstanceState.putParcelable(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ADDRESS, mAddressUserInfo)
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onBackListener() {
        // 处于显示slots的弹框，点击返回，只是对界面做回滚，实际上参数不生效
        if (mIsShowSlotsDialog == true) {
            // Cancelling the dialog also drops any pending tab-change request.
            mIsChangeTabRequest = false

            if (mCurrentSelectType == SELECT_TRANSPORT_TYPE) {

                // 预计运达日期返回原来的值
                transportDay = transportDayOld
                // 起始日期和选中日期也返回原来的值
                mYunNengStartDate = mYunNengStartDateOld
                mYunNengSelectedData = mYunNengSelectedDataOld
                // An empty old type keeps the current selection instead of clearing it.
                if (!TextUtils.isEmpty(mSelectedTimeTypeOld)) {
                    mSelectedTimeType = mSelectedTimeTypeOld
                }
            }
            if (mCurrentSelectType == SELECT_INSTALL_TYPE) {
                mSelectInstallDay = mSelectInstallDayOld
            }
        }
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)

        if (savedInstanceState == null) return

        // The cast throws if the bundle holds no params. It is never left null for the lateinit
        // field.
        mJumpBuildFileParams = savedInstanceState.getParcelable<JumpBuildFileParams>(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ACTIVITY) as JumpBuildFileParams
        mAddressUserInfo = savedInstanceState.getParcelable<CreordAddressUserInfo>(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ADDRESS)

    }

    // 搬运日期的选择类型
    private val SELECT_TRANSPORT_TYPE = 0
    // 安装日期的选择类型
    private val SELECT_INSTALL_TYPE = 0
}
