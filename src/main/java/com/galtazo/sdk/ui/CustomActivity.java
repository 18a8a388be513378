/*
 * A base activity for SDK screens. It fixes the window to portrait with no title or action bar and
 * wires a shared title bar whose back button calls the overridable finishView. It saves the static
 * AppConfig session values into instance state and refills only the empty ones on recreation, so
 * values still in memory win. Touching outside a focused EditText hides the soft keyboard. A
 * relogin result (1111) from a child screen is passed up the chain. againLogin ends the screen
 * with code 1013.
 */
package com.galtazo.sdk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.galtazo.sdk.R;
import com.galtazo.sdk.util.AppConfig;
import com.galtazo.sdk.util.AppManager;
import com.galtazo.sdk.util.MethodUtils;

public class CustomActivity extends AppCompatActivity {
    /**
     * Result code that onActivityResult forwards to this screen's caller before finishing.
     */
    private static final int RESULT_RELOGIN = 1111;
    public String TAG = getClass().getSimpleName();


    private ImageView titleBackBtn;
    private ProgressDialog dialog;


    /**
     * Must run after setContentView, because it looks up the title views. It also sets
     * titleBackBtn, which hideBackButton needs.
     */
    public void getTitleBar(String title) {
        TextView head_center_text = (TextView) findViewById(R.id.head_center_text);
        head_center_text.setText(title);
        titleBackBtn = (ImageView) findViewById(R.id.head_TitleBackBtn);
        titleBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishView();
            }
        });
    }

    /**
     * Subclasses override this to return data before closing; both the title back button and
     * AssetListActivity's back key call it.
     */
    protected void finishView() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features have to be requested before super.onCreate and before any content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // After recreation, each AppConfig field is restored only if it is empty; the keys match
        // those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            if (TextUtils.isEmpty(AppConfig.loginToken)) {
                AppConfig.loginToken = savedInstanceState.getString("login_token");
            }

            if (TextUtils.isEmpty(AppConfig.extraValue)) {
                AppConfig.extraValue = savedInstanceState.getString("");
            }

            if (TextUtils.isEmpty(AppConfig.tkey)) {
                AppConfig.tkey = savedInstanceState.getString("tkey");
            }

            if (TextUtils.isEmpty(AppConfig.appCode)) {
                AppConfig.appCode = savedInstanceState.getString("app_code");
            }

            if (TextUtils.isEmpty(AppConfig.serviceCode)) {
                AppConfig.serviceCode = savedInstanceState.getString("service_code");
            }
        }
        MethodUtils.loge("", "--" + TAG);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Uses the same fill-only-if-empty rule as onCreate, so a value already present in memory
        // is never overwritten by a saved one.
        if (TextUtils.isEmpty(AppConfig.loginToken)) {
            AppConfig.loginToken = savedInstanceState.getString("login_token");
        }

        if (TextUtils.isEmpty(AppConfig.extraValue)) {
            AppConfig.extraValue = savedInstanceState.getString("");
        }

        if (TextUtils.isEmpty(AppConfig.tkey)) {
            AppConfig.tkey = savedInstanceState.getString("tkey");
        }

        if (TextUtils.isEmpty(AppConfig.appCode)) {
            AppConfig.appCode = savedInstanceState.getString("app_code");
        }

        if (TextUtils.isEmpty(AppConfig.serviceCode)) {
            AppConfig.serviceCode = savedInstanceState.getString("service_code");
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("login_token", AppConfig.loginToken);

        outState.putString("", AppConfig.extraValue);

        outState.putString("tkey", AppConfig.tkey);

        outState.putString("app_code", AppConfig.appCode);

        outState.putString("service_code", AppConfig.serviceCode);

        super.onSaveInstanceState(outState);
    }

    /**
     * 规范金额的格式，以防输入多个0
     */
    protected String disposeMoneyFormat(String money) {
        // Strips leading zeros unless the next character is '.': "007.5" becomes "7.5", "00.5"
        // becomes "0.5", "000" becomes "0". Null or empty input gives "".
        if (TextUtils.isEmpty(money)) {
            return "";
        }
        while (money.length() > 1 && money.startsWith("0") && money.charAt(1) != '.') {
            money = money.substring(1);
        }
        return money;
    }

    /**
     * touch隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the start of a touch is checked, and the event is always passed on to the normal
        // dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Takes the EditText's bounds in window coordinates; a touch exactly on an edge counts
            // as outside, so the keyboard is hidden.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A view with no window token gives null here, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 再次登录
     */
    protected final void againLogin(String msg) {
        // An empty message is replaced by the invalid-login string; the result carries
        // isAgainLogin=true with code 1013.
        if (MethodUtils.isEmpty(msg)) {
            msg = getString(R.string.gomepay_notice_error_login_invaild);
        }
        Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        intent.putExtra("isAgainLogin", true);
        setResult(1013, intent);
        finish();
    }

    /**
     * 隐藏返回键
     */
    public void hideBackButton() {
        // Needs getTitleBar to have run first, since titleBackBtn is only assigned there.
        titleBackBtn.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        // Runs each time any activity built on this class is destroyed.
        AppManager.finishAll();
        super.onDestroy();
    }

    public void getTitleBar(String title, View.OnClickListener onClick) {
        getTitleBar(title);
        ImageView head_RightIcon = (ImageView) findViewById(R.id.head_RightIcon);
        head_RightIcon.setVisibility(View.VISIBLE);
        head_RightIcon.setOnClickListener(onClick);
    }

    /**
     * The icon argument is not applied to the view; only visibility and the click listener are
     * set.
     */
    public void getTitleBar(String title, Drawable icon, View.OnClickListener onClick) {
        getTitleBar(title);
        ImageView head_RightIcon = (ImageView) findViewById(R.id.head_RightIcon);
        head_RightIcon.setVisibility(View.VISIBLE);
        head_RightIcon.setOnClickListener(onClick);
    }

    protected String getettext(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * 添加右边文字按钮
     */
    public void getRightBtn(String title, View.OnClickListener onClick) {
        // Sets the title too, then shows the right-hand text view and attaches the listener to it.
        getTitleBar(title);
        TextView head_RightIcon = (TextView) findViewById(R.id.head_right_text);
        head_RightIcon.setVisibility(View.VISIBLE);
        head_RightIcon.setOnClickListener(onClick);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The relogin code is passed up and this screen finishes; super is still called
        // afterwards.
        if (resultCode == RESULT_RELOGIN) {
            setResult(RESULT_RELOGIN, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public ProgressDialog showProgress(Context context, CharSequence title,
                                       CharSequence message, boolean indeterminate,
                                       boolean cancelable) {
        // One dialog is created per activity and reused, so the context from the first call is
        // kept.
        if (dialog == null) {
            dialog = new ProgressDialog(context);
        }

        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCanceledOnTouchOutside(false);
        // Back can dismiss the dialog but a touch outside cannot, whatever value is passed in.
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }
}
