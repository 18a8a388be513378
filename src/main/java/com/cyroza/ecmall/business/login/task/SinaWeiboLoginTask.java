/*
 * Logs in with a Weibo OAuth2 token, sending the uid as openid together with the access token, and
 * maps the reply to SinaWeiboLoginResponse.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.business.login.bean.SinaWeiboLoginResponse;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博登录任务
 * 
 */
public class SinaWeiboLoginTask extends LoginTask<SinaWeiboLoginResponse> {

	/**
	 * Package-private and set only by the constructor.
	 */
	Oauth2AccessToken mToken;

	public SinaWeiboLoginTask(Context context, Oauth2AccessToken token) {
		super(context);
		mToken = token;
	}

	@Override
	public String getServerUrl() {
		return LoginUrls.sinaWeiboLoginUrl;
	}

	@Override
	public String builder() {
		JSONObject obj = new JSONObject();
		if (mToken != null) {
			try {
				// Both values must be non-empty. A null token, or either value missing, yields an
				// empty JSON object, which is still sent.
				if (!TextUtils.isEmpty(mToken.getAccessToken()) && !TextUtils.isEmpty(mToken.getUid())) {
					obj.put("openid", mToken.getUid());
					obj.put("access_token", mToken.getAccessToken());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return super.createJsonBuilder(obj.toString());
	}

	@Override
	public Class<SinaWeiboLoginResponse> getTClass() {
		return SinaWeiboLoginResponse.class;
	}
}
