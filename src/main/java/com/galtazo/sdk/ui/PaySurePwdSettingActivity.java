/*
 * Handles the second entry when setting a pay password: the user types the password again on an
 * encrypting keypad, its digest is compared with the one passed from the first entry, and on a
 * match with status "01" the encrypted password goes to the server. onCreate binds the field, sets
 * up the keypad, whose finish event calls inputFinish, and reads the status and order from the
 * intent. Success shows a toast and returns 1001; failure code "651" calls againLogin, and other
 * failures show the server's message or a default one.
 */
package com.galtazo.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cn.yyt.passguard.PassGuardEdit;

import com.galtazo.sdk.R;
import com.galtazo.sdk.encrypt.EncryptKeybroad;
import com.galtazo.sdk.encrypt.WTEncryKeyBorad;
import com.galtazo.sdk.encrypt.config.WTKeyBoradConfig;
import com.galtazo.sdk.model.TradeEntity;
import com.galtazo.sdk.util.AppManager;
import com.galtazo.sdk.util.EncryptUtils;
import com.galtazo.sdk.util.MethodUtils;
import com.dornezo.gomepaybsdk.util.ResourceUtils;
import com.galtazo.sdk.util.net2.api.Requests;
import com.galtazo.sdk.util.net2.callback.DialogCallBack;

/**
 * 设置密码第二次输入确认界面
 */
public class PaySurePwdSettingActivity extends CustomActivity {
    private EditText piv_password;
    private Context mContext;
    private WTEncryKeyBorad encryptKeybroad;
    // 密码类型，01为设置支付密码
    private String pay_password_status;

    private String old_password_type;
    private String auth_token;

    private TradeEntity tradeEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.gomepay_activity_sure_pay_pwd);

        piv_password = (EditText) findViewById(R.id.piv_password);

        initEncryptKeybroad();

        fillInData();
    }

    /**
     * The keypad's onFinish starts the check; onChange is left empty, so partial input has no
     * effect.
     */
    private void initEncryptKeybroad() {
        encryptKeybroad = new WTEncryKeyBorad((PassGuardEdit) piv_password, this);
        encryptKeybroad.setEncryptType(5);
        WTKeyBoradConfig config = new WTKeyBoradConfig(6, true, true, false, true, "[0-9]", PassGuardEdit.KEY_CHAOS_SWITCH_VIEW, "");
        encryptKeybroad.setKeyBoradConfig(config);
        encryptKeybroad.setListener(new EncryptKeybroad.KeyBoradListener() {
            @Override
            public void onFinish(String password) {
                inputFinish();
            }

            @Override
            public void onChange(int length) {

            }
        });
    }

    private void fillInData() {
        Intent intent = getIntent();
        if (intent != null) {
            pay_password_status = intent.getStringExtra("pay_password_status");
            old_password_type = intent.getStringExtra("old_password_type");
            auth_token = intent.getStringExtra("auth_token");
            tradeEntity = (TradeEntity) intent.getSerializableExtra("order_entity");
            if ("01".equals(pay_password_status)) {
                getTitleBar(getString(R.string.gomepay_title_set_pay_pwd));
            }
        }
    }

    /**
     * The timestamp from the intent, -1 when absent, seeds the keypad's random number and is also
     * sent with the request as a string.
     */
    private void inputFinish() {
        long timestamp = getIntent().getLongExtra("timestamp", -1);
        String pwdMd5 = getIntent().getStringExtra("passwordMd5");

        encryptKeybroad.hide();
        encryptKeybroad.setRandomNum(MethodUtils.getRandomNum(timestamp));
        String password = encryptKeybroad.getEncrypt();
        String password_md5 = encryptKeybroad.getMd5();
        // The keypad's encrypted value is wrapped again by EncryptUtils only when it is non-empty;
        // an empty value is passed on unchanged.
        if (!MethodUtils.isEmpty(password)) {
            password = EncryptUtils.encrypt(password);
        }

        // Without the first entry's digest the method stops with no message; a mismatch shows a
        // toast and keeps the screen open for another try.
        if (MethodUtils.isEmpty(pwdMd5)) {
            return;
        }
        if (!pwdMd5.equals(password_md5)) {
            MethodUtils.myToast(mContext, ResourceUtils.getString(mContext, R.string.gomepay_sdk_toast_pay_password_diff));
            return;
        }
        if ("01".equals(pay_password_status)) {
            requestSettingPayPwd(timestamp, password);
        }
    }

    /**
     * tradeEntity must be non-null, because its medium number is sent with the timestamp and the
     * encrypted password.
     */
    private void requestSettingPayPwd(long timestamp, String password) {
        DialogCallBack<String> callBack = new DialogCallBack<String>(this) {
            @Override
            public void onSuccess(String retCode, String retDesc) {
                settingPwdSuccess();
                super.onSuccess(retCode, retDesc);
            }

            @Override
            public void onFailure(String retCode, String retMsg, String retDesc, Exception e) {
                // Code "651" goes to againLogin with the server's description; for other codes a
                // blank description falls back to the default error text.
                if ("651".equals(retCode)) {
                    againLogin(retDesc);
                } else {
                    String msg = retDesc;
                    if (MethodUtils.isEmpty(msg)) {
                        msg = getString(R.string.gomepay_sdk_toast_pay_pwd_error);
                    }
                    MethodUtils.myToast(getApplicationContext(), msg);
                }
                super.onFailure(retCode, retMsg, retDesc, e);
            }
        };
        Requests.setPayPassword(this, tradeEntity.getMediumno(), String.valueOf(timestamp),
                password, "", callBack);
    }

    private void settingPwdSuccess() {
        MethodUtils.myToast(this, getString(R.string.gomepay_sdk_toast_pay_pwd_success));
        backForSettingPayPwd();
    }

    /**
     * The caller receives 1001 without data after the success toast.
     */
    private void backForSettingPayPwd() {
        PaySurePwdSettingActivity.this.setResult(1001);
        finish();
    }

    private void dismissProgress() {
        // Finishes every activity that AppManager tracks.
        AppManager.finishAll();
    }
}
