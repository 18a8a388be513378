/*
 * Runs a store member card login screen. It collects a card number, a password and, when shown, an
 * image captcha, and it enables the login button only while the required fields are filled. Input
 * goes to MemberLoginTask. On success, UserProfileTask loads the profile, and the session is
 * marked logged in only when the profile says "Y" and the AppState cache holds DYN_USER_ID and
 * SCN. Failed logins lead to a risk-captcha retry, a VerificationBridge screen, a confirm dialog
 * or a toast. localOnCreate must call initView before initListener and initLoginIcon, because
 * those use the views that initView looks up.
 */
package com.cyroza.ecmall.business.login.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bangcle.safekeyboard.PasswordEditText;
import com.cyroza.ecmall.business.login.LoginActivity;
import com.cyroza.ecmall.business.login.LoginBaseActivity;
import com.cyroza.ecmall.business.login.adapter.AgreementTagAdapter;
import com.cyroza.ecmall.business.login.bean.MemberLogin;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountAllBean;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountBean;
import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.layout.CustomCaptchaLayout;
import com.cyroza.ecmall.business.login.task.MemberLoginTask;
import com.cyroza.ecmall.business.login.task.UserProfileTask;
import com.cyroza.ecmall.business.login.task.QuickAccountTask;
import com.cyroza.ecmall.business.login.task.LoginIconTask;
import com.cyroza.ecmall.business.login.util.UserProfileUpdateUtils;
import com.cyroza.ecmall.business.login.util.LoginTrackUtils;
import com.cyroza.ecmall.business.login.util.AgreementUtils;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.business.login.util.LoginSessionUtils;
import com.cyroza.ecmall.business.login.verification.VerificationBridge;
import com.cyroza.ecmall.business.login.view.PasswordVisibleImageView;
import com.cyroza.ecmall.business.login.view.StoreLineView;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.core.util.view.AlertDialogs;
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout;
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout;
import com.cyroza.ecmall.login.R;
import com.cyroza.ecmall.cutout.immersionbar.ImmersionBar;
import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.cyroza.mobile.frame.gutils.PhoneUtils;
import com.cyroza.mobile.frame.safe.GDXRisk;
import com.cyroza.mobile.login.LoginResult;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

/**
 * 门店会员 登录页面
 */
public class StoreMemberLoginActivity extends LoginBaseActivity implements View.OnClickListener, TagFlowLayout.OnTagClickListener {

    private PasswordEditText mPasswordEdit;                           //用户密码输入框
    private EditText mUsernameEdit;                                   //用户名输入框
    private CustomCaptchaLayout login_code_layout;                    //验证码组件
    private TextView tvCustomService;
    private CheckBox mLoginAgreeCheckBox;
    private TagFlowLayout mTagFlowLayout;
    private TextView mTxtAgree;
    /**
     * Captcha text read from login_code_layout each time login is tapped.
     */
    private String mCode;
    private Button btnNext;
    /**
     * Agreement entries from QuickAccountTask. The tag adapter is built from this same list, so
     * onTagClick can index it by tag position.
     */
    private List<MyGomeQuickAccountBean> contentList;
    private String mType = "register";  //gome登录入参内容

    private LinearLayout llcloseBtn;
    private AgreementTagAdapter mLoginAccountAgreeAdapter;
    /**
     * Trimmed card number, refreshed by getUserName on each login tap. getMessage and
     * MemberLoginTask read this field, not the edit text.
     */
    private String mUsername;
    /**
     * Trimmed password, refreshed by getUserPwd on each login tap.
     */
    private String mPassword;
    private ImageView loginIconIv;
    /**
     * Agreement prompt text with a colored, underlined character range, built once in initView.
     */
    private SpannableString msp = null;
    private StoreLineView usernameStoreLineView;       //用户名输入提示
    // 用户名输入：判断是否是首次输入用户名
    private boolean userNameFirstInput = true;
    private StoreLineView pwdStoreLineView;    //密码输入提示
    // 密码输入：判断是否是首次输入密码
    private boolean pwdFirstInput = true;
    // 验证码图片输入：判断是否是首次输入验证码内容
    private boolean picCodeFirstInput = true;

    public static final int MEMBER_LOGIN_FORGET_PASSWORD = 200;
    /**
     * Result code that onActivityResult treats as a successful password reset, alongside the
     * literal 2.
     */
    public static final int MEMBER_RESET_PASSWORD_SUCCESS = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup lives in localOnCreate so the layout and views exist before any listener or
        // task touches them.
        localOnCreate();
    }


    protected void localOnCreate() {
        // The layout must be set first, because every findViewById in initView depends on it.
        setContentView(R.layout.mygome_store_member_login);
        //初始化数据
        initParams();
        //初始化界面
        initView();
        //初始化点击事件
        initListener();
        //请求协议服务
        requestGomeServiceAgree();
        //加载登录图标
        initLoginIcon();

    }


    /**
     * Asks QuickAccountTask for the agreements of type mType. A null bean shows a load-failure
     * toast. An empty or null list leaves the flow layout without an adapter, so no agreement tags
     * appear.
     */
    private void requestGomeServiceAgree() {
        QuickAccountTask gomeServiceAgreeTask = new QuickAccountTask(this, false, mType) {
            @Override
            public void updateUI(MyGomeQuickAccountAllBean myGomeQuickAccountAllBean) {
                super.updateUI(myGomeQuickAccountAllBean);
                if (myGomeQuickAccountAllBean != null) {
                    contentList = myGomeQuickAccountAllBean.contentList;
                    if (contentList != null && contentList.size() > 0) {
                        mLoginAccountAgreeAdapter = new AgreementTagAdapter(StoreMemberLoginActivity.this, mTagFlowLayout, contentList);
                        mTagFlowLayout.setAdapter(mLoginAccountAgreeAdapter);
                    }
                } else {
                    ToastUtils.showResource(StoreMemberLoginActivity.this, R.string.data_load_fail_exception);
                }
            }
        };
        // The request runs asynchronously, and updateUI fills in the tags when the task delivers
        // its result.
        gomeServiceAgreeTask.exec();
    }


    private void initLoginIcon() {
        // The default icon shows right away, and the task's callback replaces it with whatever
        // string the task delivers.
        LoginViewUtils.showDefaultLoginIcon(this, loginIconIv);
        LoginIconTask loginIconTask = new LoginIconTask(this, false) {
            @Override
            public void updateImgIcon(String s) {
                LoginViewUtils.loadLoginIcon(StoreMemberLoginActivity.this, s, loginIconIv);
            }
        };
        loginIconTask.exec();
    }


    /**
     * 初始化参数
     */
    private void initParams() {
    }


    /**
     * Needs the views that initView looks up, which is why localOnCreate calls it afterwards. At
     * most one agreement tag can be selected at a time.
     */
    private void initListener() {
        btnNext.setOnClickListener(this);
        tvCustomService.setOnClickListener(this);
        mTagFlowLayout.setOnClickListener(this);
        mTagFlowLayout.setOnTagClickListener(this);
        mTagFlowLayout.setMaxSelectCount(1);
    }

    private void initView() {
        //初始化标题
        initTitle();
        //初始化协议位置
        initProtocalLocation();

        btnNext = (Button) findViewById(R.id.next_button);
        // LoginViewUtils sets the button's initial look and state before any text watcher adjusts
        // it.
        LoginViewUtils.initLoginButton(btnNext);
        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.login_agree_text);
        tvCustomService = (TextView) findViewById(R.id.tv_customer_service);

        //验证码界面
        login_code_layout = (CustomCaptchaLayout) findViewById(R.id.login_code_layout);
        // Tells the captcha layout which captcha type to request when getCaptcha is called.
        login_code_layout.setmCodeType("hqmLogin");
        mUsernameEdit = (EditText) findViewById(R.id.login_username_edit);
        mPasswordEdit = (PasswordEditText) findViewById(R.id.login_password_edit);
        mLoginAgreeCheckBox = (CheckBox) findViewById(R.id.login_agree_check);
        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.login_agree_text);
        mTxtAgree = (TextView) findViewById(R.id.txtagree);
        msp = new SpannableString(getResources().getString(R.string.login_upgrage_login_account_agree));
        // Colors and underlines characters 12 up to 28 (end exclusive) of the agreement string.
        // The resource text must be at least 28 characters long, or setSpan throws.
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_gray_front)), 12, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //改变字体颜色
        msp.setSpan(new UnderlineSpan(), 12, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //改成下划线
        mTxtAgree.setText(msp);
        // When isAlwaysCaptcha is false, the captcha is shown and fetched at once. When it is
        // true, the captcha starts hidden and is revealed later by onLoginTextChanged or by a
        // failed login that needs a captcha.
        if (!AppConfig2.isAlwaysCaptcha) {
            login_code_layout.setVisibility(View.VISIBLE);
            obtainVerification();
        } else {
            login_code_layout.setVisibility(View.GONE);
        }

        // Toggling the agreement box sets the button state from the box alone. Any later text
        // change recomputes it from the fields, so the button reflects whichever of the two ran
        // last.
        mLoginAgreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkAgree();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        PasswordVisibleImageView mPasswordVisibleBtn = (PasswordVisibleImageView) findViewById(R.id.login_edit_visible);
        // Binds the show/hide toggle to the password field so it can switch that field's
        // visibility.
        mPasswordVisibleBtn.setPasswordEditText(mPasswordEdit);

        //登录相关的所有控件都要监听输入框的变化，根据是否三方皆不为空决定按钮是否可以点击事件
        usernameStoreLineView = (StoreLineView) findViewById(R.id.username_store_line_view);

        pwdStoreLineView = (StoreLineView) findViewById(R.id.pwd_store_line_view);

        // Both edit texts and the captcha field feed onLoginTextChanged, which keeps the button
        // state and the first-input animations in step with every keystroke.
        mUsernameEdit.addTextChangedListener(new StoreTextWatcher());
        mPasswordEdit.addTextChangedListener(new StoreTextWatcher());
        login_code_layout.setCodeEditTextChangedListener(new CustomCaptchaLayout.CodeEditTextChangedListener() {
            @Override
            public void EditTextChange() {
                onLoginTextChanged();
            }
        });
        // Looked up here because initLoginIcon, run after initView, needs this view to be
        // non-null.
        loginIconIv = (ImageView) findViewById(R.id.login_icon_iv);
    }

    private void initProtocalLocation() {
        LoginViewUtils.adjustProtocolLocation(this, ((RelativeLayout) findViewById(R.id.rlProtocalContainer)));
    }


    /**
     * Enables the login button exactly when the agreement box is checked. The listener ignores the
     * returned value.
     */
    private boolean checkAgree() {
        boolean isChecked = mLoginAgreeCheckBox.isChecked();
        if (!isChecked) {
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
        }
        return isChecked;
    }

    private void initTitle() {
        llcloseBtn = (LinearLayout) findViewById(R.id.common_title_btn_back_layout);
        llcloseBtn.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The login button starts validation, customer service opens PasswordResetActivity with
        // request 101, and the agreement area opens the agreement page.
        if (v.getId() == R.id.next_button) {
            handleLogin();
        } else if (v.getId() == R.id.tv_customer_service) {
            //重置密码功能
            startActivityForResult(new Intent(getApplicationContext(), PasswordResetActivity.class), 101);
        } else if (v.getId() == R.id.login_agree_text) {
            AgreementUtils.openAgreement(this);
        }

        // The close button is checked separately from the chain above, and every click is then
        // reported to the analytics helper.
        if (v.getId() == R.id.common_title_btn_back_layout) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller gets the default cancelled result
        // unless setResult already ran.
        finish();
    }


    /**
     * 处理登录
     */
    private void handleLogin() {
        //获取账户输入
        getUserName();
        //获取密码输入
        getUserPwd();
        //获取验证码
        mCode = login_code_layout.getmCaptchaCodeEditText();
        // Any of no network, an empty card number or an empty password shows getMessage, which
        // checks username, then password, then network. Example: username "abc", password empty,
        // network up gives the login_non_password text.
        if (!NetworkUtils.isNetworkAvailable(StoreMemberLoginActivity.this) || TextUtils.isEmpty(mUsername) || TextUtils.isEmpty(mPassword)) {
            ToastUtils.showText(getMessage().toString());
            return;
        } else if (login_code_layout.getVisibility() == View.VISIBLE && mCode.length() != 4) {
            ToastUtils.showText(getString(R.string.input_check_code_login));
            return;
        } else {
            // The first attempt sends an empty auto-login mode and an empty app id. A risk-captcha
            // retry supplies the token and the server's appId instead.
            doMemberLogin(mCode, "", "");
        }
    }





    /**
     * Sends credentials from the mUsername and mPassword fields. The mCode parameter hides the
     * field of the same name, so a retry can pass a risk token in place of the typed captcha.
     */
    private void doMemberLogin(final String mCode, final String mAutoLoginMode, final String mAppId) {
        MemberLoginTask loginTask =
                new MemberLoginTask(this, true, mUsername, mPassword, mCode,
                        mAutoLoginMode, mAppId) {
                    @Override
                    public void onPost(boolean isSuccess, MemberLogin result, String errStr) {
                        super.onPost(isSuccess, result, errStr);
                        if (isSuccess) {
                            // A success records the login for analytics with the profile id and
                            // channel "3", then chains into loading the profile.
                            LoginTrackUtils.trackLoginSuccess(StoreMemberLoginActivity.this, result.profileID, "3");
                            StoreMemberLoginActivity.this.loadUserInfo(result);

                        } else {
                            if (result != null) {
                                //需要验证码
                                if ("Y".equals(result.isNeedCaptcha)) {
                                    // A risk interception with no fail reason opens the GDXRisk
                                    // verification. Its "token" result resubmits the login through
                                    // doMemberLogin, which can recurse again if the server
                                    // intercepts once more.
                                    if (result.isRiskIntercepted()) {
                                        if (TextUtils.isEmpty(result.failReason)) {
                                            GDXRisk.verify(StoreMemberLoginActivity.this, "", 0, new GDXRisk.CaptchaCallback() {

                                                @Override
                                                public void onCaptchaSuccess(Map map) {
                                                    String token = (String) map.get("token");
                                                    doMemberLogin(token, mAutoLoginMode, result.appId);//重新登录
                                                }
                                            });
                                        }
                                    } else {
                                        // For an ordinary captcha demand, the captcha field is
                                        // revealed and a fresh image is fetched, so the next tap
                                        // must include 4 characters.
                                        login_code_layout.setVisibility(View.VISIBLE);
                                        obtainVerification();
                                    }
                                }
                                // This runs after the captcha handling, so one failed response can
                                // both reveal the captcha and move on to a verification screen or
                                // message below.
                                String failCode = result.getFailCode();
                                if (!TextUtils.isEmpty(failCode)) {
                                    VerificationBridge.JumpParams jumpParams = new VerificationBridge.JumpParams();
                                    jumpParams.fromCode = failCode;
                                    jumpParams.tips = result.getHqmLoginIntroduce();
                                    jumpParams.messageDes = result.getHqmBindTips();
                                    jumpParams.codeCount = result.getDigit();
                                    jumpParams.leftTime = result.getTtl();
                                    jumpParams.msgAlertContent = result.msgAlertContent;
                                    // Opens the verification screen with request code 106. When it
                                    // returns, onActivityResult forwards the result if login state
                                    // was set meanwhile.
                                    VerificationBridge.jumpToVerification(StoreMemberLoginActivity.this, null, "StoreMemberLoginActivity", 0, 106, jumpParams);
                                } else if (result.getFailReason().contains("是否")) {
                                    dealFailReason(result);
                                } else if (!TextUtils.isEmpty(result.getFailReason())) {
                                    ToastUtils.showText(result.getFailReason());
                                }
                            } else {
                                // A null result means no usable response, and a generic
                                // connection-failure toast is shown.
                                ToastUtils.showText("数据连接失败");
                            }
                        }
                    }
                };
        loginTask.exec();
    }


    /**
     * Runs only after a successful member login. It loads the profile and completes the session,
     * and resultMember decides whether mobile verification follows.
     */
    private void loadUserInfo(final MemberLogin resultMember) {
        UserProfileTask profileTask = new UserProfileTask(this, true) {
            @Override
            public void onPost(boolean isSuccess, UserProfile result, String errStr) {
                super.onPost(isSuccess, result, errStr);
                if (result == null) {
                    ToastUtils.showText(StoreMemberLoginActivity.this.getString(R.string.data_load_fail_exception));
                    return;
                }
                if (!TextUtils.isEmpty(result.failReason)) {
                    ToastUtils.showText(result.failReason);
                    return;
                }


                // A successful profile alone is not enough: both cache values must also be
                // present, or the generic failure toast is shown.
                Map<String, String> appStateCache = AppState.getInstance().cache;
                String DYN_USER_ID = appStateCache.get("DYN_USER_ID");
                String SCN = appStateCache.get("SCN");

                if ("Y".equals(result.isSuccess)
                        && !TextUtils.isEmpty(DYN_USER_ID)
                        && !TextUtils.isEmpty(SCN)) {
                    // Sets the global state flags. isUpdating is later checked by onActivityResult
                    // for request 106.
                    AppState.isInitialized = true;
                    AppState.isUpdating = true;

                    //清除认证登录状态
                    LoginSessionUtils.clearLoginState(StoreMemberLoginActivity.this);
                    //1. 设置登录标记
                    LoginSessionUtils.setLoggedIn(mContext, true);
                    //2. userprofile更新
                    UserProfileUpdateUtils.updateConfiguserProfile(result);
                    // 3. 设置回调
                    LoginResult loginResult = LoginResult.fromUserProfile(result, 201);
                    Intent intent = new Intent();
                    intent.putExtra("JUMP_LOGIN_RESULT_KEY", loginResult);
                    // The result is set before either branch finishes, so the caller receives it
                    // even when mobile verification is launched.
                    StoreMemberLoginActivity.this.setResult(106, intent);
                    if (resultMember.isActivated()) {
                        StoreMemberLoginActivity.this.finish();
                    } else {
                        // An account that is not activated is sent to the mobile verification
                        // screen with request 103. This activity then finishes at once, so it
                        // never receives that screen's result.
                        Intent intentVerifyMobile = SchemeIntentHelper.createViewIntentLegacy(StoreMemberLoginActivity.this, R.string.mygome_VerifyMobileActivity);
                        intentVerifyMobile.putExtra("flag", 0);
                        intentVerifyMobile.putExtra("showTitleRight", true);
                        StoreMemberLoginActivity.this.startActivityForResult(intentVerifyMobile, 103);
                        StoreMemberLoginActivity.this.finish();
                    }
                } else {
                    ToastUtils.showText("数据连接失败");
                }
            }
        };
        profileTask.exec();
    }

    //根据服务端失败返回码处理逻辑
    private void dealFailReason(final MemberLogin result) {
        // A reason mentioning "登录" (login) lets the user switch to LoginActivity with the trimmed
        // card number and password passed as extras, and then this screen closes.
        if (result.getFailReason().contains("登录")) {
            AlertDialogs.showConfirmDialog(this, "门店会员卡", result.getFailReason(), "否", "是", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(StoreMemberLoginActivity.this, LoginActivity.class);
                    intent.putExtra("membercardNumber", mUsernameEdit.getText().toString().trim());
                    intent.putExtra("membercardPassword", mPasswordEdit.getText().toString().trim());
                    startActivity(intent);
                    finish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        } else if (result.getFailReason().contains("咨询客服")) {
            AlertDialogs.showConfirmDialog(this, "门店会员卡", result.getFailReason(), "否", "是", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    PhoneUtils.dial(StoreMemberLoginActivity.this, "4000000000");
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
    }


    /**
     * 获取输入框的文字内容并且去除两端的空格
     */
    private String getUserName() {
        mUsername = mUsernameEdit.getText().toString().trim();
        return mUsername;
    }


    /**
     * 获取输入框的文字内容并且去除两端的空格
     */
    private String getUserPwd() {
        // Reads the text from the secure keyboard field first, and falls back to the plain edit
        // text when that is empty.
        mPassword = mPasswordEdit.getString().trim();
        if(TextUtils.isEmpty(mPassword)){
            mPassword=mPasswordEdit.getText().toString().trim();
        }
        return mPassword;
    }



    /**
     * 获取验证码
     */
    public void obtainVerification() {
        // Asks the captcha layout for a new image. It is called whenever the captcha is revealed,
        // so a stale image is never reused.
        login_code_layout.getCaptcha();
    }

    /**
     * 获取验证提示
     */
    public CharSequence getMessage() {
        // Returns null when username, password and network all pass. handleLogin calls it only
        // after one of those checks has failed.
        if (TextUtils.isEmpty(mUsername)) {
            return getText(R.string.login_non_user);
        } else if (TextUtils.isEmpty(mPassword)) {
            return getText(R.string.login_non_password);
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            return getText(R.string.login_non_network);
        }
        return null;
    }


    /**
     * Reacts to whichever field has focus. Only one branch's animation can fire per change, but
     * the button state is always recomputed at the end.
     */
    private void onLoginTextChanged() {
        //用户名添加内容监听
        if (mUsernameEdit.hasFocus()) {
            //用户输入
            String userName = mUsernameEdit.getText().toString();
            // This block only reveals the captcha and never hides it once it is visible. It shows
            // when the typed text is non-empty and equals the stored phone, or when
            // isAlwaysCaptcha is false.
            if (login_code_layout.getVisibility() != View.VISIBLE) {//验证码不可见的情况下
                if (!TextUtils.isEmpty(userName) && userName.equals(AppState.getInstance().phone) || !AppConfig2.isAlwaysCaptcha) {
                    login_code_layout.setVisibility(View.VISIBLE);
                    obtainVerification();
                } else {
                    login_code_layout.setVisibility(View.GONE);
                }
            }
            //判断是否为第一次输入用户名
            if (userNameFirstInput && mUsernameEdit.getText().toString().length() == 1) {
                userNameFirstInput = false;
                usernameStoreLineView.startAnimation();
            }
        } else if (mPasswordEdit.hasFocus() && pwdFirstInput && mPasswordEdit.getText().toString().length() == 1) {
            pwdFirstInput = false;
            pwdStoreLineView.startAnimation();
        } else if (login_code_layout.hasFocus() && picCodeFirstInput
                && login_code_layout.getmCaptchaCodeEditText().length() == 1) {
            picCodeFirstInput = false;
            login_code_layout.getmCaptchaCodeLineView().startAnimation();
        }
        updateLoginButtonStatus();
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The position indexes contentList, the list the tag adapter was built from, so both stay
        // aligned.
        AgreementUtils.openAgreementDetail(this, contentList.get(position));
        return true;
    }

    /**
     * 更新登录按钮是否可点击
     */
    private void updateLoginButtonStatus() {
        // Uses the raw, untrimmed text. A field holding only spaces enables the button, but
        // handleLogin trims it and rejects it as empty.
        String user = mUsernameEdit.getText().toString();
        String pwd = mPasswordEdit.getText().toString();
        String code = login_code_layout.getmCaptchaCodeEditText();
        boolean enable = true;
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
            enable = false;
        }
        // The captcha only counts toward enabling the button while it is visible. Its length is
        // checked later, in handleLogin.
        if (login_code_layout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(code)) {
            enable = false;
        }
        btnNext.setEnabled(enable);
    }

    /**
     * Only onTextChanged matters, so each edit in the username or password field triggers
     * onLoginTextChanged once.
     */
    private class StoreTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onLoginTextChanged();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 or 3 finishes this screen whatever the request code. Request 106 forwards
        // the data as result 106, but only if loadUserInfo has set AppState.isUpdating.
        if (2 == resultCode || MEMBER_RESET_PASSWORD_SUCCESS == resultCode) {//重置密码成功
            finish();
        } else if (requestCode == 106 && AppState.isUpdating) {
            //登录成功时直接回调
            setResult(106, data);
            finish();
        }
    }

    @Override
    protected void setStatusBar() {
        // Uses a transparent status bar with dark icons so they stay visible over the light login
        // layout.
        ImmersionBar immersionBar = ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(
                true);
        immersionBar.init();
    }

    @Override
    protected void setCutoutScreen(boolean isCutOutScreen) {
        // Always passes true to the base class, whatever value the caller gave.
        super.setCutoutScreen(true);
    }
}
