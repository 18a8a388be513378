/*
 * Base fragment that reports lifecycle and visibility changes to the Sensors Data auto-track
 * helper, so page views are recorded without per-screen code. Each tracked override calls the
 * superclass first and then passes the same arguments to the matching helper method; onPause only
 * calls super.
 */
package com.cyroza.ecmall.core.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseAnalyticsFragment extends Fragment {
    /**
     * Defaults to false; subclasses override it to return true.
     */
    public boolean isGMClickPv() {
        return false;
    }

    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Runs after super.onResume so the fragment is already resumed when the helper sees it.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    public void onPause() {
        super.onPause();
    }

    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Lets the helper follow visibility changes that arrive through the hint rather than
        // through resume or hide.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
