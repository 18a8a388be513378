/*
 * Lets a signed-in user confirm or reject a barcode-initiated login. The BarcodeLoginEntity comes
 * from the intent extra under PARAMS_LOGIN and supplies the key sent to ScanApi.loginByBarcode.
 * The confirm button sends status "1", while the cancel button and the title back arrow send "2".
 * Each request runs on the IO scheduler and its result is handled on the main thread. Without an
 * entity, either action only shows a toast and the page stays open.
 */
package com.cyroza.photo.scan.ui.page;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.photo.R;
import com.cyroza.photo.scan.data.ScanApi;
import com.cyroza.photo.scan.data.bean.BarcodeLoginEntity;
import com.cyroza.photo.scan.data.bean.BarcodeLoginRequest;
import com.mx.ixtero.MApiEmall;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BarcodeLoginActivity extends AbsSubActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers pass the serialized BarcodeLoginEntity.
     */
    public static final String PARAMS_LOGIN = "params_login";
    private TextView mTvUsername;
    private Button mBtnLogin;
    private Button mBtnCancel;

    private BarcodeLoginEntity mEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_barcode_login_layout);
        initParams();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The member id is re-read on every resume, so the displayed account follows the current
        // app state.
        initData();
    }

    private void initParams() {
        mEntity = (BarcodeLoginEntity) getIntent().getSerializableExtra(PARAMS_LOGIN);
    }

    private void initView() {
        initTitle();
        mTvUsername = (TextView) findViewById(R.id.tv_username);
        mBtnLogin = (Button) findViewById(R.id.scan_btn_login);
        mBtnCancel = (Button) findViewById(R.id.scan_btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
    }

    private void initTitle() {
        // The back arrow sends the same cancel request rather than just finishing.
        addTitleLeft(new TitleLeftTemplateBack(this, view -> eventCancel()));
        addTitleMiddle(new TitleMiddleTemplate(this, getString(R.string.scan_pc_login)));
    }

    private void initData() {
        mTvUsername.setText(AppState.getInstance().memberId);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks are routed by comparing the view with the two button references.
        if (view == mBtnLogin) {
            eventLogin();
        } else if (view == mBtnCancel) {
            eventCancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void eventCancel() {
        if (mEntity != null) {
            // Cancel leaves the page through goback whether the request succeeds or fails; the
            // response is not inspected.
            MApiEmall.instance().getService(ScanApi.class, AppConfig2.SERVER_URL + "/")
                    .loginByBarcode(new BarcodeLoginRequest(mEntity.getKey(), "2"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> goback(), e -> goback());
        } else {
            ToastUtils.showText("参数错误");
        }
    }

    private void eventLogin() {
        if (mEntity != null) {
            MApiEmall.instance().getService(ScanApi.class, AppConfig2.SERVER_URL + "/")
                    .loginByBarcode(new BarcodeLoginRequest(mEntity.getKey(), "1"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Only a successful response goes home; a failed response or a request
                        // error goes back instead.
                        if (response.isSuccess()) {
                            ToastUtils.showText("恭喜您登录成功！");
                            goHome();
                        } else {
                            ToastUtils.showText("登录失败，请再试试\u55bd~");
                            goback();
                        }
                    }, e -> goback());
        } else {
            ToastUtils.showText("参数错误");
        }
    }
}
