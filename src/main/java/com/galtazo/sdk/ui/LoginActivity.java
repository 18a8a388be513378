/*
 * Signs a wallet user in by phone and password, which takes two requests in a fixed order. The
 * login request runs first. Its reply fills the order's wallet and customer numbers and the user
 * details, and may replace the global login token. The asset-list request for this order runs only
 * after that. Its reply, together with the remembered password state and the updated order, is
 * returned as result 1003. Cancelling through finishView returns 1015 with no data.
 */
package com.galtazo.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galtazo.sdk.R;
import com.galtazo.sdk.model.CardInfo;
import com.galtazo.sdk.model.TradeEntity;
import com.galtazo.sdk.model.UserEntity;
import com.galtazo.sdk.util.AppConfig;
import com.galtazo.sdk.util.EncryptUtils;
import com.galtazo.sdk.util.JsonUtils;
import com.galtazo.sdk.util.MethodUtils;
import com.galtazo.sdk.util.net2.api.Requests;
import com.galtazo.sdk.util.net2.callback.DialogCallBack;

import java.io.Serializable;
import java.util.List;

/**
 * 钱包登录：手机号与登录密码；登录后取本单可用的资产，把支付密码状态、资产与交易交回（1003）
 */
public class LoginActivity extends CustomActivity implements View.OnClickListener {
    private EditText et_phone;
    private EditText et_password;
    private TradeEntity tradeEntity;
    /**
     * Set from the login reply in loginSuccess and read later, when the asset-list reply builds
     * the result.
     */
    private String pay_password_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gomepay_activity_login);
        getTitleBar(getString(R.string.gomepay_title_login));
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.bt_login).setOnClickListener(this);
        // The caller must supply order_entity with a user entity; that user's phone number
        // pre-fills the phone field.
        tradeEntity = (TradeEntity) getIntent().getSerializableExtra("order_entity");
        et_phone.setText(tradeEntity.getUserEntity().getPhoneNumber());
    }

    @Override
    public void onClick(View v) {
        String phone = getettext(et_phone);
        String password = getettext(et_password);
        // Only a minimum length is enforced. A 10-character entry is rejected, while 11 or more
        // characters pass.
        if (phone.length() < 11) {
            MethodUtils.myToast(this, getString(R.string.gomepay_notice_error_phone_num));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            MethodUtils.myToast(this, getString(R.string.gomepay_notice_error_password_empty));
            return;
        }
        // Unix time in seconds, sent as the request timestamp.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The password is sent only in the form produced by EncryptUtils.encrypt, which is
        // AES-encrypted and Base64-encoded.
        Requests.loginUser(this, "01", phone, EncryptUtils.encrypt(password), timestamp, "01", "02",
                new DialogCallBack<String>(this) {
                    @Override
                    public void onSuccess(String code, String data) {
                        loginSuccess(data);
                        super.onSuccess(code, data);
                    }

                    @Override
                    public void onFailure(String code, String data, String msg, Exception e) {
                        // Falls back to the local failure text when the server gives no message.
                        MethodUtils.myToast(LoginActivity.this, MethodUtils.isEmpty(msg) ? getString(R.string.gomepay_sdk_toast_login_fail) : msg);
                        super.onFailure(code, data, msg, e);
                    }
                });
    }

    private void loginSuccess(String data) {
        // The reply's fields are written into the same TradeEntity and UserEntity objects that the
        // 1003 result later returns.
        tradeEntity.setMediumno(JsonUtils.getJsonVaule(data, "wallet_id"));
        tradeEntity.setUserno(JsonUtils.getJsonVaule(data, "customer_id"));
        UserEntity user = tradeEntity.getUserEntity();
        user.setPhoneNumber(JsonUtils.getJsonVaule(data, "mobile"));
        user.setUserName(JsonUtils.getJsonVaule(data, "customer_name"));
        user.setCertificate_grade(JsonUtils.getJsonVaule(data, "certificate_grade"));
        user.setCert_code(JsonUtils.getJsonVaule(data, "cert_code"));
        user.setCert_type(JsonUtils.getJsonVaule(data, "cert_type"));
        pay_password_state = JsonUtils.getJsonVaule(data, "pay_password_state");
        String login_token = JsonUtils.getJsonVaule(data, "login_token");
        // An empty or missing token keeps whatever AppConfig.loginToken already held.
        if (!TextUtils.isEmpty(login_token)) {
            AppConfig.loginToken = login_token;
        }
        // The asset list is fetched only after login succeeds. It is scoped to this order's
        // merchant number and order id.
        Requests.getAssetListByScene(this, "0150", tradeEntity.getMerchno(), "09", "04", tradeEntity.getOrder_id(),
                new DialogCallBack<String>(this) {
                    @Override
                    public void onSuccess(String code, String data) {
                        // Null when the reply has no asset_list array, and in that case card_list
                        // goes back as null.
                        List<CardInfo> cardList = JsonUtils.jsonToListByKey(data, CardInfo.class, "asset_list");
                        Intent intent = new Intent();
                        intent.putExtra("pay_password_state", pay_password_state);
                        intent.putExtra("card_list", (Serializable) cardList);
                        intent.putExtra("order_entity", tradeEntity);
                        setResult(1003, intent);
                        finish();
                        super.onSuccess(code, data);
                    }

                    @Override
                    public void onFailure(String code, String data, String msg, Exception e) {
                        // myToast shows nothing when msg is empty, so a failure without a message
                        // is silent here.
                        MethodUtils.myToast(LoginActivity.this, msg);
                        super.onFailure(code, data, msg, e);
                    }
                });
    }

    @Override
    protected void finishView() {
        // Cancelling returns 1015 with no intent data.
        setResult(1015);
        finish();
    }
}
