/*
 * Checks the amount typed into the promotion dialog before using it. Blank input returns quietly.
 * A value that is not a whole hundred of at least 100 gets a validation toast. A value above the
 * limit kept in a view's tag gets a toast showing that limit. Any other value goes to the
 * presenter as trimmed text, together with the dialog. Every path reports the click to Sensors
 * Data before returning.
 */
package cn.cyroza.staff.buss.guidelist.helper

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import cn.cyroza.staff.buss.shoplist.R
import com.cyroza.mobile.widget.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class ValidateInputClickListener(
        private val holder: ShopListItemPromotionHelper.ShopListPromotionHolder?,
        private val et: EditText?,
        private val maxCountView: View
) : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(di: DialogInterface?, which: Int) {
        // An empty or all-whitespace field returns with no toast; text that parseFloat cannot read
        // throws NumberFormatException in the checks below.
        if (TextUtils.isEmpty(et?.text.toString().trim { it <= ' ' })) {
            SensorsDataAutoTrackHelper.trackDialog(di, which)
            return
        }
        // The amount must be at least 100, a multiple of 100 and not above the maximum kept in the view's tag
        if (java.lang.Float.parseFloat(et?.text.toString().trim { it <= ' ' }) >= 100 && java.lang.Float.parseFloat(et?.text.toString().trim { it <= ' ' }) % 100 == 0f) {
            // The tag must be a String that parseFloat can read.
            val maxCount = maxCountView.tag as String
            // With a limit of "500", an input of 300 passes on to the presenter and 600 shows the
            // limit toast.
            if (java.lang.Float.parseFloat(et?.text.toString().trim { it <= ' ' }) > java.lang.Float.parseFloat(maxCount)) {
                ToastUtils.showText(String.format("%s%s", holder!!.helper!!.activity.resources.getString(R.string.sh_dialog_do_max), maxCount))
                SensorsDataAutoTrackHelper.trackDialog(di, which)
                return
            }
            // The trimmed text is sent, not the parsed number, so "300.0" passes the checks and is
            // forwarded as typed.
            holder!!.helper!!.guideBasePresenter
                    .useBeautyBean(
                            et?.text.toString().trim { it <= ' ' },
                            di,
                            DialogNoOpCallback)
            SensorsDataAutoTrackHelper.trackDialog(di, which)
            return
        }
        // Reached for values below 100 or not a multiple of 100, for example 50 or 150.
        ToastUtils.showResource(R.string.sh_dialog_do_validate)
        SensorsDataAutoTrackHelper.trackDialog(di, which)
    }
}
