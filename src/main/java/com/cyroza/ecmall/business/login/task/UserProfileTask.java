/*
 * Abstract base for fetching or refreshing the user profile from the profile endpoint, parsing the
 * reply with UserProfile.parseUserProfile. Because it is abstract, callers must use a subclass.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;

/**
 * 获取(更新)用户信息任务
 * 
 */
public abstract class UserProfileTask extends LoginTask<UserProfile> {

	public UserProfileTask(Context context, boolean showLoading) {
		super(context, showLoading);
	}

	@Override
	public String getServerUrl() {
		return LoginUrls.userProfileUrl;
	}

	@Override
	public String builder() {
		// No request body is built here; null is what goes back to the base class.
		return null;
	}

	@Override
	public UserProfile parser(String jsonData) {
		return UserProfile.parseUserProfile(jsonData);
	}
	
	/** 任务开始，无网 */
	@Override
	public void noNetError() {
	}
}
