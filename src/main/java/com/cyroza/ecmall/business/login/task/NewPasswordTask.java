/*
 * Submits a new password and its confirmation for loginName, together with selectId and token, to
 * the new-password endpoint. Register.createRequestNewPassword builds the body, and
 * Login.parseJsonMobile parses the reply into GetActivateCode.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.bean.GetActivateCode;
import com.cyroza.ecmall.business.login.bean.Login;
import com.cyroza.ecmall.business.login.bean.Register;
import com.cyroza.ecmall.business.login.task.request.LoggingLoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;

public class NewPasswordTask extends LoggingLoginTask<GetActivateCode> {

	private String loginName;
	private String pwd;
	private String cfPwd;
	private String selectId;
	private String token;

	public NewPasswordTask(Context context, boolean cross, String loginName,
			String pwd, String cfPwd, String selectId, String token) {
		super(context, cross);
		this.loginName = loginName;
		this.pwd = pwd;
		this.cfPwd = cfPwd;
		this.selectId = selectId;
		this.token = token;
	}

	@Override
	public String getServerUrl() {
		return LoginUrls.NEW_PASSWORD_URL;
	}

	@Override
	public String builder() {
		// The helper takes selectId first, unlike the constructor's order, so the argument order
		// here must match createRequestNewPassword's signature.
		return super.createJsonBuilder(Register.createRequestNewPassword(
				selectId, loginName, pwd, cfPwd, token));
	}

	@Override
	public GetActivateCode parser(String jsonStr) {
		return Login.parseJsonMobile(jsonStr);
	}
}
