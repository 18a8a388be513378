/*
 * Runs the first step of phone registration. It collects a mobile number, an optional captcha and
 * agreement consent, then requests an SMS verification code and passes the number to the hosting
 * activity. onCreateView reads a preset number from the activity intent, binds views and
 * listeners, then starts two async tasks: one loads agreement entries into a tag layout, the other
 * asks whether a captcha is needed. The flags isMobileRight and isNeedCaptcha are written by the
 * text watcher, the captcha check and the code-request callback, and setButtonEnable reads them. A
 * failed request can show a registered-number dialog, reveal the inline captcha, or run a risk
 * check whose token re-sends the request.
 */
package com.cyroza.ecmall.business.login.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyroza.ecmall.business.login.adapter.AgreementTagAdapter;
import com.cyroza.ecmall.business.login.bean.CheckNeedCaptcha;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountAllBean;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountBean;
import com.cyroza.ecmall.business.login.bean.VerifyCodeResponse;
import com.cyroza.ecmall.business.login.layout.ClearEditText;
import com.cyroza.ecmall.business.login.layout.CustomCaptchaLayout;
import com.cyroza.ecmall.business.login.task.CaptchaCheckTask;
import com.cyroza.ecmall.business.login.task.QuickAccountTask;
import com.cyroza.ecmall.business.login.task.VerifyCodeRequestTask;
import com.cyroza.ecmall.business.login.ui.activity.NewRegisterActivity;
import com.cyroza.ecmall.business.login.util.AgreementUtils;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.business.login.util.PhoneFormatHelper;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout;
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.frame.gutils.KeyboardUtils;
import com.cyroza.mobile.frame.safe.GDXRisk;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

public class RegisterStepFirstFragment extends Fragment implements TextWatcher, View.OnClickListener, TagFlowLayout.OnTagClickListener {

    /**
     * Passed as the code-type argument of every verification code request this fragment makes.
     */
    public static final String GET_CODE_TYPE_NEW_REGISTER = "11";
    private ClearEditText mobileEdit;
    private TagFlowLayout agreeText;
    private Button getCodeButton;
    /**
     * Starts as the number from the intent, then is replaced by the trimmed number from the phone
     * helper on each get-code click; that value is sent to the server, the next step and the
     * activity result.
     */
    private String mobileNumber;
    private CustomCaptchaLayout customCaptchaLayout;

    private TextView mTxtAgreeAccount;
    /**
     * True only when the phone helper reports exactly 11 characters; recomputed only while the
     * mobile field has focus.
     */
    private boolean isMobileRight = false;
    /**
     * Set by the captcha check, and forced to true by an E003 failure; only the captcha check ever
     * sets it back to false.
     */
    private boolean isNeedCaptcha = false;
    private CheckBox loginAgreeCheck;
    private AgreementTagAdapter mLoginAccountAgreeAdapter;
    /**
     * Stays null until the agreement task returns a non-empty list; onTagClick indexes into it.
     */
    private List<MyGomeQuickAccountBean> contentList;
    private PhoneFormatHelper mPhoneFormatHelper;
    private Dialog registeredMobileDialog;
    private String mType = "register";
    private SpannableString msp = null;
    private RelativeLayout rl_agree_container;

    /**
     * Holds each agreement's content followed by a tab; the toast shown when the consent box is
     * unchecked uses it, and it stays empty if loading fails.
     */
    private StringBuffer stringBuffer = new StringBuffer();

    public static RegisterStepFirstFragment newInstance() {
        RegisterStepFirstFragment fragment = new RegisterStepFirstFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_register_step1_layout, null);
        // initParams must run before initListener, which copies mobileNumber into the field. Views
        // must be bound before listeners are attached. Both async tasks start last because their
        // callbacks touch these views.
        initParams();
        initProtocalLocation(view);
        initView(view);
        initListener();
        requestGomeServiceAgree();
        checkIsNeedCaptha();
        return view;
    }

    /**
     * 协议
     */
    private void initProtocalLocation(View view) {
    }

    private void requestGomeServiceAgree() {
        new QuickAccountTask(getActivity(), false, mType) {

            @Override
            public void updateUI(MyGomeQuickAccountAllBean myGomeQuickAccountAllBean) {
                super.updateUI(myGomeQuickAccountAllBean);
                if (myGomeQuickAccountAllBean != null) {
                    contentList = myGomeQuickAccountAllBean.contentList;
                    // An empty or missing list leaves the tag layout without an adapter and the
                    // buffer unchanged.
                    if (contentList != null && contentList.size() > 0) {
                        mLoginAccountAgreeAdapter = new AgreementTagAdapter(getActivity(), agreeText, contentList);
                        agreeText.setAdapter(mLoginAccountAgreeAdapter);
                        // Clearing first keeps a repeated load from appending the same agreement
                        // text twice.
                        stringBuffer.setLength(0);
                        for (MyGomeQuickAccountBean accountBean : contentList) {
                            stringBuffer.append(accountBean.content);
                            stringBuffer.append("\t");
                        }
                    }
                } else {
                    // A null result only shows a load-failure toast; there is no retry.
                    ToastUtils.showResource(getActivity(), R.string.data_load_fail_exception);
                }
            }
        }.exec();
    }

    private void initParams() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // The number is prefilled only when the launching intent carries this extra.
            if (intent.hasExtra("BUNDLE_REGISTER_MOBILE"))
                mobileNumber = intent.getStringExtra("BUNDLE_REGISTER_MOBILE");
        }

    }

    private void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_page_title)).setText("注册");
        mobileEdit = (ClearEditText) view.findViewById(R.id.new_register_mobile_edit);
        mPhoneFormatHelper = new PhoneFormatHelper(mobileEdit);
        getCodeButton = (Button) view.findViewById(R.id.new_register_get_code_button);
        LoginViewUtils.disablePaste(getCodeButton);
        agreeText = (TagFlowLayout) view.findViewById(R.id.new_register_agree_text);
        customCaptchaLayout = (CustomCaptchaLayout) view.findViewById(R.id.new_register_code);
        customCaptchaLayout.setmCodeType("fastRegister");
        mTxtAgreeAccount = (TextView) view.findViewById(R.id.txtaccounttip);
        loginAgreeCheck = (CheckBox) view.findViewById(R.id.login_agree_check);
        rl_agree_container = (RelativeLayout) view.findViewById(R.id.rl_agree_container);
        LoginViewUtils.disablePaste(loginAgreeCheck);
        msp = new SpannableString(getResources().getString(R.string.login_upgrage_login_account_agree));
        mTxtAgreeAccount.setText(msp);
        KeyboardUtils.showKeyboard(getActivity(), mobileEdit);
        // Typing in the captcha box re-runs setButtonEnable, so entering a captcha can enable the
        // button while a valid number is present.
        customCaptchaLayout.setCodeEditTextChangedListener(new CustomCaptchaLayout.CodeEditTextChangedListener() {
            @Override
            public void EditTextChange() {
                setButtonEnable();
            }
        });
    }

    private void checkIsNeedCaptha() {
        CaptchaCheckTask captchaTask = new CaptchaCheckTask(getActivity(), "c") {
            @Override
            public void onPost(boolean s, CheckNeedCaptcha checkNeedCaptcha, String message) {
                super.onPost(s, checkNeedCaptcha, message);
                if (checkNeedCaptcha != null) {
                    // Only the exact value "Y" shows and loads the captcha. Any other value, or a
                    // null response, hides it and clears the flag.
                    if ("Y".equals(checkNeedCaptcha.isNeedCaptcha)) {
                        isNeedCaptcha = true;
                        customCaptchaLayout.setVisibility(View.VISIBLE);
                        customCaptchaLayout.getCaptcha();
                    } else {
                        isNeedCaptcha = false;
                        customCaptchaLayout.setVisibility(View.GONE);
                    }
                } else {
                    isNeedCaptcha = false;
                    customCaptchaLayout.setVisibility(View.GONE);
                }
                // The button state is re-evaluated because the captcha requirement may have just
                // changed.
                setButtonEnable();

            }
        };
        captchaTask.exec();
    }

    private void initListener() {
        getCodeButton.setOnClickListener(this);
        agreeText.setOnTagClickListener(this);
        // Allows at most one agreement tag to be selected.
        agreeText.setMaxSelectCount(1);
        mobileEdit.addTextChangedListener(this);
        rl_agree_container.setOnClickListener(this);
        // setText fires afterTextChanged, but validity is updated only if the field already has
        // focus at that moment.
        if (!TextUtils.isEmpty(mobileNumber)) {
            mobileEdit.setText(mobileNumber);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text changes made while the field has no focus leave isMobileRight and the button
        // untouched.
        if (mobileEdit.hasFocus()) {
            String phone = mPhoneFormatHelper.getPhoneNumber();
            // For example, a 10-digit number sets the flag to false, so the button is disabled
            // whatever the captcha state.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                isMobileRight = false;
            } else {
                isMobileRight = true;
            }
            setButtonEnable();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.new_register_get_code_button) {
            // Without consent no request is sent; the toast lists the agreement texts collected
            // earlier.
            if (loginAgreeCheck.isChecked()) {
                clickGetCode();
            } else {
                ToastUtils.showText("请勾选并同意 " + stringBuffer.toString());
            }
        }else if (v.getId() == R.id.rl_agree_container){
            // A tap anywhere on the agreement row flips the checkbox.
            if (loginAgreeCheck.isChecked()){
                loginAgreeCheck.setChecked(false);
            }else {
                loginAgreeCheck.setChecked(true);
            }
        }
        // Every click is reported to the tracking helper after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * When a captcha is needed, the button needs a valid number and a captcha that is either
     * hidden or non-empty. Otherwise it needs only the number. For example, if the captcha is
     * needed and visible but empty, the button stays disabled even with 11 digits. If the flag is
     * set but the layout is GONE, only the number counts.
     */
    private void setButtonEnable() {
        if (isNeedCaptcha) {
            boolean isCaptchaCodeReady;
            if (customCaptchaLayout.getVisibility() == View.GONE) {
                isCaptchaCodeReady = true;
            } else if (customCaptchaLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(getmCaptchaCodeEditText())) {
                isCaptchaCodeReady = true;
            } else {
                isCaptchaCodeReady = false;
            }
            if (isMobileRight && isCaptchaCodeReady) {
                getCodeButton.setEnabled(true);
            } else {
                getCodeButton.setEnabled(false);
            }
        } else {
            if (isMobileRight) {
                getCodeButton.setEnabled(true);
            } else {
                getCodeButton.setEnabled(false);
            }
        }
    }

    /**
     * 下一步
     */
    private void clickGetCode() {
        mobileNumber = mPhoneFormatHelper.getPhoneNumber().trim();
        // The first request always goes out with an empty appId.
        getVerifyCode(getmCaptchaCodeEditText(), "");
    }

    private String getmCaptchaCodeEditText() {
        // A hidden captcha sends an empty check code, so stale text in a hidden box is never
        // submitted.
        return customCaptchaLayout.getVisibility() == View.VISIBLE ? customCaptchaLayout.getmCaptchaCodeEditText() : "";
    }

    private void getVerifyCode(String checkCode, final String appId) {
        // On a retry after risk verification, checkCode is the returned token and appId is the one
        // the server supplied.
        VerifyCodeRequestTask codeRequestTask = new VerifyCodeRequestTask(getActivity(), mobileNumber, checkCode, GET_CODE_TYPE_NEW_REGISTER, appId) {
            @Override
            public void onPost(boolean success, VerifyCodeResponse verifyCodeResponse, String msg) {
                if (success) {
                    ToastUtils.showText("短信验证码已发送!");
                    nextStep();
                } else {
                    String failCode = "";
                    if (verifyCodeResponse != null) {
                        failCode = verifyCodeResponse.failCode;
                    }
                    // E0002 offers to log in with the already-registered number instead of
                    // registering.
                    if ("E0002".equals(failCode)) {
                        showRegisteredMobileDialog();
                    } else if ("E003".equals(failCode)) {
                        // For E003, the default message handling runs only when the message is
                        // non-empty.
                        if(!TextUtils.isEmpty(msg)) {
                            super.onPost(success, verifyCodeResponse, msg);
                        }
                        isNeedCaptcha = true;
                        // This branch is reached only with a non-null response, because failCode
                        // stays empty when the response is null.
                        String appId = verifyCodeResponse.appId;
                        if ("Y".equals(verifyCodeResponse.mobileUseDX)) {
                            // With mobileUseDX set to "Y", risk verification starts only when
                            // there is no message. Otherwise the inline captcha is shown and
                            // reloaded.
                            if(TextUtils.isEmpty(msg)) {
                                showCaptchaDialog(appId);
                            }
                        } else {
                            customCaptchaLayout.setVisibility(View.VISIBLE);
                            customCaptchaLayout.getCaptcha();
                        }
                    } else {
                        // Any other failure gets the default handling. A captcha that is already
                        // visible is reloaded, so the user gets a fresh one.
                        super.onPost(success, verifyCodeResponse, msg);
                        if (customCaptchaLayout.getVisibility() == View.VISIBLE) {
                            customCaptchaLayout.getCaptcha();
                        }
                    }
                }
                // Runs after every outcome, so a newly required captcha disables the button until
                // it is filled in.
                setButtonEnable();
            }
        };
        codeRequestTask.exec(true);
    }

    private void showCaptchaDialog(final String appId) {
        // Only the success callback is handled here. The "token" entry from the result map is
        // re-sent as the check code with the same appId, which can loop back into the E003 branch.
        GDXRisk.verify(getContext(), appId, 0, new GDXRisk.CaptchaCallback() {
            @Override
            public void onCaptchaSuccess(Map map) {
                String token = (String) map.get("token");
                getVerifyCode(token, appId);
            }
        });
    }

    private void showRegisteredMobileDialog() {
        // The dialog is built once and reused on later E0002 failures.
        if (registeredMobileDialog != null)
            registeredMobileDialog.show();
        else {
            registeredMobileDialog = DialogUtils.showDialog(
                    getActivity(),
                    "温馨提示",
                    "手机号码已注册，是否直接登录?",
                    "否",
                    new DialogInterface.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }, "是", new DialogInterface.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Choosing "yes" returns the number to the caller through
                            // backRegister.
                            backRegister();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
        }
    }

    private void nextStep() {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_REGISTER_MOBILE", mobileNumber);
        FragmentActivity context = getActivity();
        // If the host is not a NewRegisterActivity, nothing happens after the code is sent.
        if (context instanceof NewRegisterActivity) {
            ((NewRegisterActivity) context).nextStep(bundle);
        }
    }

    private void backRegister() {
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_REGISTER_MOBILE", mobileNumber);
        // Returns result code 108 with the number, then asks the host activity to go back. The
        // cast assumes the host is a NewRegisterActivity.
        getActivity().setResult(108, intent);
        ((NewRegisterActivity) getActivity()).goback();
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        KeyboardUtils.hideKeyboard(getActivity(), mobileEdit);
        // The position matches contentList because the adapter was built from the same list.
        MyGomeQuickAccountBean bean = contentList.get(position);
        AgreementUtils.showAgreement(getActivity(), bean);
        // Returning true marks the tap as handled after the agreement is shown.
        return true;
    }

    /**
     * This override and the lifecycle overrides below it call super first, then report the event
     * to the Sensors Data tracking helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
