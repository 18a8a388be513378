/*
 * Base fragment that manages shared screen states: a title bar found lazily in the root view, a
 * no-network ViewStub, and an EmptyViewBox for empty, network-error and load-failure pages.
 * onActivityCreated passes needEventBus() to EventUtils.register and registers a connectivity
 * receiver, and onDestroy undoes both. When isCheckNetConnect() is true, NetStatusChangeEvent
 * posts delivered on the main thread show or hide the no-network view, and showErrorView or
 * showContent decide whether a later disconnect may show it. setErrorView must run first, or
 * showErrorView and showContent return at once.
 */
package com.cyroza.im.base.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.business.ui.fragment.BaseFragment;
import com.cyroza.ecmall.core.receiver.NetStatusReveiver;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.core.widget.titleBar.TitleBar;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.ecmall.frame.common.model.NetStatusChangeEvent;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCommonFragment extends BaseFragment{

    /**
     * 错误状态
     * 错误类型{@link #ERROR_NO_DATA } {@link #ERROR_NO_NET} {@link #ERROR_LOAD_FAIL}
     */
    public static final int ERROR_NO_DATA = 11;
    public static final int ERROR_NO_NET = 12;
    public static final int ERROR_LOAD_FAIL = 13;
    /**
     * 头部标题
     */
    protected TitleBar mTitleBar;
    /**
     * 无网络状态的提示框
     */
    protected ViewStub mNoNetworkView;
    /**
     * 空界面视图容器
     */
    protected EmptyViewBox mEmptyView;
    /**
     * 是否显示无网络绘制布局
     */
    private boolean mIsShowNonetWorkTip = true;
    /**
     * Created and registered at most once in onActivityCreated; onDestroy unregisters it inside a
     * try whose exceptions are ignored.
     */
    private NetStatusReveiver mReceiver;
    /**
     * 错误界面的重新加载是否带有回调
     */
    private boolean mNeedReloadCallback = false;

    /**
     * 子类 是否需要检测网络连接并绘制布局 是否需要注册事件总线
     */
    public boolean isCheckNetConnect() {
        // With the default false, network events are ignored and showErrorView and showContent
        // leave the no-network view and its flag alone.
        return false;
    }


    public boolean needEventBus() {
        // Passed as-is to both EventUtils.register and EventUtils.unregister; the default is
        // false.
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventUtils.register(this,needEventBus());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered once, on the first run; onDestroy is the only place it is
        // unregistered.
        if (mReceiver == null) {
            mReceiver = new NetStatusReveiver();
            getContext().registerReceiver(mReceiver, intentFilter);
        }
    }

    //-----------------------------标题头部的处理-------------------


    private void initTitleBar() {
        // The layout must contain title_bar_vw, because the title setters below call mTitleBar
        // without a null check.
        mTitleBar = (TitleBar)mRootView.findViewById(R.id.title_bar_vw);
    }


    //-----------------------------无网络状态布局的处理-------------------

    private void initNoNetWorkView() {
        //无网络的ViewStub
        mNoNetworkView = (ViewStub)mRootView.findViewById(R.id.no_network_view);
        // A layout without the stub leaves the field null, so show and hide do nothing and the
        // lookup is retried on every call.
        if(mNoNetworkView != null){
            // Set before the first inflate so that the inflated tip view gets its click handler
            // when showNoNetWorkView first makes the stub visible.
            mNoNetworkView.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    inflated.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            LogUtils.logDebug("", "无网络布局点击事件");
                            // Tapping the tip opens the system settings screen with request code
                            // 0.
                            startActivityForResult(
                                    new Intent(Settings.ACTION_SETTINGS), 0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            });
        }
    }

    private void checkNoNetworkView() {
        if(mNoNetworkView == null){
            initNoNetWorkView();
        }
    }

    /**
     * 显示无网络布局
     */
    protected void showNoNetWorkView() {
        checkNoNetworkView();
        if(mNoNetworkView != null){
            // The first VISIBLE inflates the stub, and later calls on the same ViewStub are
            // forwarded to the inflated view.
            mNoNetworkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏无网络布局
     */
    protected void hideNoNetworkView() {
        checkNoNetworkView();
        if(mNoNetworkView != null){
            // Setting GONE on a stub that was never inflated does not inflate it.
            mNoNetworkView.setVisibility(View.GONE);
        }
    }

    /**
     * 添加标题左边的自定义布局
     */
    public void addTitleLeft(View view) {
        checkTitleBar();
        mTitleBar.setLeft(view);
    }

    public void addTitleLeft(View view, int gravity) {
        checkTitleBar();
        mTitleBar.setLeft(view,gravity);
    }

    /**
     * 添加标题栏中间布局
     */
    public void addTitleMiddle(View view) {
        checkTitleBar();
        mTitleBar.setMiddle(view);
    }

    /**
     * 添加标题栏右边的自定义布局
     */
    public void addTitleRight(View view) {
        checkTitleBar();
        mTitleBar.setRight(view);
    }

    public void addTitleRight(View view, int gravity) {
        checkTitleBar();
        mTitleBar.setRight(view,gravity);
    }

    /**
     * 添加标题动态自定义的View
     */
    public void addTitleCustom(View view) {
        checkTitleBar();
        mTitleBar.setCustom(view);
    }

    /**
     * 添加标题动态自定义的View
     */
    public void addTitleCustom(View view,int heightDp) {
        checkTitleBar();
        mTitleBar.setCustom(view,heightDp);
    }

    public void setHideLine(boolean isHide) {
        checkTitleBar();
        mTitleBar.setHideLine(isHide);
    }

    private void checkTitleBar() {
        if(mTitleBar == null){
            initTitleBar();
        }
    }

    //-----------------------------网络连接状态变化的处理-------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetStatusChangeEvent event) {
        // Events are dropped entirely unless the subclass opts in through isCheckNetConnect.
        if(isCheckNetConnect()){
            if(event.networkAvailable){//连接
                netConnected(event.networkType);
            }else{
                netDisconnected();
            }
        }
    }

    /**
     * 网络变化成连上网络
     */
    public void netConnected(int netType) {
        // Hides the tip whatever mIsShowNonetWorkTip holds; only showing the tip depends on that
        // flag.
        hideNoNetworkView();
    }


    /**
     * 网络变化成断网模式
     */
    public void netDisconnected() {
        // False from showErrorView until the next showContent, so a disconnect does not stack the
        // tip over an error page.
        if(mIsShowNonetWorkTip) {
            showNoNetWorkView();
        }
    }



    /**
     * 展示Toast提示框
     */
    public void showToast(String tip) {
        if(mContext == null){
            return;
        }
        if(TextUtils.isEmpty(tip)){
            return;
        }
        Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
    }

    //---------------------------重复加载回调的处理------------------------
    public void repeatRequestCallback() {

    }

    //--------------------------错误布局的加载页面处理------------------------

    /**
     * 设置加载错误的布局
     */
    public void setErrorView(View view, boolean needReloadCallback) {
        // The box is built only once. A later call with another view keeps the first box and only
        // updates the flag, and passing false never removes a listener set earlier.
        if (mEmptyView == null) {
            mEmptyView = new EmptyViewBox(mContext, view);
        }
        this.mNeedReloadCallback = needReloadCallback;
        if(this.mNeedReloadCallback) {
            mEmptyView.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
                @Override
                public void reload(View v) {
                    // Empty by default, so reload clicks do nothing until a subclass overrides
                    // repeatRequestCallback.
                    repeatRequestCallback();
                }
            });
        }
    }

    /**
     * 需要先设置错误视图的的对象
     * 设置错误视图
     */
    public void showErrorView(int errorType) {
        if (mEmptyView == null) {
            return;
        }
        // Values other than the three ERROR_ constants change nothing in the box, but the
        // no-network handling below still runs.
        switch(errorType) {
            case ERROR_NO_DATA:
                mEmptyView.showEmpty();
                break;
            case ERROR_NO_NET:
                mEmptyView.showNetError();
                break;
            case ERROR_LOAD_FAIL:
                mEmptyView.showError();
                break;
        }
        // The error page replaces the tip: the tip is hidden, and the cleared flag keeps
        // netDisconnected from showing it again.
        if(isCheckNetConnect()) {
            mIsShowNonetWorkTip = false;
            hideNoNetworkView();
        }
    }

    public void showContent() {
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.showContent();
        if(isCheckNetConnect()) {
            // Returning to content re-enables the tip for the next disconnect while hiding any tip
            // shown now.
            mIsShowNonetWorkTip = true;
            hideNoNetworkView();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions are swallowed, for example when the receiver was never registered, so
        // onDestroy always completes.
        try {
            EventUtils.unregister(this,needEventBus());
            getContext().unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
    }



}
