/*
 * Collects the first entry of a new payment password on a digit keyboard. When the entry is
 * complete, it opens PaySurePwdSettingActivity, handing over the incoming password status and
 * order along with a timestamp and the value from the keyboard's getMd5. The keyboard is cleared
 * before the next screen starts. Any non-cancel result from that screen is returned unchanged.
 */
package com.galtazo.sdk.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.yyt.passguard.PassGuardEdit;

import com.galtazo.sdk.R;
import com.galtazo.sdk.encrypt.EncryptKeybroad;
import com.galtazo.sdk.encrypt.WTEncryKeyBorad;
import com.galtazo.sdk.encrypt.config.WTKeyBoradConfig;

/**
 * 设置支付密码的第一次输入：输入满6位后到确认界面再输入一次，确认界面的结果原样交回
 */
public class PayPwdSettingActivity extends CustomActivity {
    private WTEncryKeyBorad encryptKeybroad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gomepay_activity_sure_pay_pwd);
        getTitleBar(getString(R.string.gomepay_title_set_pay_pwd));
        encryptKeybroad = new WTEncryKeyBorad((PassGuardEdit) findViewById(R.id.piv_password), this);
        encryptKeybroad.setEncryptType(5);
        // Uses the same keyboard configuration as the payment screen, so both screens accept
        // entries of the same shape.
        encryptKeybroad.setKeyBoradConfig(new WTKeyBoradConfig(6, true, true, false, true, "[0-9]", PassGuardEdit.KEY_CHAOS_SWITCH_VIEW, ""));
        encryptKeybroad.setListener(new EncryptKeybroad.KeyBoradListener() {
            @Override
            public void onFinish(String password) {
                enterSurePwd();
            }

            @Override
            public void onChange(int length) {
            }
        });
    }

    private void enterSurePwd() {
        Intent intent = new Intent(this, PaySurePwdSettingActivity.class);
        // Extras are passed straight through from this screen's intent. The timestamp is a long in
        // seconds.
        intent.putExtra("pay_password_status", getIntent().getStringExtra("pay_password_status"));
        intent.putExtra("order_entity", getIntent().getSerializableExtra("order_entity"));
        intent.putExtra("timestamp", System.currentTimeMillis() / 1000);
        // The value is read before clear(), because clearing first would hand on the value for an
        // empty entry.
        intent.putExtra("passwordMd5", encryptKeybroad.getMd5());
        encryptKeybroad.clear();
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling here keeps this screen open, so the user can enter the password again.
        if (resultCode != RESULT_CANCELED) {
            setResult(resultCode, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
