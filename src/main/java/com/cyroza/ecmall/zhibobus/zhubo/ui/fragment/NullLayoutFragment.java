/*
 * Base fragment that wraps a caller-supplied view in a StatusLayoutManager, so subclasses can
 * switch between empty, error, no-network and normal content states. It also holds a first-request
 * flag and reports lifecycle callbacks to Sensors Data tracking. initStatusLayout must run before
 * any show or hide method, because those methods dereference the manager and the stored view.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NullLayoutFragment extends Fragment {

    /**
     * Starts true and changes only through setFisrtRequest, so the caller decides when the first
     * load counts as done.
     */
    private boolean mFisrtRequest = true;
    private View mEmptyView;
    /**
     * Public and null until initStatusLayout builds it.
     */
    public StatusLayoutManager mStatusLayoutManager;

    /**
     * Clicks on the status layouts are routed to the given listener.
     */
    public void initStatusLayout(View EmptyView, StatusCallbackClickListener statusCallbackClickListener) {
        mEmptyView = EmptyView;
        mStatusLayoutManager = new StatusLayoutManager.Builder(mEmptyView)
                .setIOnStatusCallbackClickListener(statusCallbackClickListener).build();
    }


    public boolean isFisrtRequest() {
        return mFisrtRequest;
    }

    public void setFisrtRequest(boolean fisrtRequest) {
        this.mFisrtRequest = fisrtRequest;
    }

    public void showEmptyView() {
        mStatusLayoutManager.showEmptyLayout();
    }

    public void hideEmptyView() {
        // Makes the wrapped content visible again before the status layout is hidden.
        mEmptyView.setVisibility(View.VISIBLE);
        mStatusLayoutManager.hideStatusLayout();
    }

    public void showLoadDataFailed() {
        // INVISIBLE keeps the content's layout space while the error layout is shown over it.
        mEmptyView.setVisibility(View.INVISIBLE);
        mStatusLayoutManager.showErrorLayout();
    }

    public void showNoNetLayout() {
        mStatusLayoutManager.showNoNetworkLayout();
    }
    /**
     * Each lifecycle override calls super first and then reports the event to
     * SensorsDataAutoTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(final boolean hidden) {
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
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
