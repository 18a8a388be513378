/*
 * Runs an order transfer reached through a URI whose "param" query value is sent unchanged to
 * changeOrderProfile. On create, checkIsLogin either opens login for a result or runs the task at
 * once. onActivityResult continues the task only for the expected request code and when
 * AppState.isUpdating is set, and otherwise closes the screen. A successful response opens the
 * order detail. Other outcomes show mDefaultView with a message and, in some cases, a retry
 * button, whose listener runs execTransOrderTask again.
 */
package com.cyroza.photo.scan.ui.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.cyroza.ecmall.business.bridge.mygome.jump.LoginNavigator;
import com.cyroza.ecmall.business.bridge.order.OrderDetailJump;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.view.LoadingDialog2;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.photo.R;
import com.cyroza.photo.scan.data.ScanApi;
import com.cyroza.photo.scan.data.bean.TransOrderResult;
import com.mx.ixtero.MApiEmall;
import com.mx.zalrefen.GCommonDefaultView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScanTransOrderActivity extends AbsSubActivity implements EmptyViewBox.OnEmptyClickListener {

    private LoadingDialog2 loadingDialog;
    private LinearLayout mTitleView;
    private GCommonDefaultView mDefaultView;
    private String param;
    /**
     * Passed to LoginNavigator.login and checked in onActivityResult to recognise the return from
     * login.
     */
    private static final int TRANS_ORDER_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity_trans_order);
        // Created before initData, so showLoading and dismissLoading find a dialog when the task
        // starts.
        loadingDialog = new LoadingDialog2(this);
        initParam();
        initTitle();
        initView();
        initListener();
        initData();
    }

    /**
     * param stays null when there is no intent data or no "param" query, and it is then sent as
     * null.
     */
    private void initParam() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                param = uri.getQueryParameter("param");
            }
        }
    }

    private void initData() {
        checkIsLogin();
    }

    /**
     * Shared by the first run, retry, refresh, reload and the return from login.
     */
    private void execTransOrderTask() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Offline, no request is sent and no loading dialog appears. Only the network state of
            // the default view is shown.
            mTitleView.setVisibility(View.VISIBLE);
            mDefaultView.setVisibility(View.VISIBLE);
            mDefaultView.setMode(GCommonDefaultView.Plusmode.NETWORK);
            return;
        }
        showLoading();

        MApiEmall.instance().
                getService(ScanApi.class, AppConfig2.SERVER_URL + "/")
                .changeOrderProfile(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(transOrderResult -> {
                    // The dialog is dismissed before branching, so it is closed on every
                    // successful emission.
                    dismissLoading();
                    if (transOrderResult.isSuccess()) {
                        handleSuccessResult(transOrderResult);
                    } else {
                        // A response whose isSuccess() is false gets the same generic retry state
                        // as a request error.
                        reset();
                    }
                }, e -> {
                    reset();
                    dismissLoading();
                });
    }

    /**
     * The isShowing checks keep repeated calls from showing or dismissing the dialog twice.
     */
    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Generic failure state with a retry button. Retry goes through the listener set in
     * initListener.
     */
    private void reset() {
        mTitleView.setVisibility(View.VISIBLE);
        mDefaultView.setVisibility(View.VISIBLE);
        mDefaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
        mDefaultView.setRetryButtonVisiable(true);
        mDefaultView.setRetryButtonText(getResources().getString(R.string.scan_trans_order_retry));
        mDefaultView.setCustomCenterTitle(getResources().getString(R.string.scan_trans_order_net_failed));
    }

    /**
     * When AppState.isUpdating is false, login is started and the task waits for onActivityResult.
     * Otherwise the task runs right away.
     */
    private void checkIsLogin() {
        if (!AppState.isUpdating) {
            LoginNavigator.login(this, TRANS_ORDER_REQUEST_CODE);
        } else {
            execTransOrderTask();
        }
    }

    private void handleSuccessResult(TransOrderResult transOrderResult) {
        // The isSuccess field must equal "Y" exactly. With an orderId, the order detail opens,
        // with shippingGroupId and an empty last argument, and this activity stays open. Without
        // an orderId, a toast is shown and the activity finishes.
        if (!TextUtils.isEmpty(transOrderResult.isSuccess) && transOrderResult.isSuccess.equals("Y")) {
            if (!TextUtils.isEmpty(transOrderResult.orderId)) {
                OrderDetailJump.openOrderDetail(this, transOrderResult.orderId, transOrderResult.shippingGroupId, "");
            } else {
                ToastUtils.showText(this, getResources().getString(R.string.scan_trans_order_no_orderId));
                this.finish();
            }
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mDefaultView.setVisibility(View.VISIBLE);
            mDefaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
            String failMessage;
            // An empty failReason falls back to the generic failed text.
            if (!TextUtils.isEmpty(transOrderResult.failReason)) {
                failMessage = transOrderResult.failReason;
            } else {
                failMessage = getResources().getString(R.string.scan_trans_order_net_failed);
            }
            mDefaultView.setCustomCenterTitle(failMessage);


            // Retry is offered only when failCode equals the scan_trans_order_failed_code string.
            // Any other code leaves the message with no retry button.
            if (!TextUtils.isEmpty(transOrderResult.failCode)
                    && transOrderResult.failCode.equals(getResources().getString(R.string.scan_trans_order_failed_code))) {
                mDefaultView.setRetryButtonVisiable(true);
                mDefaultView.setRetryButtonText(getResources().getString(R.string.scan_trans_order_retry));
            } else {
                mDefaultView.setRetryButtonVisiable(false);
            }
        }
    }

    private void initListener() {
        // Both callbacks ignore flag and simply run the task again.
        mDefaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int flag) {
                execTransOrderTask();
            }

            @Override
            public void onRefresh(int flag) {
                execTransOrderTask();
            }
        });
    }


    private void initView() {
        mTitleView = (LinearLayout) findViewById(R.id.scan_trans_order_title);
        mDefaultView = (GCommonDefaultView) findViewById(R.id.scan_trans_order_view);
    }

    private void initTitle() {
        // The back button in the title bar calls goback.
        addTitleLeft(new TitleLeftTemplateBack(this, v -> goback()));
    }

    @Override
    public void reload(View view) {
        execTransOrderTask();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not examined. The task continues only when the request code is
        // TRANS_ORDER_REQUEST_CODE and AppState.isUpdating is now true, and in every other case
        // the activity finishes.
        if (requestCode != TRANS_ORDER_REQUEST_CODE || !AppState.isUpdating) {
            finish();
            return;
        }

        execTransOrderTask();
    }
}
