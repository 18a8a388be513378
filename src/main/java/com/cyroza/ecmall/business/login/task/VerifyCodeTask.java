/*
 * Checks an SMS verification code for a mobile number; the operation type picks both the endpoint
 * and part of the body. getServerUrl maps "0" through "3" to their own URLs and any other value to
 * the default. builder sends mobile and verifyCode, plus operateType for every type except "1".
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证短信验证码接口
 */
public class VerifyCodeTask extends LoginTask<BaseResponse> {

	private String mType = "";

	private String mMobileNumber;

	private String mVerifyCode;

	public VerifyCodeTask(Context context, String mobilNumber, String opptionType, String verifyCode) {
		super(context,true,true);
		mMobileNumber = mobilNumber;
		mType = opptionType;
		mVerifyCode = verifyCode;
	}

	@Override
	public Class<BaseResponse> getTClass() {
		return BaseResponse.class;
	}

	@Override
	public String getServerUrl() {
		// Calls equals on mType, so a null opptionType passed to the constructor throws here. A
		// value such as "4" or "" selects VERIFY_CODE_URL_DEFAULT.
		if (mType.equals("0")) {
			return LoginUrls.VERIFY_CODE_URL_TYPE0;
		} else if (mType.equals("1")) {
			return LoginUrls.VERIFY_CODE_URL_TYPE1;
		} else if (mType.equals("2")) {
			return LoginUrls.VERIFY_CODE_URL_TYPE2;
		} else if (mType.equals("3")) {
			return LoginUrls.VERIFY_CODE_URL_TYPE3;
		} else {
			return LoginUrls.VERIFY_CODE_URL_DEFAULT;
		}
	}

	@Override
	public String builder() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", mMobileNumber);
			jsonObject.put("verifyCode", mVerifyCode);
            // "1".equals accepts a null mType. Type "1" sends no operateType, while every other
            // type, including unknown ones, sends it.
            if (!"1".equals(mType)) {
                jsonObject.put("operateType", mType);
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String contentJson = jsonObject.toString();
		return super.createJsonBuilder(contentJson);
	}
}
