/*
 * Sends the Alipay authorization code to the login server and maps the reply onto
 * AlipayLoginResponse. The constructor stores the code and getServerUrl picks the endpoint.
 * builder wraps a one-field JSON body through the base class's createJsonBuilder, and getTClass
 * tells the base class which type to build from the reply.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.bean.AlipayLoginResponse;
import com.cyroza.ecmall.business.login.util.LoginUrls;

import com.cyroza.ecmall.business.login.task.request.LoginTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayLoginTask extends LoginTask<AlipayLoginResponse> {

	/**
	 * Key for the auth code in the request JSON. It is public and not final, so any code can
	 * reassign it before builder runs.
	 */
	public static String AUTH_CODE = "authCode";

	private String mAuthCode = "";

	public AlipayLoginTask(Context mContext,String authCode) {
		super(mContext);
		this.mAuthCode = authCode;
	}

	@Override
	public Class<AlipayLoginResponse> getTClass() {
		return AlipayLoginResponse.class;
	}

	@Override
	public String getServerUrl() {
		return LoginUrls.ALIPAY_LOGIN_URL;
	}

	@Override
	public String builder() {
		JSONObject jsonObject = new JSONObject();
		try {
			// A null auth code leaves the key out of the body, because Android's JSONObject.put
			// with a null value removes the entry.
			jsonObject.put(AUTH_CODE, mAuthCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String contentJson = jsonObject.toString();
		return super.createJsonBuilder(contentJson);
	}
}
