/*
 * Shows a static error screen for the live room. Its back and close controls both finish the
 * hosting activity. Each lifecycle and visibility callback it overrides is forwarded to the
 * Sensors Data auto-track helper so page views get recorded. The only state is the two view
 * references, which are looked up once the view exists.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyroza.ecmall.zhibobus.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LiveRoomErrorFragment extends Fragment {
    private ImageView ivBack;
    private View ivClose;

    public static LiveRoomErrorFragment newInstance() {

        // The bundle stays empty, and nothing in this class reads the arguments back.
        Bundle args = new Bundle();

        LiveRoomErrorFragment fragment = new LiveRoomErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zb_error_view, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            initView(view);
        }
        // Tracking is reported after initView, and it still runs when the view is null.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initView(View view) {
        // findViewById returns null when the inflated layout lacks the id, so each listener is
        // attached only behind a null check.
        ivBack = view.findViewById(R.id.zb_back);
        ivClose = view.findViewById(R.id.zb_close);
        // One listener instance is shared by both controls, so back and close always behave the
        // same.
        View.OnClickListener finishListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached, so a late click does
                // nothing instead of throwing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        };
        if (ivBack != null) {
            ivBack.setOnClickListener(finishListener);
        }
        if (ivClose != null) {
            ivClose.setOnClickListener(finishListener);
        }
    }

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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
