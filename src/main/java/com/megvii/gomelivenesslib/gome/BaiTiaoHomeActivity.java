/*
 * Shows a one-button screen for account opening or payment, and sends the user on to the liveness
 * capture screen once a network license check succeeds. onCreate reads the launch extras, sets the
 * title and button, and starts a background license check that does not navigate. A button press
 * opens the next screen at once if that check succeeded; otherwise it runs the check again and
 * opens the screen on success. The flags isAuthenticationSuccess and isHaveError carry state
 * between those runs. For the payment type only, the result from the capture screen is passed back
 * to the caller and this screen finishes.
 */
package com.megvii.gomelivenesslib.gome;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.view.LoadingDialog2;
import com.mx.zalrefen.GCommonDialog;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleMiddleTemplate;
import com.megvii.gomelivenesslib.LivenessActivity;
import com.megvii.gomelivenesslib.R;
import com.megvii.gomelivenesslib.gome.util.UploadPhoneFingerPrint;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;

/**
 * 白条开户 &&支付
 */

public class BaiTiaoHomeActivity extends AbsSubActivity implements View.OnClickListener {
    /**
     * Intent extra keys used to read this screen's inputs and to pass them on to the capture
     * screen; RESULT, ISPAYFAIL and FAILREASON are also read from and written to result intents.
     */
    public static final String DESCONTENT = "params_descontent";
    public static final String BUSIFLOWID = "params_busiFlowId";
    public static final String PAYTAL = "params_paytal";
    public static final String TITLE = "params_title";
    public static final String ORDERID = "params_orderid";
    public static final String ORDERSOURCE = "params_ordersource";
    public static final String PAGETYPE = "params_pagetype";
    public static final String EASYCARDINFO = "params_easyCardInfo";
    public static final String RESULT = "params_result";
    public static final String ISPAYFAIL = "params_ispayfail";
    public static final String FAILREASON = "params_failreason";


    /**
     * Values of the PAGETYPE extra; initParams stores -1 when the extra is absent, and -1 matches
     * neither type.
     */
    public static final int TYPE_OPNEANACCOUNT = 1;
    public static final int TYPE_PAY = 2;


    private Activity activity;
    private Dialog mTipDialog;

    /**
     * Set once a license check succeeds and never cleared, so later button presses skip the
     * network call.
     */
    private boolean isAuthenticationSuccess;
    /**
     * Set by the first license failure that was not cancelled; only a later failure shows the
     * error dialog, so the silent check started in onCreate never shows a dialog on its own.
     */
    private boolean isHaveError;
    private String busiFlowId;
    private String paytal;
    private String title;
    private String orderID;
    private String orderSource;
    private int facetype;
    private String mDesContent;
    /**
     * Loading dialog of the most recent license check; a newer check replaces this shared
     * reference.
     */
    private LoadingDialog2 dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gomebaitiao_home);
        initParams();
        initView();
        if (TYPE_OPNEANACCOUNT == facetype) {
            //开户信息采集埋点打印采集
            uploadPhonePrint();
        }
        // Fetches the license ahead of time without navigating, so a later press can go straight
        // on.
        netWorkWarranty(false);
    }

    private void initParams() {
        activity = this;
        if (getIntent() == null) {
            return;
        }
        if (getIntent() == null) {
            return;
        }

        busiFlowId = getIntent().getStringExtra(BUSIFLOWID);
        paytal = getIntent().getStringExtra(PAYTAL);
        title = getIntent().getStringExtra(TITLE);
        orderID = getIntent().getStringExtra(ORDERID);
        orderSource = getIntent().getStringExtra(ORDERSOURCE);
        mDesContent = getIntent().getStringExtra(DESCONTENT);
        facetype = getIntent().getIntExtra(PAGETYPE, -1);
    }


    private void initView() {
        addTitleLeft(new TitleLeftTemplateBack(this));
        addTitleMiddle(new TitleMiddleTemplate(this, title));

        TextView tv_DescTipip = ((TextView) findViewByIdHelper(R.id.tv_DescTipip));
        tv_DescTipip.setText(mDesContent);
        Button bt_pay = (Button) findViewByIdHelper(R.id.bt_pay);
        bt_pay.setText(title);
        bt_pay.setOnClickListener(this);
    }

    /**
     * 开户信息采集埋点打印采集
     */
    private void uploadPhonePrint() {
        UploadPhoneFingerPrint mUploadPhoneFingerPrint = new UploadPhoneFingerPrint();
        mUploadPhoneFingerPrint.upload(this, busiFlowId);
    }

    @Override
    public void onClick(View v) {
        if (isAuthenticationSuccess) {
            enterNextPage();
        } else {
            // Not yet licensed: check again and open the capture screen if that check succeeds.
            netWorkWarranty(true);
        }
    }

    /**
     * 联网授权接口
     */
    private void netWorkWarranty(final boolean isEnterNextPage) {
        new AsyncTask<String, String, Boolean>() {
            // Set when the user cancels the loading dialog; the background work still runs, but
            // its result is then ignored.
            private boolean isCanceal;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                isCanceal = false;
                // The dialog is cancelable; cancelling it only flags this run and does not stop
                // doInBackground.
                dialog = LoadingDialog2.showLoading(activity, null, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        isCanceal = true;
                        dialog.dismiss();
                    }
                });
            }

            @Override
            protected Boolean doInBackground(String... params) {
                // 联网授权
                Manager manager = new Manager(activity);
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(activity);
                manager.registerLicenseManager(licenseManager);

                String authPackage = AppState.nickName;
                manager.takeLicenseFromNetwork(authPackage);
                // Counts as licensed only when the cached license check returns a positive value
                // after the network fetch; zero or a negative value is a failure.
                return licenseManager.checkCachedLicense() > 0;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Example: the onCreate run fails, so isHaveError becomes true and no dialog
                // appears; the user taps, the second run fails, and the dialog is shown. A success
                // at any point sets isAuthenticationSuccess, and it opens the capture screen only
                // for a run started by a tap.
                if (!isCanceal) {
                    if (result) {
                        isAuthenticationSuccess = true;
                        if (isEnterNextPage)
                            enterNextPage();
                    } else {
                        if (!isHaveError) {
                            isHaveError = true;
                        } else {
                            showAuthenFailedDialog();
                        }
                    }
                }
            }
        }.execute("");
    }

    /**
     * Non-cancelable error dialog whose single button only dismisses it; the user stays on this
     * screen and can tap again.
     */
    private void showAuthenFailedDialog() {
        mTipDialog = new GCommonDialog.Builder(this)
                .setNegativeName("我知道了")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View view) {
                        if (mTipDialog != null && mTipDialog.isShowing()) {
                            mTipDialog.dismiss();
                        }
                    }
                }).setCancelable(false)
                .setContent("系统请求失败，请检查您的网络设置")
                .build();
        mTipDialog.setCanceledOnTouchOutside(false);
        mTipDialog.show();
    }

    private void enterNextPage() {
        // Forwards the launch extras to the capture screen, except the description text.
        Intent intent = new Intent(BaiTiaoHomeActivity.this, LivenessActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(PAGETYPE, facetype);
        intent.putExtra(BUSIFLOWID, busiFlowId);
        intent.putExtra(PAYTAL, paytal);
        intent.putExtra(ORDERID, orderID);
        intent.putExtra(ORDERSOURCE, orderSource);
        // Request code 100 is the value onActivityResult checks.
        startActivityForResult(intent, 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data, or for the account-opening type, are ignored, so this screen stays
        // open in those cases.
        if (100 == requestCode && data != null) {
            if (TYPE_PAY == facetype) {
                dealPayForIntent(requestCode, resultCode, data);
            }
        }
    }

    private void dealPayForIntent(int requestCode, int resultCode, Intent data) {
        Intent intent = new Intent();
        // Failure path: finishes with RESULT_CANCELED and the returned failure reason only when
        // the data flags a payment failure; any other failure leaves this screen open for another
        // try.
        if (!data.getBooleanExtra(RESULT, false)) {
            String failReason = data.getStringExtra(FAILREASON);
            if (data.getBooleanExtra(ISPAYFAIL, false)) {
                intent.putExtra(ISPAYFAIL, true);
                intent.putExtra(RESULT, requestCode);
                intent.putExtra(FAILREASON, failReason);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        } else {
            // Success path: passes the returned "activityaddress" extra back with RESULT_OK.
            intent.putExtra("activityaddress", data.getStringExtra("activityaddress"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }


}
