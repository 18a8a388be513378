/*
 * Fragment that shows a placeholder page with two buttons, and both of them end the host activity.
 * The action button first passes an event with both numeric arguments 0 to the scheme callback
 * held by the GZhiboBusConfig singleton, if one is registered. The close button only finishes the
 * activity. The remaining overrides call the superclass and then pass the lifecycle or click event
 * to the Sensors auto-track helper.
 */
package com.cyroza.ecmall.zhibobus.liveroom.viewpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @describe：空页面，无相干就返回
 */
public class EmptyViewFragment extends Fragment {
    /**
     * Position given by the owner. It is only read when the view is built, to tag the root view.
     */
    private int currentIndex;

    private View tv_action;
    private ImageView zb_error_close;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null parent, the root's own layout_ attributes are dropped, and the pager or
        // container sizes the view itself.
        View view = inflater.inflate(R.layout.layout_empty_view_zhibo, null, false);
        // The tag reads currentIndex at inflation time, so setCurrentIndex must run before the
        // view is created or the tag stays 0.
        view.setTag(currentIndex);
        tv_action = view.findViewById(R.id.tv_action);
        zb_error_close=(ImageView)view.findViewById(R.id.zb_error_close);
        zb_error_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // getActivity() returns null once the fragment is detached, so finish is skipped
                // in that case.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The callback is optional. Without one, the button still closes the activity.
                if (GZhiboBusConfig.getInstance().getSchemeCallback() != null) {
                    GZhiboBusConfig.getInstance().getSchemeCallback().onHostEvent(getContext(), 0, 0);
                }
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    /**
     * Takes effect only if called before onCreateView, which copies the value into the view tag.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
