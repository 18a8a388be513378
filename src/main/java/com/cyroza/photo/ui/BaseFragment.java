/*
 * Base for the capture screen's child pages. onAttach caches the host Activity, its application
 * Context and the arguments Bundle. Subclasses get the shared camera through initCamera and their
 * input through setBundle. Each lifecycle override calls the superclass first and then reports the
 * event to the analytics helper.
 */
package com.cyroza.photo.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyroza.photo.camera.CameraManager2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseFragment extends Fragment {
    protected Context mAppContext;
    public Activity mActivity;
    protected Bundle mArguments;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read once at attach time, so arguments set after attaching are not seen here; this is
        // null when no arguments were set.
        mArguments = getArguments();
        // The cast requires an Activity host; any other context throws ClassCastException.
        mActivity = (Activity) context;
        mAppContext = context.getApplicationContext();
    }

    /**
     * 由Activity传入其管理的相机
     */
    public abstract void initCamera(CameraManager2 manager);

    /**
     * 页面入参
     */
    public abstract void setBundle(Bundle bundle);

    /**
     * 是否由该fragment处理返回事件
     *
     * @return true-当前fragment处理返回事件，以及默认不会finish Activity，false-相反
     */
    public boolean onBackPressed() {
        // Returning false tells CaptureActivity the page did not consume Back, so it finishes.
        return false;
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
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this,view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
