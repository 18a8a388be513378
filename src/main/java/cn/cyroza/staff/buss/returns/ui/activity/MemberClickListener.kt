/*
 * Handles a tap on the member lookup control. An empty member input shows a prompt toast;
 * otherwise the input text and the activity's searchCardType go to
 * returnSearchModel.getMemberInformation. Success is sent to onMemberInformationSuccess, and
 * error, failure or network error alike to onMemberInformationFail.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.view.View
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.model.GomeCardInfoResponse
import com.cyroza.mobile.widget.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 点击查询会员信息
 */
internal class MemberClickListener(private val activity: ReturnSearchActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Only an exactly empty string counts as missing, so whitespace-only input such as " " is
        // still sent to the query.
        if (activity.memberInput.text.toString() == "") {
            ToastUtils.showText(activity.getString(R.string.re_input_search_keyword))
        } else {
            activity.returnSearchModel.getMemberInformation(activity.memberInput.text.toString(), activity.searchCardType, object : ApiObserver<GomeCardInfoResponse>() {

                override fun onSuccess(gomeCardInfoResponse: GomeCardInfoResponse?) {
                    activity.onMemberInformationSuccess(gomeCardInfoResponse)
                }

                override fun onError(errorCode: String?, errorMsg: String?, gomeCardInfoResponse: GomeCardInfoResponse?) {
                    activity.onMemberInformationFail()
                }

                override fun onFailure(throwable: Throwable?) {
                    activity.onMemberInformationFail()
                }

                override fun onNetError() {
                    activity.onMemberInformationFail()
                }
            })
        }
        // Runs after either branch, so every tap is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
