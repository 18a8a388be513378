/*
 * Shows an error layout whose back and close controls finish the hosting Activity. The view is
 * inflated in onCreateView and then wired in initView, which onViewCreated calls. Each lifecycle
 * override calls the superclass before reporting the event to SensorsDataAutoTrackHelper.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.zhibobus.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LiveRoomErrorFragment extends Fragment {
    private ImageView ivBack;
    private View ivClose;

    public static LiveRoomErrorFragment newInstance() {
        // An empty arguments Bundle is attached, and nothing in this class reads from it.
        Bundle args = new Bundle();
        LiveRoomErrorFragment fragment = new LiveRoomErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zb_error_view, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wiring is skipped when no view is passed in, but view creation is still reported below.
        if (view != null) {
            initView(view);
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initView(View view) {
        // Back and close both finish the screen.
        ivBack = view.findViewById(R.id.zb_back);
        ivClose = view.findViewById(R.id.zb_close);
        // One listener serves both controls. It checks getActivity because the fragment may be
        // detached from its Activity when the click arrives.
        View.OnClickListener finishListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        };
        // Each control is optional: findViewById returns null for an id missing from the layout,
        // and that control is then left unwired.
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
