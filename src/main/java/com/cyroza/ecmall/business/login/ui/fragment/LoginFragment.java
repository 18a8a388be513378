/*
 * Runs the account-and-password login screen inside a LoginActivity: user name, password and an
 * optional picture captcha, the agreement checkbox and list, and the login request. onViewCreated
 * finds the views and calls localOnCreate, which wires listeners, pre-fills the user name,
 * prepares the password clear icon and builds the risk-control callback; it also loads the
 * agreement titles. Each text change goes through onEditTextChange, which recomputes three
 * emptiness flags and the login button's enabled state. A login click needs the agreement
 * checkbox, then handleLogin and doLogin start a LoginTask whose onPost picks the success or
 * failure handler from the static AppState.isUpdating flag. Those handlers either hand a
 * LoginResult to the activity through dispatchClass, open a bind-phone or verification screen
 * whose result comes back through onActivityResult using the cached profile, or show a toast.
 */
package com.cyroza.ecmall.business.login.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bangcle.safekeyboard.PasswordEditText;
import com.cyroza.ecmall.business.login.LoginActivity;
import com.cyroza.ecmall.business.login.adapter.AgreementTagAdapter;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountAllBean;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountBean;
import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.layout.CustomCaptchaLayout;
import com.cyroza.ecmall.business.login.riskcontrol.listener.RiskControlCallback;
import com.cyroza.ecmall.business.login.riskcontrol.widget.RiskControlWithValidationCodeDialog;
import com.cyroza.ecmall.business.login.task.QuickAccountTask;
import com.cyroza.ecmall.business.login.task.BuryingPointTask;
import com.cyroza.ecmall.business.login.task.LoginTask;
import com.cyroza.ecmall.business.login.ui.activity.LoginForceBindPhoneActivity;
import com.cyroza.ecmall.business.login.ui.activity.NewRegisterActivity;
import com.cyroza.ecmall.business.login.ui.activity.RetrievePasswordStep2Activity;
import com.cyroza.ecmall.business.login.util.AgreementUtils;
import com.cyroza.ecmall.business.login.util.LoginConfig;
import com.cyroza.ecmall.business.login.util.LoginTrackUtils;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.business.login.verification.VerificationBridge;
import com.cyroza.ecmall.business.login.view.PasswordVisibleImageView;
import com.cyroza.ecmall.business.login.view.StoreLineView;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout;
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.frame.gutils.KeyboardUtils;
import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.cyroza.mobile.frame.gutils.crypto.CryptoUtils;
import com.cyroza.mobile.frame.safe.GDXRisk;
import com.cyroza.mobile.login.GomeWXBaseActivity;
import com.cyroza.mobile.login.LoginManager;
import com.cyroza.mobile.login.LoginResult;
import com.cyroza.mobile.login.LoginTypeMapper;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class LoginFragment extends Fragment implements android.content.DialogInterface.OnDismissListener,
    TextWatcher, View.OnClickListener, View.OnFocusChangeListener, TagFlowLayout.OnTagClickListener {
    /**
     * Used only as the log tag when decrypting the stored user name fails in init.
     */
    private static final String TAG = "LoginActivity";

    /**
     * Profile kept while a bind-phone or verification screen is open; onActivityResult builds the
     * LoginResult from it for result codes 1 and 404.
     */
    private UserProfile mResultCache;

    /**
     * The three emptiness flags start true, so the button stays disabled until onEditTextChange
     * has looked at the real field contents.
     */
    private boolean isUserNameNull = true;

    private boolean isPasswordNull = true;

    private boolean isCodeNull = true;

    private TextView login_find_password_text;

    private Button registBtn;

    private PasswordEditText mPasswordEdit;

    private EditText mUsernameEdit;

    private CustomCaptchaLayout captchaLayout;

    private Drawable mClearDrawable;

    private TextView register;

    private View backLayout;

    /**
     * The running login request; handleLogin cancels any earlier one before starting a new one,
     * and onCancelAuth cancels it when a dialog is dismissed.
     */
    private LoginTask mAuthTask;

    /**
     * Trimmed values filled by getUserName and getUserPwd; getMessage, doLogin and the
     * risk-control dialog read them afterwards.
     */
    private String mUsername;

    private String mPassword;

    /**
     * Token taken from AppState.pushToken in onResume and passed to the activity's fast login.
     */
    private String mPhoneCode;

    private Button mBottomLoginBtn;

    private CustomCaptchaLayout login_code_layout;// 图片验证码

    private TextView smsTxtView;

    /**
     * Request codes; onActivityResult compares against the two bind-phone codes to tell a forced
     * bind from a skippable one.
     */
    public static final int LOGIN_FORGET_PASSWORD_ACTIVITY = 100;

    public static final int REQUEST_CODE_FORCE_BIND_PHONE = 0x66;

    public static final int REQUEST_CODE_REMIND_BIND_PHONE = 0x69;

    /**
     * Read from the launching intent in init and forwarded unchanged to the registration screen.
     */
    private String referralCode;

    /**
     * Each first-input flag lets its underline animation play once, on the first character typed
     * (or on a pre-filled name).
     */
    private boolean userNameFirstInput = true;

    private boolean pwdFirstInput = true;

    private boolean picCodeFirstInput = true;

    private StoreLineView usernameLineView, pwdLineView;

    private CheckBox loginArgeeCheckBox;

    private TagFlowLayout loginTagFlow;

    /**
     * Set by setContenData; onTagClick indexes it by the clicked tag position, so it must be the
     * same list the adapter shows.
     */
    private List<MyGomeQuickAccountBean> contentList;

    private LinearLayout loginAgreeLL;

    private LoginActivity mActivity;

    private RiskControlCallback riskControlInterface;

    /**
     * Created in toRiskControlPage; the risk callbacks dismiss it when validation succeeds or the
     * error code is 2002.
     */
    private RiskControlWithValidationCodeDialog riskControlWithValidationCodeDialog;

    /**
     * Agreement titles joined by tabs, shown in the toast when the login button is pressed without
     * the checkbox ticked.
     */
    private StringBuffer stringBuffer = new StringBuffer();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a LoginActivity; any other host throws
        // ClassCastException here.
        mActivity = (LoginActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent in onCreate, so it fires once per fragment creation rather than on every view
        // rebuild.
        buryingPoint();

    }

    private void buryingPoint() {
        new BuryingPointTask(getActivity(), "l").exec();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.login_fragment, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initProtocalLocation(view);
        smsTxtView = view.findViewById(R.id.sms_login);
        smsTxtView.setOnClickListener(this);
        // This early hide does not decide the final state: showSMSbtn runs later in this method
        // and sets the SMS link visible or gone from isQuickLogin alone.
        if (!LoginManager.getInstance().isLoginFlagD()) {
            smsTxtView.setVisibility(View.GONE);
        }
        mUsernameEdit = view.findViewById(R.id.login_username_edit);
        mPasswordEdit = view.findViewById(R.id.login_password_edit);
        login_code_layout = view.findViewById(R.id.login_code_layout);
        login_code_layout.setmCodeType("normalLogin");
        // Only a first value; init recomputes the captcha visibility once the user name has been
        // pre-filled.
        if (AppConfig2.isAlwaysCaptcha) {
            login_code_layout.setVisibility(View.GONE);
        } else {
            login_code_layout.setVisibility(View.VISIBLE);
        }
        login_find_password_text = view.findViewById(R.id.login_find_password_text);
        register = view.findViewById(R.id.login_register);
        if (!LoginManager.getInstance().isLoginFlagE()) {
            register.setVisibility(View.GONE);
        }
        mBottomLoginBtn = view.findViewById(R.id.login_button);
        LoginViewUtils.initViewStyle(mBottomLoginBtn);
        // A non-empty page title from LoginManager replaces the default button text.
        if (!TextUtils.isEmpty(LoginManager.getInstance().getLoginPageTitle())) {
            mBottomLoginBtn.setText(LoginManager.getInstance().getLoginPageTitle());
        }
        PasswordVisibleImageView visibleImageView = view.findViewById(R.id.login_edit_visible);
        // Links the eye icon to the password field so it can toggle the field's visibility.
        visibleImageView.setPasswordEditText(mPasswordEdit);
        usernameLineView = view.findViewById(R.id.username_line_view);
        pwdLineView = view.findViewById(R.id.pwd_line_view);
        loginArgeeCheckBox = view.findViewById(R.id.login_agree_check);
        LoginViewUtils.initViewStyle(loginArgeeCheckBox);
        loginAgreeLL = view.findViewById(R.id.login_agree_ll);
        loginAgreeLL.setOnClickListener(this);
        loginTagFlow = view.findViewById(R.id.login_pro_parent);
        loginTagFlow.setOnTagClickListener(this);
        // At most one agreement tag can be selected at a time.
        loginTagFlow.setMaxSelectCount(1);
        showSMSbtn();
        // Runs after all views are found, since each step of localOnCreate touches them.
        localOnCreate();
        // Loads the agreement list in the background; the tags and toast text fill in when it
        // returns.
        requestGomeServiceAgree();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initProtocalLocation(View root) {
        LinearLayout linearLayout=root.findViewById(R.id.login_pro_text);
        LoginViewUtils.initProtocolLayout(getActivity(),linearLayout);
    }

    protected void localOnCreate() {
        // Listeners go on before init, so the text init writes into the name field passes through
        // onTextChanged and updates the flags; the risk callback must exist before any login so
        // doLogin's risk page hook finds it non-null.
        initListener();
        init();
        initClearEdit();
        initRiskControlInterface();
    }

    private void initRiskControlInterface() {
        // toRiskControlPage builds the dialog with this same callback object, so the dialog's
        // validation outcome comes back to the two handlers below.
        riskControlInterface = new RiskControlCallback() {
            @Override
            public void onFetchValidateCodeFailed(String msg) {
            }

            @Override
            public void toRiskControlPage(String historyNum, String currentNum, String isChannel) {
                riskControlWithValidationCodeDialog = new RiskControlWithValidationCodeDialog(mActivity,
                    historyNum, currentNum, isChannel, mUsername, riskControlInterface);
                riskControlWithValidationCodeDialog.showAndRequestCode();
            }

            @Override
            public void onRiskControlValidated(UserProfile result, String errorMsg) {
                // The dialog closes before the result is handled, so a bind-phone screen or
                // dispatch is not hidden behind it.
                riskControlWithValidationCodeDialog.dismiss();
                handleLoginSuccessResult(result, errorMsg);
            }

            @Override
            public void onRiskControlValidateFailed(UserProfile result, String errorMsg) {
                handleLoginFailedResult(result, errorMsg);
            }
        };
    }

    /**
     * 初始化密码右侧清空按钮
     */
    private void initClearEdit() {
        // Index 2 of getCompoundDrawables is the right-hand drawable; if the layout sets none, the
        // clear_input resource is used.
        mClearDrawable = mPasswordEdit.getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = this.getResources().getDrawable(R.drawable.clear_input);
        }
        // setCompoundDrawables draws with the drawable's bounds, so they are set to its intrinsic
        // size here; without this the icon would have empty bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
            mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
    }

    /**
     * 设置清空按钮的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        // Only the right-hand drawable is swapped; the other three are read back and passed
        // through unchanged.
        Drawable right = visible ? mClearDrawable : null;
        mPasswordEdit.setCompoundDrawables(mPasswordEdit.getCompoundDrawables()[0],
            mPasswordEdit.getCompoundDrawables()[1], right, mPasswordEdit.getCompoundDrawables()[3]);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The token is read and cleared in one step so a pending push token triggers fast login
        // only once; isUpdating is reset first.
        mPhoneCode = AppState.pushToken;
        AppState.pushToken = "";
        if (!TextUtils.isEmpty(mPhoneCode)) {
            AppState.isUpdating = false;
            ((LoginActivity) getActivity()).loginFastLogin(mPhoneCode);
        }

        // When a WeChat login finished while away, the flag is cleared so it is handled once; with
        // no BangBang listener dispatchClass(null) takes the activity's WX path, otherwise the
        // stored result is sent.
        if (AppState.isUpdating) {
            if (GomeWXBaseActivity.isWXLogin) {
                GomeWXBaseActivity.isWXLogin = false;
                if (!LoginManager.getInstance().hasBangBangListener()) {
                    dispatchClass(null);
                } else {
                    dispatchClass(GomeWXBaseActivity.wxLoginResult);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    private void initListener() {
        mPasswordEdit.setOnClickListener(this);
        mPasswordEdit.setOnFocusChangeListener(this);
        login_find_password_text.setOnClickListener(this);
        mBottomLoginBtn.setOnClickListener(this);
        mUsernameEdit.addTextChangedListener(this);
        mPasswordEdit.addTextChangedListener(this);
        login_code_layout.setCodeEditTextChangedListener(new CustomCaptchaLayout.CodeEditTextChangedListener() {
            @Override
            public void EditTextChange() {
                onEditTextChange();
            }
        });
        register.setOnClickListener(this);

        // Returning false lets the touch continue to the field's own handling, so it still gains
        // focus after the other keyboard is hidden.
        mPasswordEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 点击密码框时，收起键盘。
                    KeyboardUtils.hideKeyboard(getActivity(), mUsernameEdit);
                }
                return false;
            }
        });

    }

    private void init() {

        // With isAutoLogin true (the default) the stored name is decrypted with userNameKey even
        // when empty; a decrypt failure is logged and leaves the field empty.
        referralCode = getActivity().getIntent().getStringExtra("referralCode");
        if (PreferenceUtils.getBoolean("isAutoLogin", true)) {
            String userName = PreferenceUtils.getString("userName", "");
            try {
                String unencryptUsername = CryptoUtils.decrypt(userName, LoginConfig.getInstance().userNameKey);
                mUsernameEdit.setText(unencryptUsername);
                mUsernameEdit.setSelection(unencryptUsername.length());
            } catch (Exception ex) {
                LogUtils.logError(TAG, ex.getMessage());
            }

        } else {
            // With auto login off, a stored name is still decrypted and shown; only when none is
            // stored is the member card number from the intent used.
            if (!TextUtils.isEmpty(PreferenceUtils.getString("userName", ""))) {
                String iphoneNumber = PreferenceUtils.getString("userName", "");
                try {
                    String unencryptUsername = CryptoUtils.decrypt(iphoneNumber, LoginConfig.getInstance().userNameKey);
                    mUsernameEdit.setText(unencryptUsername);
                    mUsernameEdit.setSelection(unencryptUsername.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // 预先填充传入的会员卡号
                final String memberCard = getActivity().getIntent().getStringExtra("membercardNumber");
                if (!TextUtils.isEmpty(memberCard)) {
                    mUsernameEdit.setText(memberCard);
                    mUsernameEdit.setSelection(memberCard.length());
                }
            }
        }
        String userName = mUsernameEdit.getText().toString();
        // The captcha shows when the name equals AppState's phone, or whenever isAlwaysCaptcha is
        // false; for example isAlwaysCaptcha true and name equal to that phone gives a visible
        // captcha and a fresh captcha fetch.
        if ((!TextUtils.isEmpty(userName) && userName.equals(AppState.getInstance().phone)) || !AppConfig2.isAlwaysCaptcha) {
            login_code_layout.setVisibility(View.VISIBLE);
            obtainVerification();
        } else {
            login_code_layout.setVisibility(View.GONE);
        }

        // A pre-filled name counts as the first input, so the underline animates now and not again
        // while typing.
        if (!TextUtils.isEmpty(userName) && userNameFirstInput) {
            userNameFirstInput = false;
            usernameLineView.startAnimation();
        }

        // Applies the flags as onEditTextChange left them after the setText above.
        setLoginButtonEnable();
    }

    private void handleLogin() {
        getUserName();
        getUserPwd();
        // The captcha is read only while its layout is visible, and trimmed when non-empty; a
        // hidden captcha is sent as an empty string.
        String captcha = "";
        if (login_code_layout.getVisibility() == View.VISIBLE) {
            captcha = login_code_layout.getmCaptchaCodeEditText();
        } else {
            captcha = "";
        }
        if (!TextUtils.isEmpty(captcha)) {
            captcha = captcha.trim();
        }
        // Network, name and password must all be present; otherwise getMessage picks the toast
        // text for the first failing check.
        if (NetworkUtils.isNetworkAvailable(getActivity()) && !TextUtils.isEmpty(mUsername)
            && !TextUtils.isEmpty(mPassword)) {
            if (mAuthTask != null) {
                mAuthTask.cancel(true);
                mAuthTask = null;
            }
            // The first attempt sends authFlag Y and an empty dxAppId; a risk-intercept retry
            // resends with the token from the verifier in the captcha slot.
            final String authFlag = "Y";
            final String dxAppId = "";
            doLogin(captcha, authFlag, dxAppId);
        } else {
            ToastUtils.showText(getMessage().toString());
        }
    }

    private void showSMSbtn() {
        // Visibility follows isQuickLogin alone, overriding the flag D check made earlier in
        // onViewCreated.
        if (mActivity.isQuickLogin()) {
            smsTxtView.setVisibility(View.VISIBLE);
        } else {
            smsTxtView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void doLogin(String captcha, final String isAuthorized, final String dxAppId) {
        // Anonymous LoginTask whose overrides route each server outcome back into this fragment.
        mAuthTask = new LoginTask(mActivity, true, mUsername, mPassword,
            captcha, login_code_layout,isAuthorized,dxAppId) {
            @Override
            public void changeUI() {
                // Clears both fields when the task asks for a UI reset.
                mUsernameEdit.setText("");
                mPasswordEdit.setText("");
            }

            @Override
            public void onRiskIntercepted(String dxAppId) {
                // Skips the slider verification when the activity is gone or finishing, since it
                // needs a live context.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                // On success the token from extraMsg goes in as the captcha argument of a fresh
                // doLogin, keeping the same auth flag and dxAppId.
                GDXRisk.verify(LoginFragment.this.getContext(), dxAppId, 0, new GDXRisk.CaptchaCallback() {
                    @Override
                    public void onCaptchaSuccess(Map extraMsg) {
                        String token = (String) extraMsg.get("token");
                        doLogin(token, isAuthorized, dxAppId);
                    }
                });

            }

            @Override
            public void onRiskControlPage(String historyNum, String currentNum, String isChannel) {
                // Delegates to the fragment's risk callback, which opens the validation-code
                // dialog with the current user name.
                if (riskControlInterface != null) {
                    riskControlInterface.toRiskControlPage(historyNum, currentNum, isChannel);
                }
            }

            @Override
            public void onPost(boolean success, UserProfile result, String errorMsg) {
                // The branch uses the static AppState.isUpdating flag rather than the success
                // argument to choose the handler.
                super.onPost(success, result, errorMsg);
                if (AppState.isUpdating) {
                    handleLoginSuccessResult(result, errorMsg);
                } else {
                    handleLoginFailedResult(result, errorMsg);
                }
            }
        };
        mAuthTask.exec();
    }

    private void handleLoginSuccessResult(UserProfile result, String errorMsg) {
        // A profile with isActivated N and identifyLevel 2 is cached and sent to bind phone with
        // isSkip true; any other non-null profile is recorded with type 2 and dispatched with
        // login type 101.
        if (result != null && "N".equalsIgnoreCase(result.isActivated)
            && "2".equalsIgnoreCase(result.identifyLevel)) {
            mResultCache = result;
            startForceBindPhone(result.identifyLevel, false, "normal", true);
        } else if (result != null) {
            LoginTrackUtils.recordLoginUser(getActivity(), result.profileId, "2");
            dispatchClass(LoginResult.fromUserProfile(result, 101));
        } else {
            ToastUtils.showText(errorMsg);
        }

    }

    private void handleLoginFailedResult(UserProfile result, String errorMsg) {
        // isSuccess N, isActivated N and identifyLevel 3 leads to a forced bind with isSkip false;
        // a null result shows the network error text.
        if (result != null && "N".equalsIgnoreCase(result.isSuccess)
            && "N".equalsIgnoreCase(result.isActivated)
            && "3".equalsIgnoreCase(result.identifyLevel)) {
            mResultCache = result;
            startForceBindPhone(result.identifyLevel, false, "normal", false);
        } else if (result != null) {
            String errorCode = result.failCode;
            // Each listed fail code opens the verification screen with request code 106, carrying
            // the server's tips, description, code digit count and time to live.
            if (!TextUtils.isEmpty(errorCode) && (errorCode.equals("5430")
                || errorCode.equals("5420")
                || errorCode.equals("5440")
                || errorCode.equals("5450")
                || errorCode.equals("5460")
                || errorCode.equals("5410"))) {
                mResultCache = result;
                VerificationBridge.JumpParams params=new VerificationBridge.JumpParams();
                params.fromCode = errorCode;
                params.tips = result.hqmLoginIntroduce;
                params.messageDes = result.hqmBindTips;
                params.codeCount = result.digit;
                params.leftTime = result.ttl;

                VerificationBridge.jumpToVerification(getActivity(), null, "StoreMemberLoginActivity", 0, 106, params);
            } else if(TextUtils.equals("2002",errorCode)) {
                // For code 2002 an open risk dialog is closed first so the toast is visible.
                if(riskControlWithValidationCodeDialog != null && riskControlWithValidationCodeDialog.isShowing()) {
                    riskControlWithValidationCodeDialog.dismiss();
                }
                ToastUtils.showText( errorMsg);
            } else {
                ToastUtils.showText(errorMsg);
            }
        } else {
            ToastUtils.showText(getActivity().getString(R.string.net_exception));
        }
    }

    /**
     * Checks run in the order name, password, network and return the first message; null only when
     * all three pass.
     */
    public CharSequence getMessage() {
        if (TextUtils.isEmpty(mUsername)) {
            return getText(R.string.login_non_user);
        } else if (TextUtils.isEmpty(mPassword)) {
            return getText(R.string.login_non_password);
        } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return getText(R.string.login_non_network);
        }

        return null;
    }

    private String getUserName() {
        // Trimming happens only on non-empty text, so the result is stored in mUsername for later
        // reads.
        mUsername = mUsernameEdit.getText().toString();
        if (!TextUtils.isEmpty(mUsername)) {
            mUsername = mUsername.trim();
        }
        return mUsername;
    }

    private String getUserPwd() {
        // The password comes from the secure keyboard field's getString, then is trimmed like the
        // name.
        mPassword = mPasswordEdit.getString();
        if (!TextUtils.isEmpty(mPassword)) {
            mPassword = mPassword.trim();
        }
        return mPassword;
    }

    public void onCancelAuth() {
        if (mAuthTask != null) {
            mAuthTask.cancel(true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

          // Back hides the keyboard for the name and captcha fields, then finishes with result
          // 404.
          if (v.getId()==R.id.common_title_btn_back_layout) {
            KeyboardUtils.hideKeyboard(getActivity(), mUsernameEdit);

            KeyboardUtils.hideKeyboard(getActivity(), login_code_layout.getmCaptchaCodeEdit());
            mActivity.setResult(404);
            mActivity.finishWithAnim();

        } else if (v.getId()==R.id.login_register) {
            goRegister();

        } else if (v.getId()==R.id.login_password_edit) {
            // Touching the password field marks it empty and disables the button until the next
            // text change recomputes the flag.
            isPasswordNull = true;
            setLoginButtonEnable();
        } else if (v.getId()==R.id.login_find_password_text) {
            Intent it = new Intent(getActivity(), RetrievePasswordStep2Activity.class);
            startActivityForResult(it, LOGIN_FORGET_PASSWORD_ACTIVITY);

        } else if (v.getId()==R.id.login_button) {
            // Without the ticked checkbox the click is tracked and the method returns before
            // handleLogin, so tracking is not skipped.
            if (!loginArgeeCheckBox.isChecked()) {
                ToastUtils.showText("请勾选并同意 " + stringBuffer.toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;

            } else {
                handleLogin();
            }

        } else if ( v.getId()==R.id.sms_login) {
            // Switches the activity's pager to tab index 1.
            mActivity.changeTabViewPager(1);
        } else if (v.getId()==R.id.login_agree_ll ) {
            // Tapping the whole agreement row toggles the checkbox as well.
            loginArgeeCheckBox.setChecked(!loginArgeeCheckBox.isChecked());
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    public void obtainVerification() {
        // Refreshes the button state, then asks the captcha layout to load a new captcha.
        setLoginButtonEnable();
        login_code_layout.getCaptcha();
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialogInterface) {
        // Dismissing a dialog cancels any running login task.
        onCancelAuth();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Every change in the name or password field goes to the same handler as captcha changes;
        // before and after callbacks are not used.
        onEditTextChange();

    }

    @Override
    public void afterTextChanged(Editable editable) {


    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    private void onEditTextChange() {
        String userName = mUsernameEdit.getText().toString();
        if (mUsernameEdit.hasFocus()) {
            // Visibility is reconsidered only while the captcha is hidden, so once shown it stays
            // shown while typing.
            if (login_code_layout.getVisibility() != View.VISIBLE) {
                if ((!TextUtils.isEmpty(userName) && userName.equals(AppState
                    .getInstance().phone))
                    || !AppConfig2.isAlwaysCaptcha) {

                    login_code_layout.setVisibility(View.VISIBLE);
                    obtainVerification();
                } else {
                    login_code_layout.setVisibility(View.GONE);
                }
            }
            // Animations fire at length 1, meaning on the first character typed.
            if (userNameFirstInput
                && mUsernameEdit.getText().toString().length() == 1) {
                userNameFirstInput = false;
                usernameLineView.startAnimation();
            }

        } else if (mPasswordEdit.hasFocus()) {
            if (pwdFirstInput && mPasswordEdit.getText().toString().length() == 1) {
                pwdFirstInput = false;
                pwdLineView.startAnimation();
            }
            setClearIconVisible(mPasswordEdit.getText().toString().length() > 0);
        } else if (login_code_layout.hasFocus()) {
            if (picCodeFirstInput && login_code_layout.getmCaptchaCodeEditText().length() == 1) {
                picCodeFirstInput = false;
                login_code_layout.getmCaptchaCodeLineView().startAnimation();
            }
        }
        // The flags are recomputed from all three fields regardless of focus, so the button state
        // always matches the current text.
        isUserNameNull = TextUtils.isEmpty(userName);
        isPasswordNull = TextUtils.isEmpty(mPasswordEdit.getString());
        String code = login_code_layout.getmCaptchaCodeEditText();
        if (!TextUtils.isEmpty(code)) {
            code = code.trim();
        }
        isCodeNull = TextUtils.isEmpty(code);

        setLoginButtonEnable();
    }

    private void setLoginButtonEnable() {
        // Enabled only with name and password present and either no captcha shown or a non-blank
        // code; for example name and password filled with a visible empty captcha gives a disabled
        // button.
        if (!isUserNameNull && !isPasswordNull) {
            if (login_code_layout.getVisibility() != View.VISIBLE) {
                mBottomLoginBtn.setEnabled(true);
            } else if (login_code_layout.getVisibility() == View.VISIBLE && !isCodeNull) {
                mBottomLoginBtn.setEnabled(true);
            } else {
                mBottomLoginBtn.setEnabled(false);
            }
        } else {
            mBottomLoginBtn.setEnabled(false);
        }

    }

    public void goRegister() {
        Intent it = new Intent(getActivity(), NewRegisterActivity.class);
        it.putExtra("referralCode", referralCode);
        // Registration uses request code 101; a result code 108 from it brings back the registered
        // mobile.
        startActivityForResult(it, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode; requestCode only separates cases within code 1 and 404.
        switch (resultCode) {
            case 1:
                // Result 1 after either bind screen reports success and dispatches the cached
                // profile with the login type mapped from the from extra.
                String loginFrom = data.getStringExtra("from");
                if (requestCode == REQUEST_CODE_FORCE_BIND_PHONE ||
                    requestCode == REQUEST_CODE_REMIND_BIND_PHONE) {
                    ToastUtils.showText(getActivity(), "绑定成功了");
                    int loginType = LoginTypeMapper.toLoginType(loginFrom);
                    dispatchClass(LoginResult.fromUserProfile(mResultCache, loginType));
                }
                break;
            case 404:
                // A failed forced bind only shows a toast; a skipped remind bind still dispatches
                // the cached profile.
                if (requestCode == REQUEST_CODE_FORCE_BIND_PHONE) {
                    ToastUtils.showText(getActivity(), "绑定失败了");
                } else if (requestCode == REQUEST_CODE_REMIND_BIND_PHONE) {
                    String from = data.getStringExtra("from");
                    int loginType = LoginTypeMapper.toLoginType(from);
                    dispatchClass(LoginResult.fromUserProfile(mResultCache, loginType));
                }
                break;
            case 102:

                dispatchClass4Intent(data);
                break;
            case 106:
                // A verification result is dispatched only when the login already marked AppState
                // as updating.
                if (AppState.isUpdating) {
                    dispatchClass4Intent(data);
                }
                break;
            case 108:
                onMobileRegistered(data);
                break;
            case 405:
                // The phone code may stay null when no data is returned; fast login is still
                // started.
                String phoneCode = null;
                if (data != null) {
                    phoneCode = data.getStringExtra("phoneCode");
                }
                AppState.isUpdating = false;
                ((LoginActivity) getActivity()).loginFastLogin(phoneCode);
                break;
        }
    }

    private void dispatchClass4Intent(Intent data) {
        // With no data or no JUMP_LOGIN_RESULT_KEY extra the result stays null, which
        // dispatchClass treats as the WX path.
        LoginResult result = null;
        if (data != null) {
            Serializable serializable = data.getSerializableExtra("JUMP_LOGIN_RESULT_KEY");
            if (serializable != null) {
                result = (LoginResult) serializable;
            }
        }
        dispatchClass(result);

    }

    private void dispatchClass(LoginResult result) {
        // Marks AppState as updating before dispatch; a null result calls dispatchLoginResultWX,
        // otherwise dispatchLoginResult.
        AppState.isUpdating = true;
        if (mActivity != null) {
            if (result == null) {
                mActivity.dispatchLoginResultWX();
            } else {
                mActivity.dispatchLoginResult(result);
            }
        }
    }

    private void onMobileRegistered(Intent data) {
        // Pre-fills the name field with the registered mobile and puts the cursor at its end.
        if (data != null && data.hasExtra("BUNDLE_REGISTER_MOBILE")) {
            String mobile = data.getStringExtra("BUNDLE_REGISTER_MOBILE");
            mUsernameEdit.setText(mobile);
            mUsernameEdit.setSelection(mobile.length());
        }
    }

    private void startForceBindPhone(String identifyLevel, boolean isAgreePrivate, String from, boolean isSkip) {

        Intent intent = new Intent(getActivity(), LoginForceBindPhoneActivity.class);
        intent.putExtra("identifyLevel", identifyLevel);
        intent.putExtra("from", from);
        intent.putExtra("isSkip", isSkip);
        // Level 3 or isSkip false starts the screen from the hosting activity with the forced
        // code; otherwise the fragment starts it with the remind code, so it receives that result.
        if ("3".equalsIgnoreCase(identifyLevel) || !isSkip) {
            getActivity().startActivityForResult(intent, REQUEST_CODE_FORCE_BIND_PHONE);
        } else {
            startActivityForResult(intent, REQUEST_CODE_REMIND_BIND_PHONE);
        }


    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The position is used directly as an index into contentList.
        MyGomeQuickAccountBean bean=contentList.get(position);
        AgreementUtils.openAgreement(mActivity,bean);
        return true;
    }

    public void updateLoginTagFlow(List<MyGomeQuickAccountBean> relevantList) {
        // A new adapter is built for each list, and the toast buffer is emptied before being
        // refilled.
        AgreementTagAdapter agreementTagAdapter = new AgreementTagAdapter(mActivity, loginTagFlow, relevantList);
        loginTagFlow.setAdapter(agreementTagAdapter);
        stringBuffer.setLength(0);
        for (MyGomeQuickAccountBean bean : relevantList) {
            // Each title is appended tab-separated after the buffer is cleared, so the toast text
            // matches the list passed in.
            stringBuffer.append(bean.content).append("\t");
        }
    }

    private void requestGomeServiceAgree() {
        // A null response shows a load-failure toast; an empty list changes nothing.
        new QuickAccountTask(mActivity, false, "normalLogin") {
            @Override
            public void updateUI(MyGomeQuickAccountAllBean bean) {
                super.updateUI(bean);
                if (bean != null) {
                    setContenData(bean.contentList);
                }else{
                    ToastUtils.showResource(mActivity, R.string.data_load_fail_exception);
                }
            }
        }.exec();
    }

    private void setContenData(List<MyGomeQuickAccountBean> contentData) {
        if (contentData != null && contentData.size() > 0) {
            // The list is kept as the field itself; a later list replaces it and the whole list is
            // shown again.
            contentList = contentData;
            updateLoginTagFlow(contentList);
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Gaining focus shows the clear icon only if the field has text; losing focus always hides
        // it.
        if (b) {
            setClearIconVisible(mPasswordEdit.getText().length() > 0 ? true : false);
            return;
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards hidden changes to the analytics helper after the framework handles them.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
