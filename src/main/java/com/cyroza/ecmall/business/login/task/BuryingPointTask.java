/*
 * Sends a tracking call whose body holds one field: the device's persisted random UUID, encrypted
 * with a fixed key through CryptoUtils. The field name comes from the caller as jsonKey. The UUID
 * is stored under the "buryingpoint" preference and created on first use, so later calls reuse the
 * same value. CaptchaCheckTask and FindPasswordStep1Task2 read and write the same preference.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.mobile.frame.gutils.crypto.CryptoUtils;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 埋点接口
 */
public class BuryingPointTask extends LoginTask<BaseResponse> {

	private Context context;
	private String jsonKey;

	public BuryingPointTask(Context context, String jsonKey) {
		super(context,false,false);
		this.context=context;
		this.jsonKey=jsonKey;
	}

	@Override
	public String getServerUrl() {
		return LoginUrls.BURYING_POINT;
	}

	@Override
	public String builder() {
		JSONObject jsonObject = new JSONObject();
		try{
			// Binds PreferenceUtils to this context; the getString and putString calls after it
			// rely on this.
			PreferenceUtils.getPreferences(context);
			String uuid=PreferenceUtils.getString("buryingpoint","");
			if(TextUtils.isEmpty(uuid)){
				uuid=UUID.randomUUID().toString();
				PreferenceUtils.putString("buryingpoint",uuid);
			}
			String key = CryptoUtils.encrypt(uuid,"<burying-point-3des-key>");
			jsonObject.put(jsonKey, key);
		}catch (Exception e){
		}
		String contentJson = jsonObject.toString();
		return super.createJsonBuilder(contentJson);
	}

	@Override
	public void noNetError() {

	}
}
