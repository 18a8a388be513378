/*
 * Handles a tap on the staff lookup control. When the employee input has text, it sends that text
 * to the activity's returnSearchModel.getStaffInfo and routes the reply back to the activity;
 * otherwise it shows a prompt toast. Success goes to onEmployeeSuccess, while error, failure and
 * network error all go to onEmployeeFail alike.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.view.View
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.model.StoreStaffResponse
import com.cyroza.mobile.widget.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 点击查询店员
 */
internal class EmployeeCodeClickListener(private val activity: ReturnSearchActivity) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if ((activity.employeeInput?.text.toString()).length > 0) {
            //点击店员查询
            activity.returnSearchModel.getStaffInfo(activity.employeeInput?.text.toString(), object : ApiObserver<StoreStaffResponse>() {
                override fun onSuccess(storeStaffResponse: StoreStaffResponse?) {
                    activity.onEmployeeSuccess(storeStaffResponse)
                }

                override fun onError(errorCode: String?, errorMsg: String?, storeStaffResponse: StoreStaffResponse?) {
                    activity.onEmployeeFail()
                }

                override fun onFailure(throwable: Throwable?) {
                    activity.onEmployeeFail()
                }

                override fun onNetError() {
                    activity.onEmployeeFail()
                }
            })
        } else {
            ToastUtils.showText(activity.getString(R.string.re_input_search_keyword))
        }
        // This line is reached on both branches, so a tap with empty input is tracked as a click
        // too.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
