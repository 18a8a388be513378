/*
 * Adds shared screen support on top of BaseFragment: a title bar and a no-network stub that are
 * looked up lazily, an error or empty view box, toasts and network-state handling.
 * onActivityCreated may join the event bus and registers a connectivity receiver, and onDestroy
 * undoes both. NetStatusChangeEvent shows or hides the no-network stub only when isCheckNetConnect
 * returns true. showErrorView and showContent switch mIsShowNonetWorkTip so the stub is not drawn
 * over an error page. Both do nothing until setErrorView has created the box.
 */
package com.cyroza.ecmall.business.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.core.receiver.NetStatusReveiver;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.core.widget.titleBar.TitleBar;
import com.cyroza.ecmall.frame.common.model.NetStatusChangeEvent;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.ecmall.mallservice.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCommonFragment extends BaseFragment {
    /**
     * Created only by setErrorView; while it is null, showErrorView and showContent return at
     * once.
     */
    protected EmptyViewBox mEmptyView;
    /**
     * Looked up from mRootView on the first addTitle or setHideLine call.
     */
    protected TitleBar mTitleBar;
    protected ViewStub mNoNetworkView;

    /**
     * Codes for showErrorView, each one above the last: 11 means no data, 12 no network and 13
     * load failure.
     */
    public static final int ERROR_NO_DATA = 11;
    public static final int ERROR_NO_NET = ERROR_NO_DATA + 1;
    public static final int ERROR_LOAD_FAIL = ERROR_NO_NET + 1;
    private NetStatusReveiver mReceiver;
    private boolean mIsShowNonetWorkTip = true;//记录用户是否显示了NoNetWork
    /**
     * Written only by setErrorView, whose parameter of the same name shadows it there.
     */
    private boolean mNeedReloadCallback = false;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onEventMainThread receives events only if this fragment was registered here, and that
        // depends on needEventBus.
        EventUtils.register(this, needEventBus());
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered once, on the first onActivityCreated; onDestroy is the only place it is unregistered.
        if (mReceiver == null) {
            mReceiver = new NetStatusReveiver();
            getContext().registerReceiver(mReceiver, filter);
        }
    }

    /**
     * Needs onCreateView to have run, since it searches mRootView; the add and setHideLine methods
     * need the layout to contain title_bar_vw.
     */
    private void initTitleBar() {
        mTitleBar = (TitleBar) mRootView.findViewById(R.id.title_bar_vw);
    }

    private void initNoNetWorkView() {
        mNoNetworkView = (ViewStub) mRootView.findViewById(R.id.no_network_view);
        if (mNoNetworkView != null) {
            // A ViewStub inflates its layout the first time it is made visible. This listener then
            // makes the whole inflated view open the system settings screen when tapped.
            mNoNetworkView.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    inflated.setOnClickListener(new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            LogUtils.logDebug("", "无网络布局点击事件");
                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            });
        }
    }

    /**
     * The lookup is tried again on each call while the stub is not found, so with a layout that
     * lacks no_network_view, show and hide do nothing.
     */
    private void checkNoNetworkView() {
        if (mNoNetworkView == null) {
            initNoNetWorkView();
        }
    }

    protected void showNoNetWorkView() {
        checkNoNetworkView();
        if (mNoNetworkView != null) {
            mNoNetworkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setting GONE on a stub that was never inflated does not inflate it. After inflation,
     * ViewStub passes setVisibility on to the inflated view, so later calls still toggle it.
     */
    protected void hideNoNetworkView() {
        checkNoNetworkView();
        if (mNoNetworkView != null) {
            mNoNetworkView.setVisibility(View.GONE);
        }
    }

    public void addTitleLeft(View view) {
        checkTitleBar();
        mTitleBar.setLeft(view);
    }

    public void addTitleLeft(View view, int position) {
        checkTitleBar();
        mTitleBar.setLeft(view, position);
    }

    public void addTitleMiddle(View view) {
        checkTitleBar();
        mTitleBar.setMiddle(view);
    }

    public void addTitleRight(View view) {
        checkTitleBar();
        mTitleBar.setRight(view);
    }

    public void addTitleRight(View view, int position) {
        checkTitleBar();
        mTitleBar.setRight(view, position);
    }

    public void addTitleCustom(View view) {
        checkTitleBar();
        mTitleBar.setCustom(view);
    }

    public void addTitleCustom(View view, int position) {
        checkTitleBar();
        mTitleBar.setCustom(view, position);
    }

    public void setHideLine(boolean hide) {
        checkTitleBar();
        mTitleBar.setHideLine(hide);
    }

    private void checkTitleBar() {
        if (mTitleBar == null) {
            initTitleBar();
        }
    }

    /**
     * 返回true，Fragment对象将在onActivityCreated中注册到EventBus，onDestroy中取消注册
     */
    public boolean needEventBus() {
        return false;
    }

    /**
     * 返回true，fragment则会监听网络状态
     */
    public boolean isCheckNetConnect() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetStatusChangeEvent event) {
        // Even while registered, events are ignored unless the subclass opts in through
        // isCheckNetConnect.
        if (isCheckNetConnect()) {
            if (event.networkAvailable) {
                netConnected(event.networkType);
            } else {
                netDisconnected();
            }
        }
    }


    /**
     * 网络已连接的回调
     */
    public void netConnected(int type) {
        hideNoNetworkView();
    }

    /**
     * 网络未连接的回调
     */
    public void netDisconnected() {
        // This is false while an error view is shown, so the stub does not cover it; showContent
        // sets it back to true.
        if (mIsShowNonetWorkTip) {
            showNoNetWorkView();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventUtils.unregister(this, needEventBus());
            getContext().unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
    }

    public void repeatRequestCallback(){

    }


    public void showToast(String msg) {
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The box is built once, with the first parentView; later calls reuse it and change only the
     * reload setting. Passing false leaves a listener from an earlier call in place.
     */
    public void setErrorView(View parentView, boolean mNeedReloadCallback) {
        if (mEmptyView == null) {
            mEmptyView = new EmptyViewBox(mContext, parentView);
        }
        this.mNeedReloadCallback = mNeedReloadCallback;
        if (this.mNeedReloadCallback) {
            mEmptyView.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
                @Override
                public void reload(View view) {
                    // A tap on the reload area calls repeatRequestCallback, which is empty here
                    // and left for subclasses to fill.
                    repeatRequestCallback();
                }
            });
        }
    }

    public void showErrorView(int error) {
        if (mEmptyView == null) {
            return;
        }
        // A code other than the three constants changes nothing in the box, but the network step
        // below still runs.
        switch (error) {
            case ERROR_LOAD_FAIL:
                mEmptyView.showError();
                break;
            case ERROR_NO_DATA:
                mEmptyView.showEmpty();
                break;
            case ERROR_NO_NET:
                mEmptyView.showNetError();
                break;
        }
        // The error view already covers the no-network case, so the stub is hidden and disconnect
        // callbacks stop showing it until showContent runs.
        if (isCheckNetConnect()) {
            mIsShowNonetWorkTip = false;
            hideNoNetworkView();
        }
    }


    public void showContent() {
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.showContent();
        if (isCheckNetConnect()) {
            mIsShowNonetWorkTip = true;
            hideNoNetworkView();
        }
    }


}
