/*
 * Runs a phone-number and SMS-code login screen inside LoginActivity. Text watchers on the phone,
 * SMS-code and image-captcha fields decide whether the send-code and submit buttons are enabled.
 * Clicks start FastLoginTask requests for an SMS code, a voice code or the login itself. A
 * successful send starts a countdown that can then reveal the voice-code entry. On login success
 * the phone number is stored encrypted and read back on the next view creation, and the result
 * goes to the activity.
 */
package com.cyroza.ecmall.business.login.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.business.login.LoginActivity;
import com.cyroza.ecmall.business.login.adapter.AgreementTagAdapter;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountAllBean;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountBean;
import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.layout.ClearEditText;
import com.cyroza.ecmall.business.login.layout.CustomCaptchaLayout;
import com.cyroza.ecmall.business.login.task.FastLoginTask;
import com.cyroza.ecmall.business.login.task.QuickAccountTask;
import com.cyroza.ecmall.business.login.ui.activity.NewRegisterActivity;
import com.cyroza.ecmall.business.login.util.AgreementUtils;
import com.cyroza.ecmall.business.login.util.LoginConfig;
import com.cyroza.ecmall.business.login.util.LoginTrackUtils;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.business.login.util.PhoneFormatHelper;
import com.cyroza.ecmall.business.login.view.StoreLineView;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout;
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.frame.gutils.crypto.CryptoUtils;
import com.cyroza.mobile.frame.safe.GDXRisk;
import com.cyroza.mobile.login.LoginManager;
import com.cyroza.mobile.login.LoginResult;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 快捷登录
 */
public class FastLoginFragment extends Fragment implements View.OnClickListener, TagFlowLayout.OnTagClickListener {
    /**
     * Preference key for the encrypted phone number of the last successful login; written in
     * onLoginSuccess and read back in initFastFragment.
     */
    public static final    String       LOGIN_PHONE    = "login_phone";
    /**
     * Set by casting the host in onAttach, so attaching this fragment to any other activity throws
     * ClassCastException; used for tab switching and for passing on login results.
     */
    private LoginActivity       mActivity;
    private ClearEditText       mPhoneNum;
    private ClearEditText       mPhoneCode;
    private Button              mGetCode;
    private Button              mSubmit;
    /**
     * Created anew by each positive updatePhoneCodeUI call and cancelled in onDestroy so its
     * callbacks stop touching views after destruction.
     */
    private CountDownTimer      mTimer;
    /**
     * True while the countdown runs; setCodeEnable keeps the send-code button disabled for that
     * whole time.
     */
    private boolean             mIsCountDown;
    /**
     * True only when the helper's phone number is non-empty and exactly 11 characters long;
     * recomputed after every phone text change.
     */
    private boolean             mIsMobileNum;
    /**
     * Hidden at start and shown only when a send-code reply sets isNeedCaptcha. While it is
     * visible, its text is sent with each request and must be non-empty before submit is enabled.
     */
    private CustomCaptchaLayout mGetCaptcha;
    private CheckBox            loginArgeeCheckBox;//用户协议
    private StoreLineView phoneLineView;
    private StoreLineView verifyCodeLineView;

    /**
     * One-shot flags: each underline animation plays when its field first reaches one character.
     * They are never reset, so clearing the field and retyping does not replay the animation.
     */
    private boolean phoneFirstInput      = true;
    private boolean verifyCodeFirstInput = true;
    private boolean codeFirstInput       = true;

    private PhoneFormatHelper   mPhoneFormatHelper;
    /**
     * Agreement titles, each followed by a tab, rebuilt by updateLoginTagFlow and shown in the
     * toast when the agreement box is unchecked.
     */
    private StringBuffer stringBuffer = new StringBuffer();

    private LinearLayout loginProLL;
    private TagFlowLayout loginTagFlow;
    /**
     * Holds the list given to the tag adapter, so tag positions in onTagClick index the same items
     * that are shown.
     */
    private List<MyGomeQuickAccountBean> contentList;

    //语音验证码入口
    private LinearLayout layoutGetVoiceVerifyCodeContainer;
    private Button       btnGetVoiceVerifyCode;
    /**
     * Taken from clientSupport in send-code and voice-code replies and left unchanged when that
     * field is empty; read when the countdown ends to decide whether the voice entry reappears.
     */
    private boolean      showGetVoiceVerifyCode = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (LoginActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_fast_fragment, container, false);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化协议位置
        initProtocalLocation(view);

        mPhoneNum = view.findViewById(R.id.fast_login_mobile_number);
        mPhoneCode = view.findViewById(R.id.fast_login_verify_code);
        mGetCode = view.findViewById(R.id.fast_login_get_code);
        phoneLineView = view.findViewById(R.id.phone_line_view);
        verifyCodeLineView = view.findViewById(R.id.verify_code_line_view);
        mGetCaptcha = view.findViewById(R.id.fast_login_code);
        layoutGetVoiceVerifyCodeContainer = view.findViewById(R.id.layout_voice_verify_container);
        btnGetVoiceVerifyCode = view.findViewById(R.id.btn_get_voice_verify_code);
        btnGetVoiceVerifyCode.setOnClickListener(this);
        layoutGetVoiceVerifyCodeContainer.setOnClickListener(this);
        mGetCaptcha.setmCodeType("fastLogin");
        mGetCaptcha.setVisibility(View.GONE);
        loginArgeeCheckBox = view.findViewById(R.id.login_agree_check);
        LoginViewUtils.setupCheckBox(loginArgeeCheckBox);
        loginProLL = view.findViewById(R.id.login_pro_ll);
        loginProLL.setOnClickListener(this);
        loginTagFlow = view.findViewById(R.id.login_pro_parent);
        loginTagFlow.setOnTagClickListener(this);
        // Lets at most one agreement tag be selected at a time.
        loginTagFlow.setMaxSelectCount(1);

        // 必须放在在setButtonEnable()前调用
        mPhoneFormatHelper = new PhoneFormatHelper(mPhoneNum);
        // The helper above must already exist, because afterTextChanged reads its phone number on
        // every change, including the one caused by restoring the saved number.
        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //仅处理首次输入手机号线条动画
                if (phoneFirstInput && mPhoneNum.getText().toString().length() == 1) {
                    phoneFirstInput = false;
                    phoneLineView.startAnimation();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: ten digits give false, which disables submit and send-code; the
                // eleventh digit enables send-code unless a countdown is running.
                String mobile = mPhoneFormatHelper.getPhoneNumber();
                mIsMobileNum = (!TextUtils.isEmpty(mobile) && mobile.length() == 11);
                setButtonEnable();
                setCodeEnable();
            }
        });
        //监听图形验证码编辑框文字变化
        mGetCaptcha.setCodeEditTextChangedListener(new CustomCaptchaLayout.CodeEditTextChangedListener() {
            @Override
            public void EditTextChange() {
                // The captcha text itself is checked for length here, not an Editable, as with the
                // other two fields.
                if (codeFirstInput && mGetCaptcha.getmCaptchaCodeEditText().length() == 1) {
                    codeFirstInput = false;
                    mGetCaptcha.getmCaptchaCodeLineView().startAnimation();
                }
                // Only submit depends on the captcha field; send-code availability rests on the
                // phone number and countdown alone.
                setButtonEnable();
            }
        });
        mPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (verifyCodeFirstInput && mPhoneCode.getText().toString().length() == 1) {
                    verifyCodeFirstInput = false;
                    verifyCodeLineView.startAnimation();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                setButtonEnable();
            }
        });

        mSubmit = view.findViewById(R.id.fast_login_submit);
        mGetCode.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        LoginViewUtils.setupButton(mSubmit);
        // When the flag is off the account-login entry is hidden, though its click listener is
        // still attached below.
        boolean isLoginAccoutFlag = LoginManager.getInstance().isLoginFlagB();
        if (!isLoginAccoutFlag) {
            // 如果不显示账号登录的入口
            View viewLoginTv = view.findViewById(R.id.accout_login);
            viewLoginTv.setVisibility(View.GONE);
        }
        view.findViewById(R.id.accout_login).setOnClickListener(this);
        boolean isLoginRegisterFlag = LoginManager.getInstance().isLoginFlagE();
        if (!isLoginRegisterFlag) {
            // 如果不显示注册的入口
            View viewLoginRegisterTv = view.findViewById(R.id.fast_register);
            viewLoginRegisterTv.setVisibility(View.GONE);
        }
        // A non-empty title from LoginManager replaces the submit button's label.
        String pageTitle = LoginManager.getInstance().getLoginPageTitle();
        if (!TextUtils.isEmpty(pageTitle)) {
            mSubmit.setText(pageTitle);
        }
        view.findViewById(R.id.fast_register).setOnClickListener(this);

        // These run after every view and listener is set up, so restoring the saved phone number
        // fires the phone watcher and updates both buttons.
        requestGomeServiceAgree();
        initFastFragment();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 初始化协议位置
     *
     * @param view
     */
    private void initProtocalLocation(View view) {
        LinearLayout llProtocalContainer = view.findViewById(R.id.llProtocalContainer);
        LoginViewUtils.initProtocolLocation(getActivity(), llProtocalContainer);
    }

    /**
     * 初始化
     */
    private void initFastFragment() {
        // 从sp中获取快捷登录手机
        if (!TextUtils.isEmpty(PreferenceUtils.getString(LOGIN_PHONE, ""))) {
            // The stored value is decrypted with the shared phone key; on any exception the stack
            // trace is printed and the field stays empty.
            String phoneSp = PreferenceUtils.getString(LOGIN_PHONE, "");
            try {
                String decodedStr = CryptoUtils.decrypt(phoneSp, LoginConfig.getInstance().phoneCryptKey);
                mPhoneNum.setText(decodedStr);
                // Puts the cursor after the last restored character.
                mPhoneNum.setSelection(decodedStr.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Submit is enabled only when the SMS code has at least 4 characters and the phone is valid,
     * plus non-empty captcha text while the captcha is visible. For example, an 11-digit phone
     * with code "123" stays disabled, while "1234" enables it. The agreement box is checked only
     * on click, not here.
     */
    private void setButtonEnable() {
        if (mGetCaptcha.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(mGetCaptcha.getmCaptchaCodeEditText())
                    || TextUtils.isEmpty(mPhoneCode.getText().toString())
                    || mPhoneCode.getText().toString().length() < 4
                    || !mIsMobileNum) {
                mSubmit.setEnabled(false);
            } else {
                mSubmit.setEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(mPhoneCode.getText().toString())
                    || mPhoneCode.getText().toString().length() < 4
                    || !mIsMobileNum) {
                mSubmit.setEnabled(false);
            } else {
                mSubmit.setEnabled(true);
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fast_login_get_code){//点击获取验证码
            // Captcha text is sent only while the captcha is visible; otherwise an empty string
            // goes out.
            String imgCode = "";
            if (mGetCaptcha.getVisibility() == View.VISIBLE) {
                imgCode = mGetCaptcha.getmCaptchaCodeEditText();
            }
            String title = LoginManager.getInstance().getLoginPageSubtitle();
            // Requests an SMS code with type "1" using the current field values; the reply arrives
            // in onPost.
            new FastLoginTask(getActivity(), mPhoneFormatHelper.getPhoneNumber(), mPhoneCode.getText().toString(), imgCode, "1", title, "") {
                @Override
                public void onPost(boolean result, UserProfile mUserProfile, String msgCode) {
                    super.onPost(result, mUserProfile, msgCode);
                    // With no profile nothing changes: no captcha, no countdown and no
                    // clientSupport update.
                    if (null == mUserProfile) {
                        return;
                    }
                    // Shows the captcha and loads an image. The send-code button stays enabled, so
                    // the user can type the captcha and request again.
                    if (mUserProfile.isNeedCaptcha) {//需要验证图形验证码
                        mGetCaptcha.setVisibility(View.VISIBLE);
                        mGetCaptcha.getCaptcha();
                    } else {
                        if ("Y".equalsIgnoreCase(mUserProfile.isSuccess)) {
                            mGetCaptcha.setVisibility(View.GONE);
                            ToastUtils.showText(getActivity(), "短信验证码已发送!");
                            hideGetVoiceLayout();
                            // Hides the voice entry and starts a 60-second countdown, which
                            // disables send-code until it ends.
                            updatePhoneCodeUI(60);
                        } else {
                            ToastUtils.showText(getActivity(), mUserProfile.failReason);
                        }
                    }
                    // clientSupport is read whether the send succeeded, failed or needed a
                    // captcha.
                    if (!TextUtils.isEmpty(mUserProfile.clientSupport)) {
                        showGetVoiceVerifyCode = "Y".equals(mUserProfile.clientSupport);
                    }
                }
            }.exec();
        } else if (i == R.id.fast_login_submit) {
            //点击登录
            if (!loginArgeeCheckBox.isChecked()) {
                ToastUtils.showText("请勾选并同意 " + stringBuffer.toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            String imgCode = "";
            if (mGetCaptcha.getVisibility() == View.VISIBLE) {
                imgCode = mGetCaptcha.getmCaptchaCodeEditText();
            }

            // 执行登录
            doFastLogin(imgCode, "");
        } else if (i == R.id.accout_login) {//账户登录
            mActivity.changeTabViewPager(0);
        } else if (i == R.id.fast_register) {//注册
            // Forwards any referral code from the activity's intent. The register screen's answer
            // comes back through onActivityResult.
            String referralCode = getActivity().getIntent().getStringExtra("referralCode");
            Intent intent = new Intent(getActivity(), NewRegisterActivity.class);
            intent.putExtra("referralCode", referralCode);
            startActivityForResult(intent, 101);
        } else if (i == R.id.login_pro_ll) {//切换协议
            // Tapping the agreement row toggles the checkbox, as tapping the box itself does.
            loginArgeeCheckBox.setChecked(!loginArgeeCheckBox.isChecked());
        } else if (i == R.id.btn_get_voice_verify_code || i == R.id.layout_voice_verify_container) {//语音验证码
            exeGetVoiceVerifyCodeTask();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 发送获取语音验证码请求
     */
    private void exeGetVoiceVerifyCodeTask() {
        // 禁用按钮
        btnGetVoiceVerifyCode.setEnabled(false);
        // Both buttons are disabled before the request. On failure, voice is re-enabled and
        // send-code is re-evaluated. On success, the countdown keeps send-code off and re-enables
        // voice when it finishes.
        mGetCode.setEnabled(false);

        String imgCode = "";
        if (mGetCaptcha.getVisibility() == View.VISIBLE) {
            imgCode = mGetCaptcha.getmCaptchaCodeEditText();
        }

        String loginPageSubtitle = LoginManager.getInstance().getLoginPageSubtitle();
        //3 表示获取语音验证码
        new FastLoginTask(getActivity(), mPhoneFormatHelper.getPhoneNumber(), mPhoneCode.getText().toString(), imgCode,
                "3", loginPageSubtitle, "") {
            @Override
            protected void onVoiceVerifyCodeSuccess(UserProfile mUserProfile) {
                // clientSupport is read before the success check, so even a failed reply can
                // change whether the voice entry returns after a countdown.
                if (!TextUtils.isEmpty(mUserProfile.clientSupport)) {
                    showGetVoiceVerifyCode = "Y".equals(mUserProfile.clientSupport);
                }
                if ("Y".equalsIgnoreCase(mUserProfile.isSuccess)) {
                    handleGetVoiceVerifyCodeResult();
                } else {
                    ToastUtils.showText(getActivity(), mUserProfile.failReason);
                    btnGetVoiceVerifyCode.setEnabled(true);
                    // Restores send-code from phone validity and countdown state rather than
                    // simply enabling it.
                    setCodeEnable();
                }
            }
        }.exec();
    }

    /**
     * 获取语音验证码成功之后,需要隐藏语音验证码入口,不可连续获取
     */
    private void handleGetVoiceVerifyCodeResult() {
        // The toast gets a duration argument of 3. The captcha and voice entry are then hidden so
        // a second voice code cannot be requested at once, and send-code is re-evaluated before
        // the countdown disables it.
        ToastUtils.showText(getResources().getString(R.string.tip_get_voice_verify_code), 3);
        mGetCaptcha.setVisibility(View.GONE);
        hideGetVoiceLayout();
        setCodeEnable();
        updatePhoneCodeUI(60);
    }


    /**
     * 登录
     *
     * @param imgCode
     */
    private void doFastLogin(String imgCode, String dxAppId) {
        String authCode = mPhoneCode.getText().toString();
        String title = LoginManager.getInstance().getLoginPageSubtitle();
        // Login request with type "2". imgCode carries either the captcha text or, on a risk
        // retry, the slider token.
        new FastLoginTask(getActivity(), mPhoneFormatHelper.getPhoneNumber(), authCode, imgCode, "2", title, dxAppId) {
            @Override
            protected void onRiskIntercepted(final String dxAppId) {
                // The slider check runs only while the host activity is alive. Each success
                // re-enters doFastLogin with the token and the same risk id, so another
                // interception repeats the cycle.
                if (mActivity != null && !mActivity.isFinishing()) {
                    GDXRisk.verify(getContext(), dxAppId, 0, new GDXRisk.CaptchaCallback() {
                        @Override
                        public void onCaptchaSuccess(Map mapParam) {
                            String sliderToken = (String) mapParam.get("token");
                            doFastLogin(sliderToken, dxAppId);
                        }
                    });
                }
            }

            @Override
            protected void onLoginSuccess(UserProfile mUserProfile) {
                // The phone is saved only when the reply carries one. An encryption failure is
                // printed and nothing is stored, so the next launch shows an empty field.
                if (!TextUtils.isEmpty(mUserProfile.mobile)) {
                    //存到SP文件里--手机号
                    try {
                        PreferenceUtils.putString(LOGIN_PHONE, CryptoUtils.encrypt(mUserProfile.mobile, LoginConfig.getInstance().phoneCryptKey));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An isReg of "Y" is tracked as a registration, with the mobile number; any other
                // value is tracked as a login.
                if ("Y".equals(mUserProfile.isReg)) {
                    // 注册
                    LoginTrackUtils.trackRegisterSuccess((Activity) mContext, AppState.sessionToken, "10", mUserProfile.mobile);
                } else {
                    //  登录
                    LoginTrackUtils.trackLoginSuccess((Activity) mContext, AppState.sessionToken, "10");
                }
                if (mActivity != null) {
                    // The profile is wrapped with result code 102, the same code onActivityResult
                    // accepts from the register screen.
                    mActivity.dispatchLoginResult(LoginResult.fromUserProfile(mUserProfile, 102));
                }
            }
        }.exec();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked; the request code 101 is not compared, and other results
        // are ignored.
        if (resultCode == 102) {
            dispatchClass4Intent(data);
        }
    }

    /**
     * 登录模块处理注册成功
     *
     * @param data
     */
    private void dispatchClass4Intent(Intent data) {
        LoginResult result = null;
        // A null intent or a missing extra gives a null result, which is still dispatched to the
        // activity.
        Serializable obj = data == null ? null : data.getSerializableExtra("JUMP_LOGIN_RESULT_KEY");
        if (obj != null) {
            result = (LoginResult) obj;
        }
        dispatchClass(result);
    }

    /**
     * 登陆确认
     *
     * @param loginResult
     */
    private void dispatchClass(LoginResult loginResult) {
        // AppState.isUpdating is set before the result is handed on, even when the result is null.
        AppState.isUpdating = true;
        if (mActivity != null) {
            mActivity.dispatchLoginResult(loginResult);
        }
    }


    /**
     * A zero or negative time resets the button at once and starts no timer. For 60, the label
     * shows "60s" and a 60,000 ms timer ticks every 1,000 ms.
     */
    public void updatePhoneCodeUI(int time) {
        if (time <= 0) {
            mIsCountDown = false;
            mGetCode.setText("获取验证码");
            setCodeEnable();
        } else {
            mIsCountDown = true;
            mGetCode.setEnabled(false);
            mGetCode.setText(String.format(Locale.CHINA, "%ds", time));
            mTimer = new CountDownTimer(time * 1000, 1000) {
                // The local count starts at time and falls by one per tick, ignoring
                // millisUntilFinished; after three ticks the label reads "57s".
                private int count = time;

                @Override
                public void onTick(long millisUntilFinished) {
                    count -= 1;
                    mGetCode.setText(String.format(Locale.CHINA, "%ds", count));
                }

                @Override
                public void onFinish() {
                    // Restores the label, re-evaluates send-code, and reveals the voice entry only
                    // when the last reply allowed it.
                    mIsCountDown = false;
                    mGetCode.setText("获取验证码");
                    setCodeEnable();
                    if (showGetVoiceVerifyCode) {
                        showGetVoiceLayout();
                    }
                    // The voice button is re-enabled even if its entry stays hidden.
                    btnGetVoiceVerifyCode.setEnabled(true);
                }
            };
            mTimer.start();
        }
    }

    private void showGetVoiceLayout() {
        layoutGetVoiceVerifyCodeContainer.setVisibility(View.VISIBLE);
    }

    private void hideGetVoiceLayout() {
        layoutGetVoiceVerifyCodeContainer.setVisibility(View.GONE);
    }

    public void setCodeEnable() {
        // Enabled only with an 11-character phone and no running countdown, so calls during a
        // countdown leave it disabled.
        mGetCode.setEnabled(mIsMobileNum && !mIsCountDown);
    }

    /**
     * The null check covers calls from the activity before onViewCreated has found the field.
     */
    public void setFastLoginPhoneCode(String s) {
        if (mPhoneNum != null) {
            mPhoneNum.setText(s);
        }
    }

    public void clearFastLoginPhoneCode(String s) {
        if (mPhoneNum != null) {
            // Emptying the field fires the phone watcher, which sets mIsMobileNum false and
            // disables both buttons.
            mPhoneNum.setText(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public void updateLoginTagFlow(List<MyGomeQuickAccountBean> list) {
        // A new adapter is built on every call. The buffer is cleared before titles are appended,
        // so agreements "A" and "B" give "A\tB\t".
        AgreementTagAdapter tagAdapter = new AgreementTagAdapter(mActivity, loginTagFlow, list);
        loginTagFlow.setAdapter(tagAdapter);
        stringBuffer.setLength(0);
        for (MyGomeQuickAccountBean bean : list) {
            stringBuffer.append(bean.content);
            stringBuffer.append("\t");
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The tag position indexes contentList. Returning true marks the click as handled after
        // the agreement opens.
        MyGomeQuickAccountBean bean = contentList.get(position);
        AgreementUtils.openAgreement(mActivity, bean);
        return true;
    }

    /*获取快捷登录协议*/
    private void requestGomeServiceAgree() {
        new QuickAccountTask(mActivity, false, "register") {
            @Override
            public void updateUI(MyGomeQuickAccountAllBean allBean) {
                super.updateUI(allBean);
                // A null reply shows a load-failure toast. A reply with an empty list is ignored
                // by setContenData, so tags already shown stay.
                if (allBean != null) {
                    setContenData(allBean.contentList);
                } else {
                    ToastUtils.showResource(mActivity, R.string.data_load_fail_exception);
                }
            }
        }.exec();
    }

    private void setContenData(List<MyGomeQuickAccountBean> list) {
        // A null or empty list is ignored. A non-empty list is kept by reference, replacing the
        // one before.
        if (list == null || list.size() <= 0) {
            return;
        }

        contentList = list;
        updateLoginTagFlow(contentList);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle override calls super first and then reports the event to the analytics
        // helper.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
