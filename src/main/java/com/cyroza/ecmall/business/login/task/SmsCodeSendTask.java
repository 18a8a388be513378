/*
 * Requests an SMS verification code for a mobile number, optionally tagged with a from value, and
 * maps the reply to BaseResponse. builder puts both fields into a JSON body that createJsonBuilder
 * wraps.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取短信验证码接口
 * 
 */
public class SmsCodeSendTask extends LoginTask<BaseResponse> {

	private String mobile;

	/**
	 * Stays null when the three-argument constructor is used.
	 */
	private String from;

	public SmsCodeSendTask(Context context, boolean cross, String mobile) {
		super(context, cross);
		this.mobile = mobile;
	}
	
	public SmsCodeSendTask(Context context, boolean cross, String mobile, String from) {
		super(context, cross);
		this.mobile = mobile;
		this.from = from;
	}

	@Override
	public Class<BaseResponse> getTClass() {
		return BaseResponse.class;
	}

	@Override
	public String getServerUrl() {
		return LoginUrls.SMS_CODE_SEND_URL;
	}

	@Override
	public String builder() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", mobile);
			// A null from is left out of the body, because Android's JSONObject.put with a null
			// value removes the key.
			jsonObject.put("from", from);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String contentJson = jsonObject.toString();
		return super.createJsonBuilder(contentJson);
	}

}
