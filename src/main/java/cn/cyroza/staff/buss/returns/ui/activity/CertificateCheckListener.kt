/*
 * Mirrors a compound button's checked state into the certificate's isSelected flag as "Y" or "N",
 * then reports the change to the Sensors Data click tracker.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.widget.CompoundButton

import cn.cyroza.staff.buss.returns.bean.viewbean.CertificateDtoDeal

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CertificateCheckListener(
    private val returnCertificate:CertificateDtoDeal
) : CompoundButton.OnCheckedChangeListener{

    @SensorsDataInstrumented
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        returnCertificate.isSelected = if (isChecked) {
            "Y"
        } else {
            "N"
        }
        // Tracking runs after the model update on every toggle, including unchecking.
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }
}
