/*
 * Forwards every click to DealPresenter.onMethodSelectorClicked and then records it with the
 * Sensors Data tracker, so the tracking call runs only after the presenter call returns.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.view.View

import cn.cyroza.staff.buss.returns.presenter.DealPresenter

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class MethodSelectorClickListener(
    private val dealPresenter: DealPresenter
):View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        dealPresenter.onMethodSelectorClicked()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
