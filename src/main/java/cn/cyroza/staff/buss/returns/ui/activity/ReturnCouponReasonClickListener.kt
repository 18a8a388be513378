/*
 * Opens a reason picker for a return coupon, but only once the shared rgCheckedId Ref is set;
 * otherwise it shows a toast. The agree reasons are shown when agreeDelay is 1 and the disagree
 * reasons otherwise, and a null agreeDelay is sent as 0. The picker callback writes the chosen
 * reason into the TextView and stores the code and reason on the coupon.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.view.View
import android.widget.TextView

import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnCoupon

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotlin.jvm.internal.Ref

class ReturnCouponReasonClickListener(
    private val textView: TextView,
    private val activity: ReturnAndExchangeDetailActivity,
    private val item: ViewReturnCoupon,
    private val rgCheckedId: Ref.ObjectRef<Int?>
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        if (rgCheckedId.element != null) {
            // If either reason list is null, nothing opens and the click is only tracked.
            if (item.agreeReasons != null && item.disagreeReasons != null) {
                activity.presenter.onReturnCouponReasonClicked(
                    if (item.agreeDelay != null && item.agreeDelay == 1
                    ) item.agreeReasons else item.disagreeReasons,
                    item.agreeDelay ?: 0,
                    textView.getText().length == 0
                ) { selectCode, selectReason ->
                    textView.setText(selectReason)
                    item.selectCode = selectCode
                    item.selectReason = selectReason
                }
            }
        } else {
            activity.showToast("请先勾选是否同意延期")
        }
        // Runs on every path, so the click is tracked whether the picker opened or the toast was
        // shown.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
