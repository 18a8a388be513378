/*
 * Adds network handling to the follow-base fragment. A connectivity broadcast receiver is
 * registered in onActivityCreated and released in onDestroy. It turns a lost connection into an
 * error overlay with a reload button, a mobile connection into a one-time tip, and any other state
 * into dismissing the overlay and reloading. isShowNoNetView ties recovery to the overlay: only an
 * overlay that initEmptyView actually showed is dismissed when the network returns. Subclasses
 * override reload, showNoNetView and pressBack to supply the refresh, extra no-network handling
 * and the back and close behaviour.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.utils.net.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ZhiboEmptyViewBaseFragment extends ZhiboFollowBaseFragment {

    /**
     * Static, so every instance shares it. It is set when the tip shows and never cleared in this
     * class, so the mobile-data toast appears once across all these fragments.
     */
    private static boolean isShow;

    private TextView btnRefresh;

    private TextView tvErrorTips;

    /**
     * 返回按钮
     */
    private ImageView zbBack;

    /**
     * 关闭按钮
     */
    private ImageView zbClose;

    private View mRootView;

    /**
     * Guards the unregister in onDestroy, which would throw IllegalArgumentException for a
     * receiver that was never registered.
     */
    private boolean isReceiverRegisted;//网络状态广播注册标志位

    private boolean isShowNoNetView;

    private View errorRootView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // Kept so initEmptyView can look up the error views later.
            mRootView = view;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver may be called soon after
        // registering with the current network state.
        getActivity().registerReceiver(netStateReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        isReceiverRegisted = true;
    }

    @Override
    public void onDestroy() {
        if (isReceiverRegisted) {
            getActivity().unregisterReceiver(netStateReceiver);
        }
        super.onDestroy();
    }

    BroadcastReceiver netStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // -1 goes to noNetError, 0 to mobileNetTip, and any other value to netRecovery.
                int netWorkState = NetworkUtils.getNetworkType(context);
                if (netWorkState == -1) {
                    noNetError();
                } else if (netWorkState == 0) {
                    mobileNetTip();
                } else {
                    netRecovery();
                }
            }
        }

    };


    /**
     * 用来处理点击刷新按钮的逻辑
     */
    protected void reload() {

    }

    protected void showNoNetView() {

    }

    protected void pressBack() {

    }

    private void noNetError() {
        // Every lost-connection broadcast shows the overlay again and repeats the toast.
        initEmptyView();
        ToastUtils.showText("网络请求失败，请检查你的网络，点击【重新加载】按钮，重新尝试连接网络");

    }


    protected void mobileNetTip() {
        if (!isShow) {
            ToastUtils.showText("非wifi网络，注意流量费用");
            isShow = true;
        }
    }

    protected void netRecovery() {
        // Acts only if the overlay is up. For example, a switch from mobile data to Wi-Fi without
        // a loss in between does not call reload.
        if (isShowNoNetView) {
            errorRootView.setVisibility(View.GONE);
            isShowNoNetView = false;
            reload();
        }
    }

    private void initEmptyView() {
        errorRootView = mRootView.findViewById(R.id.zb_fl_errorview);
        // A layout without the overlay container stops here. isShowNoNetView then stays false, so
        // a later recovery does not call reload.
        if (errorRootView == null) {
            return;
        }
        btnRefresh = mRootView.findViewById(R.id.zb_error_btn);
        tvErrorTips = mRootView.findViewById(R.id.zb_error_tips);
        zbBack = mRootView.findViewById(R.id.zb_root_back);
        zbClose = mRootView.findViewById(R.id.zb_root_close);

        errorRootView.setVisibility(View.VISIBLE);
        // The tag records that the top padding was already raised by getType(). Without it, each
        // lost connection would add that amount again: two losses would add it twice.
        if (errorRootView.getTag(R.id.zb_fl_errorview) == null) {
            errorRootView.setPadding(errorRootView.getPaddingLeft(), errorRootView.getPaddingTop() + GZhiboBusConfig.getInstance().getType(), errorRootView.getPaddingRight(), errorRootView.getPaddingBottom());
            errorRootView.setTag(R.id.zb_fl_errorview, Boolean.TRUE);
        }
        btnRefresh.setVisibility(View.VISIBLE);
        tvErrorTips.setText("网络请求失败，请检查你的网络");

        // Listeners are set again on each call, each replacing the previous one.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // A tap while there is still no network leaves the overlay in place and only
                // records the click.
                if (NetworkUtils.getNetworkType(ZhiboEmptyViewBaseFragment.this.getContext()) == -1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                errorRootView.setVisibility(View.GONE);
                isShowNoNetView = false;
                reload();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The back and close buttons both go to pressBack.
        zbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                pressBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        zbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                pressBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        showNoNetView();  //子类可重写该方法处理无网络时的特殊逻辑
        // Set after the subclass hook, so netRecovery and the refresh button can dismiss this
        // overlay.
        isShowNoNetView = true;
    }

}
