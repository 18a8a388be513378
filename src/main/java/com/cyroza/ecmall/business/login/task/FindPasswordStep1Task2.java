/*
 * First step of password recovery. It sends the phone number as loginName with userType "2", the
 * captcha, and the encrypted "buryingpoint" UUID under the key "c", then parses the reply with
 * FindPassWordEntity.parseStep1Json. FindPassWordEntity.createRequestJson turns the map into JSON
 * before the base class wraps it. The UUID is the same per-device value that BuryingPointTask and
 * CaptchaCheckTask use, and it is created and saved on first use.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.business.login.bean.FindPassWordEntity;
import com.cyroza.ecmall.business.login.task.request.LoggingLoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.mobile.frame.gutils.crypto.CryptoUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FindPasswordStep1Task2 extends LoggingLoginTask<FindPassWordEntity.FindPasswordStep1> {

	private String phoneNum;
	private String captchaCode;
	private Context context;

	public FindPasswordStep1Task2(Context context, boolean cross,
			String phoneNum, String captchaCode) {
		super(context, cross);
		this.context=context;
		this.phoneNum = phoneNum;
		this.captchaCode = captchaCode;
	}

	@Override
	public String getServerUrl() {
		return LoginUrls.FIND_PASSWORD_STEP1_URL;
	}

	@Override
	public String builder() {
		// 传参
		Map<String, String> params = new HashMap<String, String>();
		params.put("userType", "2");
		params.put("loginName", phoneNum);
		params.put("captcha", captchaCode);
		try{
			PreferenceUtils.getPreferences(context);
			String uuid=PreferenceUtils.getString("buryingpoint","");
			if(TextUtils.isEmpty(uuid)){
				uuid=UUID.randomUUID().toString();
				PreferenceUtils.putString("buryingpoint",uuid);
			}
			String key = CryptoUtils.encrypt(uuid,"<captcha-3des-key>");
			// The "c" field is added only after the UUID is encrypted. If reading preferences or
			// encrypting fails, the request still goes out with the other three fields.
			params.put("c", key);
		}catch (Exception e){
		}
		String requestString = FindPassWordEntity.createRequestJson(params);
		return super.createJsonBuilder(requestString);
	}

	@Override
	public FindPassWordEntity.FindPasswordStep1 parser(
			String jsonStr) {
		return FindPassWordEntity
				.parseStep1Json(jsonStr);
	}
}
