/*
 * Runs the automatic login call and turns the UserProfile reply into a shared login state. onPost
 * decides success from the reply's isSuccess flag and two values in the AppState cache, then
 * pushes the result to LoginManager. On success it also saves the profile and starts a follow-up
 * UserProfileTask that refreshes it. Subclasses receive the final SUC or FAIL state through
 * autoLoginListener. AppState.isUpdating is a static flag that this task writes on every reply
 * whose isSuccess is Y or N.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.business.login.util.UserProfileUpdateUtils;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.login.AutoLoginState;
import com.cyroza.mobile.login.LoginManager;
import com.cyroza.mobile.login.LoginResult;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 自动登录任务
 */
public abstract class AutoLoginTask extends LoginTask<UserProfile> {

	private Context mContext;

	public AutoLoginTask(Context context, boolean cross) {
		super(context, cross);
		mContext = context;
	}

	@Override
	public String getServerUrl() {
		return LoginUrls.AUTO_LOGIN_URL;
	}

	@Override
	public String builder() {
		// Supplies no body of its own; what the base class sends in that case is decided there.
		return null;
	}

	@Override
	public void onPre() {
		super.onPre();
	}

	@Override
	public UserProfile parser(String jsonStr) {
		return UserProfile.parseUserProfile(jsonStr);
	}

	@Override
	public void noNetError() {
	}

	@Override
	public void onPost(boolean result, UserProfile userProfile, String errDesc) {
		super.onPost(result, userProfile, errDesc);
		// A null reply or an empty isSuccess returns early, leaving AppState, LoginManager and the
		// listener untouched, so autoLoginListener is not called on these paths.
		if (userProfile == null) {
			return;
		}
		String isSuccess = userProfile.isSuccess;
		if (TextUtils.isEmpty(isSuccess)) {
			return;
		}
		if (isSuccess.equalsIgnoreCase("Y")) {
			AppState.isUpdating = true;
		} else if (isSuccess.equalsIgnoreCase("N")) {
			AppState.isUpdating =
					(mContext.getString(R.string.login_user_is_logged)
							.equalsIgnoreCase(userProfile.failReason)) ? true
							: false;
		}

		ConcurrentHashMap<String, String> cache = AppState.getInstance().cache;
		String dynUserId = cache.get("DYN_USER_ID");
		String scn = cache.get("SCN");
		AutoLoginState autoState;
		LoginResult loginResult;
		// Success needs three things: isUpdating true, and non-empty DYN_USER_ID and SCN in the
		// cache. For example, a "Y" reply with no SCN cached still reports FAIL.
		if (AppState.isUpdating && !TextUtils.isEmpty(dynUserId)
				&& !TextUtils.isEmpty(scn)) {
			// 自动登录并获取用户信息业务完成后 1.是否需要将接口返回的数据缓存 2.分发自动登录完成事件
			autoState = AutoLoginState.SUC;
			loginResult = LoginResult.fromUserProfile(userProfile, 104);
			
			UserProfileUpdateUtils.updateConfiguserProfile(userProfile);
			loadUserA(mContext);
		} else {
			autoState = AutoLoginState.FAIL;
			loginResult = new LoginResult(false, 104);
		}
		// Runs on both branches, so LoginManager learns the outcome before subclasses are
		// notified.
		LoginManager.getInstance().updateLoginState(loginResult, null, cache);
		autoLoginListener(autoState);
	}

	public void loadUserA(Context context) {

		new UserProfileTask(context.getApplicationContext(), false) {
			@Override
			public void onPost(boolean result, UserProfile userProfile,
					String errDesc) {
				super.onPost(result, userProfile, errDesc);
				// isUpdating is checked again when the reply arrives, since the static flag can be
				// changed by other tasks while this request runs.
				if (!AppState.isUpdating) {
					return;
				}
				if (userProfile != null) {
					UserProfileUpdateUtils.updateConfiguserProfile(userProfile);
				}
			}
		}.exec();
	}

	/** 分发自动登录完成事件 */
	public abstract void autoLoginListener(AutoLoginState autoState);
}
