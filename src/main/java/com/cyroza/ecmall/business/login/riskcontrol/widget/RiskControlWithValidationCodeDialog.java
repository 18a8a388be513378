/*
 * Modal dialog for SMS verification after a risk-control check: it shows a tip with the masked
 * number highlighted, gets a code sent, and submits the code the user types. The get-code button
 * runs FetchValidateCodeTask, and its success starts a 60-second countdown that keeps the button
 * disabled. The login button, enabled once four or more characters are typed, runs
 * VerifyValidationCodeTask. Results go out through a RiskControlCallback that may be null.
 * Dismissal cancels a running countdown, and showAndRequestCode shows the dialog and fires the
 * first code request at once.
 */
package com.cyroza.ecmall.business.login.riskcontrol.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.layout.ClearEditText;
import com.cyroza.ecmall.business.login.riskcontrol.listener.RiskControlCallback;
import com.cyroza.ecmall.business.login.riskcontrol.task.FetchValidateCodeTask;
import com.cyroza.ecmall.business.login.riskcontrol.task.VerifyValidationCodeTask;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.business.login.view.StoreLineView;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.login.LoginManager;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RiskControlWithValidationCodeDialog extends Dialog implements View.OnClickListener {
    private final String logTag = "RCVCDialog";
    private final Activity activity;
    private final String mobileNum;  // 手机号
    private final String mobileProtectInfo; // 用于获取验证码的手机号保护信息
    private final String maskedMobileTip;  // 提醒输入短信验证码的文本信息
    private final String userName; // 用户名
    /**
     * May be null; every use below checks for it first.
     */
    private final RiskControlCallback callback; // 输入短信验证码时的回调

    // 要添加特殊样式的手机号正则表达式
    private final String maskedNumberRegex = "\\d{3}\\*{4}\\d{4}";

    private final Pattern maskedNumberPattern = Pattern.compile(maskedNumberRegex);

    //VIEW
    private ImageView closeIcon;
    private Button getCodeButton;
    private ClearEditText codeInput;
    private Button loginButton;

    private StoreLineView codeLineView;
    /**
     * True while a countdown runs; refreshGetCodeButton derives the get-code button's enabled
     * state from it.
     */
    private boolean counting;
    /**
     * Holds the most recent timer so the dismiss listener can cancel it.
     */
    private CountDownTimer countDownTimer;

    public RiskControlWithValidationCodeDialog(@NonNull Activity context,
                                               String mobileNum,
                                               String mobileProtectInfo,
                                               String maskedMobileTip,
                                               String userName,
                                               RiskControlCallback callback) {
        super(context);

        this.activity = context;
        this.mobileNum = mobileNum;
        this.mobileProtectInfo = mobileProtectInfo;
        this.maskedMobileTip = maskedMobileTip;
        this.userName = userName;
        this.callback = callback;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent, so the size and position come from the window attributes set
        // below.
        View contentView = layoutInflater.inflate(R.layout.layout_risk_control_validation_dialog, null, false);
        initViews(contentView);
        bindListeners();

        // A transparent background, centred placement, full width and content height are set on
        // the window before the content view is attached.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(com.cyroza.ecmall.login.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        setContentView(contentView);
        // Cancelling the timer on dismiss stops onTick and onFinish from updating the button after
        // the dialog has closed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils.logDebug(logTag, "dialog dismiss");
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
            }
        });
        // Taps outside the dialog do not close it; the close icon calls dismiss.
        setCanceledOnTouchOutside(false);
    }

    /**
     * show dialog and request validation code automatically
     */
    public void showAndRequestCode() {
        show();
        // performClick goes through onClick, so this first request is logged and click-tracked
        // like a user tap.
        getCodeButton.performClick();
    }

    private void initViews(View contentView) {
        closeIcon = contentView.findViewById(R.id.iv_close);
        ImageView logoIcon = contentView.findViewById(R.id.login_icon_iv);
        // Default highlight colour for the masked number. It is replaced by the login config value
        // when that is positive. An exception during the theme lookup is printed and leaves the
        // defaults in place.
        int loginConfigColor = activity.getResources().getColor(R.color.verification_msg_time_default);
        try {
            // A positive theme value is used as a drawable resource id for the logo; otherwise the
            // layout's logo stays.
            if (LoginManager.getInstance().getLoginPageTheme() > 0) {
                Drawable loginPageDrawable = activity.getResources().getDrawable(LoginManager.getInstance().getLoginPageTheme());
                logoIcon.setImageDrawable(loginPageDrawable);
            }
            if (LoginManager.getInstance().getLoginConfigValue() > 0) {
                loginConfigColor = LoginManager.getInstance().getLoginConfigValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView maskInfoTextView = contentView.findViewById(R.id.tv_risk_tips);

        codeInput = contentView.findViewById(R.id.fast_login_verify_code);
        codeLineView = contentView.findViewById(R.id.verify_code_line_view);

        getCodeButton = contentView.findViewById(R.id.btn_risk_validation_code);
        LoginViewUtils.styleButton(getCodeButton);
        loginButton = contentView.findViewById(R.id.login_submit);
        LoginViewUtils.styleButton(loginButton);

        // An empty or null tip leaves the text view as the layout defines it.
        if (!TextUtils.isEmpty(maskedMobileTip)) {
            Matcher matcher = maskedNumberPattern.matcher(maskedMobileTip);
            if (matcher.find()) {
                String mobileNumberStr = matcher.group(0);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(maskedMobileTip);
                // Colour and bold cover the same range. For the tip "Code sent to 123****5678",
                // the match starts at 13 and is 11 long, so characters 13 to 24 are styled. The
                // exclusive flags keep the spans from growing over text inserted at either edge.
                spannableStringBuilder.setSpan(new MobileProtectedSpan(loginConfigColor),
                        matcher.start(),
                        matcher.start() + mobileNumberStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                        matcher.start(),
                        matcher.start() + mobileNumberStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                maskInfoTextView.setText(spannableStringBuilder);
            } else {
                // With no masked number found, the tip is shown as plain text.
                maskInfoTextView.setText(maskedMobileTip);
            }
        }
    }

    private void bindListeners() {
        closeIcon.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The underline animates whenever the text becomes exactly one character long,
                // which includes deleting back down to one.
                if (codeInput.getText().toString().length() == 1) {
                    codeLineView.startAnimation();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the login button follows the current length.
                refreshLoginButton();
            }
        });
    }

    private void refreshLoginButton() {
        // Four characters is the minimum: "123" disables the button and "1234" enables it. No
        // upper limit is checked here.
        if (TextUtils.isEmpty(codeInput.getText()) || codeInput.getText().toString().length() < 4) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks are told apart by view id; all three views share this listener.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_risk_validation_code) {
            LogUtils.logDebug(logTag, "get validation code");
            requestValidationCode(mobileProtectInfo);
        } else if (v.getId() == R.id.login_submit) {
            LogUtils.logDebug(logTag, "login clicked");
            submitValidationCode();
        }
        // Tracking runs after every click, including the one on the close icon.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The parameter shadows the field of the same name; onClick passes the field.
     */
    public void requestValidationCode(String mobileProtectInfo) {
        new FetchValidateCodeTask(activity, mobileProtectInfo) {
            @Override
            protected void sendValidateCodeSuccess() {
                // The countdown starts only after the server confirms the send. On failure the
                // button stays enabled, and the error is shown as a toast and then passed to the
                // callback.
                startCountdown(60);
                ToastUtils.showText("短信验证码已发送!");
            }

            @Override
            protected void sendValidateCodeFailed(String errMsg) {
                ToastUtils.showText(errMsg);
                if (callback != null) {
                    callback.onFetchValidateCodeFailed(errMsg);
                }
            }
        }.exec();
    }

    public void submitValidationCode() {
        // The code is read from the input at the moment of submission and sent as typed.
        new VerifyValidationCodeTask(activity, mobileNum, userName, mobileProtectInfo, codeInput.getText().toString()) {
            @Override
            protected void validateCodeSuccess(UserProfile data, String msg) {
                if (callback != null) {
                    callback.onRiskControlValidated(data, msg);
                }
            }

            @Override
            protected void validateCodeFailed(UserProfile data, String errMsg) {
                if (callback != null) {
                    callback.onRiskControlValidateFailed(data, errMsg);
                }
            }
        }.exec();
    }

    public void refreshGetCodeButton() {
        // The get-code button is enabled exactly when no countdown is running.
        getCodeButton.setEnabled(!counting);
    }

    /**
     * A value of zero or less resets the button at once without a timer. A positive value disables
     * the button, shows e.g. "60s", and starts a timer that lowers the label one second per tick
     * and restores "获取验证码" when it finishes.
     */
    public void startCountdown(int countDown) {
        if (countDown <= 0) {
            counting = false;
            refreshGetCodeButton();
            getCodeButton.setText("获取验证码");
        } else {
            counting = true;
            refreshGetCodeButton();
            getCodeButton.setText(String.format(Locale.CHINA, "%ds", countDown));
            // The long multiplier keeps the duration in long arithmetic; 60 gives 60000 ms with
            // 1000 ms ticks.
            countDownTimer = new CountDownTimer(countDown * 1000L, 1000L) {
                // The label comes from this separate counter, lowered once per tick, not from
                // millisUntilFinished.
                private int count = countDown;

                @Override
                public void onTick(long millisUntilFinished) {
                    count--;
                    getCodeButton.setText(String.format(Locale.CHINA, "%ds", count));
                }

                @Override
                public void onFinish() {
                    // onFinish clears the counting flag and restores the label, matching the
                    // zero-or-less branch above.
                    counting = false;
                    refreshGetCodeButton();
                    getCodeButton.setText("获取验证码");
                }
            };

            countDownTimer.start();
        }
    }
}
