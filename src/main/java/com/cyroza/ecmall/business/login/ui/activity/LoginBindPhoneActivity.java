/*
 * Runs the screen that binds a mobile to an account, with one click handler serving both buttons.
 * The handler reads the mobile first, then either sends the SMS code through SmsCodeSendTask or
 * submits the mobile and code through BindPhoneTask. The from extra, read in onCreate, goes to
 * both tasks and back in every result intent, so the caller can tell which login the result
 * belongs to.
 */
package com.cyroza.ecmall.business.login.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyroza.ecmall.business.login.LoginBaseActivity;
import com.cyroza.ecmall.business.login.bean.SubmitBindPhone;
import com.cyroza.ecmall.business.login.task.BindPhoneTask;
import com.cyroza.ecmall.business.login.task.SmsCodeSendTask;
import com.cyroza.ecmall.login.R;

/**
 * Binds a mobile to the account that a third-party login found: the mobile, its SMS code
 * (SmsCodeSendTask) and the bind (BindPhoneTask). Result 1 when bound, 404 when the user leaves;
 * both carry the login's "from".
 */
public class LoginBindPhoneActivity extends LoginBaseActivity implements View.OnClickListener {
    /**
     * Protected so that subclasses such as LoginForceBindPhoneActivity can read it. It is null
     * when the starting intent carries no from extra.
     */
    protected String mFrom;
    private EditText mMobileEdit;
    private EditText mCodeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_bind_phone);
        mFrom = getIntent().getStringExtra("from");
        mMobileEdit = (EditText) findViewById(R.id.bind_phone_mobile_edit);
        mCodeEdit = (EditText) findViewById(R.id.bind_phone_code_edit);
        Button getCode = (Button) findViewById(R.id.bind_phone_get_code);
        Button submit = (Button) findViewById(R.id.bind_phone_submit);
        getCode.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The mobile is checked before the two buttons are told apart. An empty mobile therefore
        // stops both the code request and the submit, and moves focus to the mobile field.
        String mobile = mMobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            mMobileEdit.requestFocus();
            return;
        }
        if (v.getId() == R.id.bind_phone_get_code) {
            new SmsCodeSendTask(this, true, mobile, mFrom).exec();
        } else if (v.getId() == R.id.bind_phone_submit) {
            String code = mCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                mCodeEdit.requestFocus();
                return;
            }
            // Only a successful post ends the screen with result 1, so a failed bind leaves the
            // form open for another try.
            new BindPhoneTask(this, true, mobile, code, null, null, mFrom) {
                @Override
                public void onPost(boolean isSuccess, SubmitBindPhone result, String message) {
                    super.onPost(isSuccess, result, message);
                    if (isSuccess) {
                        finishWithResult(1);
                    }
                }
            }.exec();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish: it returns result 404 with the from extra, so the caller
        // sees that the user left without binding.
        finishWithResult(404);
    }

    protected void finishWithResult(int resultCode) {
        Intent data = new Intent();
        data.putExtra("from", mFrom);
        setResult(resultCode, data);
        finish();
    }
}
