/*
 * Base activity that switches a given view between content, empty, error and no-network states
 * through a StatusLayoutManager, and keeps a first-request flag for subclasses. initStatusLayout
 * must run before any show or hide method, because those methods use the manager and view it
 * stores.
 */
package com.cyroza.ecmall.zhibobus;

import android.view.View;

import com.cyroza.ecmall.zhibobus.zhubo.InitBaseFragmentActivity;
import com.cyroza.mobile.widget.statusview.OnReLoadClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;

public class NullLayoutFragmentActivity extends InitBaseFragmentActivity {


    public StatusLayoutManager mStatusLayoutManager;

    private View mEmptyView;
    /**
     * Starts true, and only setFisrtRequest changes it.
     */
    private boolean mFisrtRequest = true;

    public void initStatusLayout(View emptyView, OnReLoadClickListener reLoadClickListener) {
        mEmptyView = emptyView;
        mStatusLayoutManager = new StatusLayoutManager
                .StatusLayoutBuilder(emptyView)
                .setOnReLoadClickListener(reLoadClickListener)
                .build();
    }

    public boolean isFisrtRequest() {
        return mFisrtRequest;
    }

    public void setFisrtRequest(boolean fisrtRequest) {
        mFisrtRequest = fisrtRequest;
    }

    public void showEmptyView() {
        mStatusLayoutManager.showEmptyLayout();
    }
    public void hideEmptyView() {
        // Makes the stored view visible again before showing content, undoing the INVISIBLE set by
        // showLoadDataFailed.
        mEmptyView.setVisibility(View.VISIBLE);
        mStatusLayoutManager.showContentLayout();
    }

    public void showLoadDataFailed() {
        mEmptyView.setVisibility(View.INVISIBLE);
        mStatusLayoutManager.showErrorLayout();
    }
    public void showNoNetLayout() {
        mStatusLayoutManager.showNoNetworkLayout();
    }

}
