/*
 * Displays the rank rule page as a plain Fragment built from a single layout. Its one action is
 * the back control, which posts CloseEvent(104) on the default EventBus and then records the
 * click. The remaining overrides each call the superclass first and then pass the lifecycle event
 * to SensorsDataAutoTrackHelper.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.CloseEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class LiveRankRuleFragment extends Fragment {

    /**
     * Takes no arguments, because the page needs nothing beyond its layout.
     */
    public static LiveRankRuleFragment newInstance() {
        return new LiveRankRuleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.zb_liveroom_rank_rule_bottom_sheet_fragment, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.zb_live_room_rank_rule_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The back click does not remove this fragment. It only builds CloseEvent(104) and
                // posts it on the EventBus, so any closing happens outside this class.
                EventBus.getDefault().post(new CloseEvent(104));
                // The click is reported to tracking only after the event has been posted.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // View creation is reported after the back listener is in place.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden state goes to tracking after the superclass has handled it.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
