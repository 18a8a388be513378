/*
 * Second registration step: it shows the masked mobile number passed in from the first step, lets
 * the user request an SMS code, and submits a registration request with the code, a password and
 * an optional referral code. Text changes in the code and password fields are copied into one
 * NewRegisterBean, which decides whether the submit button is enabled and is later sent as the
 * request. A failed SMS request can reveal an image-captcha layout, and its text is sent with the
 * next request. When registration succeeds and the app cache holds a user id and SCN, the session
 * is rebuilt, the profile stored and, for activated accounts, a login result handed to
 * NewRegisterActivity.
 */
package com.cyroza.ecmall.business.login.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bangcle.safekeyboard.PasswordEditText;
import com.cyroza.ecmall.business.login.bean.CheckNeedCaptcha;
import com.cyroza.ecmall.business.login.bean.NewRegisterBean;
import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.layout.CustomCaptchaLayout;
import com.cyroza.ecmall.business.login.task.CaptchaSmsTask;
import com.cyroza.ecmall.business.login.task.RegisterTask;
import com.cyroza.ecmall.business.login.task.CaptchaCheckTask;
import com.cyroza.ecmall.business.login.ui.activity.NewRegisterActivity;
import com.cyroza.ecmall.business.login.util.LoginTimerUtil;
import com.cyroza.ecmall.business.login.util.UserProfileUpdateUtils;
import com.cyroza.ecmall.business.login.util.LoginTrackUtils;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.business.login.util.LoginSessionUtils;
import com.cyroza.ecmall.business.login.view.PasswordVisibleImageView;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.frame.gutils.KeyboardUtils;
import com.cyroza.mobile.login.LoginManager;
import com.cyroza.mobile.login.LoginResult;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

public class RegisterStepSecondFragment extends Fragment implements
		TextWatcher, OnClickListener {

	private EditText codeEdit;// 短信验证
	private Button getCodeButton; // 获取验证码
	private PasswordEditText passwordEdit; // 密码
	private Button submitButton;
	private EditText recommendCode;
	private String mobileNumber;// 电话号码
	private LoginTimerUtil timerUtil;
	private CustomCaptchaLayout customCaptchaLayout;
	/**
	 * Collects the mobile, verify code, password, referral code and device fields across the input
	 * callbacks; this same instance is sent by RegisterTask.
	 */
	private NewRegisterBean newRegisterBean = new NewRegisterBean();
	/**
	 * Kept across onCreateView calls so the inflated layout and its entered text survive view
	 * recreation.
	 */
	private View rootView;
	private TextView mobileText;
	/**
	 * Type value passed to CaptchaSmsTask with each SMS code request.
	 */
	private static String GET_CODE_TYPE_NEW_REGISTER = "11";//获取验证码用的参数 新的验证码参数
	private static String VERIFY_CODE_TYPE_NEW_REGISTER = "11";//注册用到的

	public static RegisterStepSecondFragment newInstance() {
		RegisterStepSecondFragment newFragment = new RegisterStepSecondFragment();
		return newFragment;
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The first call inflates and wires everything. Later calls return the cached view after
		// detaching it, because Android will not add a view that still has a parent to a new
		// container.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.new_register_step2_layout,
					null);
			initParams();
			initView(rootView);
			initListener();
		} else {
			if (rootView.getParent() != null) {
				ViewGroup vg = (ViewGroup) (rootView.getParent());
				// Removes every child of the old parent, not just rootView.
				vg.removeAllViews();
			}
		}
		return rootView;
	}

	/**
	 * Requires arguments that carry the mobile under BUNDLE_REGISTER_MOBILE, since a missing
	 * bundle would throw here. The referral code is prefilled from the activity, which is cast to
	 * NewRegisterActivity.
	 */
	private void initParams() {
		Bundle bundle = getArguments();
		mobileNumber = bundle.getString("BUNDLE_REGISTER_MOBILE");
		newRegisterBean.mobile = mobileNumber;
		if(getActivity() != null)
		newRegisterBean.recommendCode = ((NewRegisterActivity)getActivity()).getReferralCode();
	}

	private void initView(View rootView) {
		// 标题
		TextView title = (TextView)rootView.findViewById(R.id.tv_page_title);
		title.setText("注册");
		mobileText = (TextView) rootView
				.findViewById(R.id.new_register_mobile_text);
		try {
			if(LoginManager.getInstance().getLoginPageColor() != 0){
				mobileText.setTextColor(LoginManager.getInstance().getLoginPageColor());
			}
			// Masks the middle digits: prefix keeps the first 3 characters and afterfix keeps
			// everything from index 7, so 13812345678 becomes 138****5678. A null or shorter
			// number throws, the catch absorbs it, and the text is left unset.
			int cursor = 3;
			String prefix = mobileNumber.substring(0, mobileNumber.length()
					- mobileNumber.substring(cursor).length());
			String replace = "****";
			String afterfix = mobileNumber.substring(7);
			String mobileNumberInsert = prefix + replace + afterfix;
			mobileText.setText(mobileNumberInsert);
		} catch (Exception e) {
			e.printStackTrace();
		}
		codeEdit = (EditText) rootView.findViewById(R.id.new_register_code_edit);
		getCodeButton = (Button) rootView
				.findViewById(R.id.new_register_get_code_button);
		LoginViewUtils.setCodeButtonStyle(getCodeButton);
		passwordEdit = (PasswordEditText) rootView
				.findViewById(R.id.new_register_password_edit);
		submitButton = (Button) rootView
				.findViewById(R.id.new_register_submit_button);
		LoginViewUtils.setSubmitButtonStyle(submitButton);
		// Opens the soft keyboard on the SMS code field.
		KeyboardUtils.showSoftInput(getActivity(), codeEdit);
		recommendCode = (EditText) rootView
				.findViewById(R.id.new_register_relevance_phone_recommend_code);
		if(!TextUtils.isEmpty(newRegisterBean.recommendCode))
			recommendCode.setText(newRegisterBean.recommendCode);
		// The get-code countdown starts as soon as the view is built, and again after each
		// successful send in getVerifyCode.
		timerUtil = new LoginTimerUtil(getActivity(), getCodeButton);
		timerUtil.startTimer();
		customCaptchaLayout = (CustomCaptchaLayout) rootView
				.findViewById(R.id.new_register_code);
		customCaptchaLayout.setmCodeType("fastRegister");
		PasswordVisibleImageView passwordVisibleImageView = (PasswordVisibleImageView) rootView.findViewById(R.id.login_edit_visible);
		passwordVisibleImageView.setPasswordEditText(passwordEdit);
	}

	private void initListener() {
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		codeEdit.addTextChangedListener(this);
		passwordEdit.addTextChangedListener(this);
	}

	/**
	 * Returns an empty string rather than null while the captcha layout is absent, so the SMS
	 * request still gets a value.
	 */
	private String getmCaptchaCodeEditText() {
		if (customCaptchaLayout != null) {
			return customCaptchaLayout.getmCaptchaCodeEditText();
		}else{
			return "";
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Shared by the code and password fields. The changed field is found by which view has focus,
	 * not from s, and that field's text is copied into the bean: trimmed for the code, as returned
	 * by getString for the password. The button state is then recomputed.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (passwordEdit.hasFocus()) {
			String password = passwordEdit.getString();
			newRegisterBean.passWord = password;
		} else if (recommendCode.hasFocus()) {
			String recommendCodeText = recommendCode.getText().toString().trim();
			newRegisterBean.recommendCode = recommendCodeText;
		} else if (codeEdit.hasFocus()) {
			String codeEditText = codeEdit.getText().toString().trim();
			newRegisterBean.verifyCodeCode = codeEditText;
		}
		setButtonEnable();
	}

	/**
	 * Submit is enabled only with a non-empty SMS code and a password of at least 6 characters;
	 * the 20-character ceiling is checked only on submit by verifyPasswordLength.
	 */
	private void setButtonEnable() {
		if (TextUtils.isEmpty(newRegisterBean.verifyCodeCode)
				|| TextUtils.isEmpty(newRegisterBean.passWord)
				|| newRegisterBean.passWord.length() < 6) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (v.getId() == R.id.new_register_get_code_button) {		
			getVerifyCode();
		} else if (v.getId() == R.id.new_register_submit_button) {
			clickSubmitButton();
		}
		// Reports the click to the analytics SDK after it has been handled.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void getVerifyCode() {
		// Sends the mobile, any image-captcha text and the request type; onPost then branches on
		// the outcome.
		new CaptchaSmsTask(getActivity(), mobileNumber,getmCaptchaCodeEditText(),GET_CODE_TYPE_NEW_REGISTER) {
			@Override
			public void onPost(boolean result, BaseResponse data, String bt) {
				if(!result){
					// With no response body, default failure handling runs, then the server is
					// asked whether an image captcha is now required.
					if(data == null){
						super.onPost(result, data, bt);
						checkIsNeedCaptha();//核验接口是否需要验证码
					}else{
						String errorCode = data.failCode;
						// E003 and E000 both reveal the captcha layout and load a fresh image.
						// E000 also shows the server's reason, or a default wrong-captcha message
						// when the reason is empty. Other codes fall back to default handling plus
						// the captcha check.
						if("E003".equals(errorCode)){
							customCaptchaLayout.setVisibility(View.VISIBLE);	//展示验证码输入框
							customCaptchaLayout.getCaptcha();									//获取验证码图片
						}else if("E000".equals(errorCode)){	//验证码错误
							String reason = data.failReason;
							ToastUtils.showToast(TextUtils.isEmpty(reason) ? "图片验证码错误，请重新输入！" : reason);
							customCaptchaLayout.setVisibility(View.VISIBLE);	//展示验证码输入框
							customCaptchaLayout.getCaptcha();									//获取验证码图片
						}else{
							super.onPost(result, data, bt);
							checkIsNeedCaptha();
						}
					}
				}else{
					super.onPost(result, data, bt);
					ToastUtils.showToast("短信验证码已发送!");
					timerUtil.startTimer();
				}

			}
		}.exec(true);
	}

	/**
	 * Asks the server whether an image captcha is required: Y shows the layout and loads an image,
	 * and any other answer or a null result hides it. The button state is refreshed either way.
	 */
	private void checkIsNeedCaptha() {
		new CaptchaCheckTask(getActivity(),"c"){
			@Override
			public void onPost(boolean result, CheckNeedCaptcha checkNeedCaptcha, String bt) {
				super.onPost(result, checkNeedCaptcha, bt);
				if(checkNeedCaptcha != null) {
					if("Y".equals(checkNeedCaptcha.isNeedCaptcha)){
						customCaptchaLayout.setVisibility(View.VISIBLE);	//展示验证码输入框
						customCaptchaLayout.getCaptcha();									//获取验证码图片
					}else{
						customCaptchaLayout.setVisibility(View.GONE);	//不显示验证码输入框
					}
				}else{
					customCaptchaLayout.setVisibility(View.GONE);	//不显示验证码输入框
				}
				setButtonEnable();
			}
		}.exec();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Accepts 6 to 20 characters inclusive; anything else, including null or empty, shows the
	 * input_right_password message and returns false.
	 */
	private boolean verifyPasswordLength(String password) {
		if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
			ToastUtils.showText(getActivity(), getString(R.string.input_right_password));
			return false;
		}
		return true;
	}

	private void clickSubmitButton() {
		// The code is read straight from the field, while the password comes from the bean filled
		// by onTextChanged.
		String code = codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtils.showText(getActivity(), getResources().getString(R.string.login_msg_code_hit));
			return;
		}
		if(!verifyPasswordLength(newRegisterBean.passWord))
			return;
		// The field's current text overrides any referral code prefilled from the activity; an
		// empty field sends an empty string.
		String recommendCodeStr = "";
		if (recommendCode != null && recommendCode.getText() != null
				&& !TextUtils.isEmpty(recommendCode.getText().toString())) {
			recommendCodeStr = recommendCode.getText().toString();
		}
		newRegisterBean.recommendCode = recommendCodeStr;
		// Device details are attached just before sending; phoneImei is filled from getImsi.
		newRegisterBean.phoneMac = DeviceInfo
				.getInstance(getActivity().getApplicationContext())
				.getMacAddress();
		newRegisterBean.phoneImei = DeviceInfo.getInstance(getActivity().getApplicationContext()).getImsi();
		new RegisterTask(getActivity(),newRegisterBean){
			@Override
			public void onPost(boolean success, UserProfile data, String t) {
				super.onPost(success, data, t);
				// A null profile gives only a generic load-failure message.
				if(data == null){
					ToastUtils.showToast(getString(R.string.data_load_fail_exception));
					return;
				}
				String stastus = data.isSuccess;
				// N clears the guest and updating flags and shows the server's reason if it has
				// one; Y continues to the cache check; any other value does nothing.
				if ("N".equalsIgnoreCase(stastus)) {
					String msg = data.failReason;
					AppState.isGuest = false;
					AppState.isUpdating = false;
					if ( msg != null && !msg.equals("")) {
						ToastUtils.showToast(msg);
					}
				} else if ("Y".equalsIgnoreCase(stastus)) {
					// The user id and SCN must already be in the shared AppState cache, otherwise
					// a login-failed message is shown and success is not reached.
					Map cache = AppState.getInstance().cache;
					String userId = (String) cache.get("DYN_USER_ID");
					String scn = (String) cache.get("SCN");
					String ticket = scn;
					if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(ticket) || TextUtils.isEmpty(scn)) {
						ToastUtils.showToast("登录失败");
						return;
					}
					success(data,userId,scn);
                }
			}
		}.exec(true);
	}

	/**
	 * Shows a success message, sets both AppState flags, rebuilds the login session, stores the
	 * profile and saves the mobile as the login account.
	 */
	private void success(UserProfile resultTemp, String userId, String scn) {
		ToastUtils.showText(getActivity(), "注册成功");
		AppState.isGuest = true;
		AppState.isUpdating = true;
		if (AppState.isUpdating) {
			LoginSessionUtils.resetSession(getActivity());
			LoginSessionUtils.setLoggedIn(getActivity(),true);
			UserProfileUpdateUtils.updateConfiguserProfile(resultTemp);
			LoginSessionUtils.saveLoginAccount(getActivity(),newRegisterBean.mobile);
			// Only an activated account (isActivated Y) records the login and dispatches a
			// LoginResult to the activity; N and other values do nothing further.
			if ("N".equalsIgnoreCase(resultTemp.isActivated)) {
			}else if ("Y".equalsIgnoreCase(resultTemp.isActivated)) {
				LoginTrackUtils.recordLogin(getActivity(), resultTemp.profileId, "10", resultTemp.mobile);
			    LoginResult result = LoginResult.fromUserProfile(resultTemp, 103);
			    ((NewRegisterActivity)getActivity()).dispatchClass(result);
			}
		}

	}

	/**
	 * Asks the host activity to advance with an empty bundle, only when it is a
	 * NewRegisterActivity.
	 */
	private void nextStep(){
		Bundle bundle = new Bundle();
		FragmentActivity activity = getActivity();
		if(activity instanceof NewRegisterActivity)
			((NewRegisterActivity)activity).nextStep(bundle);
	}

	/**
	 * Each analytics-annotated override calls the framework first, then forwards the event to the
	 * analytics SDK.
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
	public void onDestroy() {
		super.onDestroy();
		// Stops the countdown when the fragment is destroyed; the null check covers a fragment
		// whose view was never built.
		if (timerUtil != null) {
			timerUtil.stopTimer();
		}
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
