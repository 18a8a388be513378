/*
 * Shows a fixed empty-state layout inside the live room flow, created with an empty arguments
 * bundle and holding no state of its own. Each lifecycle override first calls the Fragment
 * implementation and then reports the same event to the Sensors Data auto-track helper, so page
 * views and visibility changes are recorded.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.zhibobus.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LiveRoomFlowEmptyFragment extends Fragment {
    /**
     * Sets an empty bundle so that getArguments returns a bundle rather than null.
     */
    public static LiveRoomFlowEmptyFragment newInstance() {
        Bundle bundle = new Bundle();
        LiveRoomFlowEmptyFragment fragment = new LiveRoomFlowEmptyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zb_liveroom_flow_empty_view, container, false);
        return view;
    }

    /**
     * Reports hide and show changes, for example when a fragment transaction toggles this page's
     * visibility.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Reports visibility hints, which a pager may set when it switches pages.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
