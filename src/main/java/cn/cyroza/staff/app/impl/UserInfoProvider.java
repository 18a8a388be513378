/*
 * Answers the IM library's questions about the logged-in staff member, reading UserSessionManager
 * on each call so values follow the current session. The session token staffScn serves both as
 * getToken's result and as the app_scn entry of the extended info.
 */
package cn.cyroza.staff.app.impl;

import cn.cyroza.staff.app.AppStaff;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.util.UserAgentUtils;

import com.cyroza.im.config.bean.BangKeUserInfo;
import com.cyroza.im.config.bean.ExtUserInfo;
import com.cyroza.im.config.bean.GomeUserInfo;
import com.cyroza.im.config.config.IMUserInfoProvider;

public class UserInfoProvider implements IMUserInfoProvider {

	@Override
	public String getUserId() {
		// The employee id is the IM user id, and getBangKeUserInfo reports the same value as its
		// employee id.
		return UserSessionManager.getInstance().getUser().employeeId;
	}

	@Override
	public String getNickName() {
		return UserSessionManager.getInstance().getUser().userName;
	}

	@Override
	public boolean isLogin() {
		return UserSessionManager.getInstance().loggedIn;
	}

	@Override
	public String getPhone() {
		return UserSessionManager.getInstance().getUser().nickName;
	}

	@Override
	public String getAvatarUrl() {
		return UserSessionManager.getInstance().getUser().avatarUrl;
	}

	@Override
	public String getToken() {
		return UserSessionManager.getInstance().staffScn;
	}

	@Override
	public GomeUserInfo getGomeUserInfo() {
		return null;
	}

	@Override
	public BangKeUserInfo getBangKeUserInfo() {
		// Each call builds a new object from six session user fields, plus a context string from
		// UserAgentUtils based on AppStaff's application.
		BangKeUserInfo bangKeUserInfo = new BangKeUserInfo();
		bangKeUserInfo.setStoreId(UserSessionManager.getInstance().getUser().storeId);
		bangKeUserInfo.setEmployeeId(UserSessionManager.getInstance().getUser().employeeId);
		bangKeUserInfo.setGomeUserId(UserSessionManager.getInstance().getUser().gomeUserId);
		bangKeUserInfo.setPositionCode(UserSessionManager.getInstance().getUser().positionCode);
		bangKeUserInfo.setVideoUserTypeDesc(UserSessionManager.getInstance().getUser().videoUserTypeDesc);
		bangKeUserInfo.setVideoUserType(UserSessionManager.getInstance().getUser().videoUserType);
		bangKeUserInfo.setCtx(UserAgentUtils.buildUserAgent(AppStaff.mApplication));
		return bangKeUserInfo;
	}

	@Override
	public int getUserType() {
		return 1;
	}

	@Override
	public ExtUserInfo getExtUserInfo() {
		ExtUserInfo extUserInfo = new ExtUserInfo();
		extUserInfo.put("app_scn", UserSessionManager.getInstance().staffScn);
		return extUserInfo;
	}

}
