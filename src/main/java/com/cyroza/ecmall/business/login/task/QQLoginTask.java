/*
 * Logs in with QQ credentials and maps the reply to QQLoginResponse. The request carries the
 * openid and access token from the QQUserInfo's login info, plus the nickname and avatar URL. The
 * constructor reads qqInfo.qqLoginInfo at once, so it needs a non-null qqInfo.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.business.login.bean.QQLoginInfo;
import com.cyroza.ecmall.business.login.bean.QQLoginResponse;
import com.cyroza.ecmall.business.login.bean.QQUserInfo;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ登录任务
 * 
 */
public class QQLoginTask extends LoginTask<QQLoginResponse> {

	private QQUserInfo mQQInfo;
	private QQLoginInfo mQQLoginInfo;
	private Context mContext;

	public QQLoginTask(Context context, QQUserInfo qqInfo) {
		super(context);
		mQQInfo = qqInfo;
		mContext = context;
		mQQLoginInfo = qqInfo.qqLoginInfo;
	}

	@Override
	public String getServerUrl() {
		return LoginUrls.qqLoginUrl;
	}

	@Override
	public String builder() {
		JSONObject jsonObject = new JSONObject();
		if (mQQInfo != null) {
			try {
				// All four fields are sent only when both openid and access token are non-empty.
				// Otherwise the body is an empty JSON object, which is still sent.
				if (!TextUtils.isEmpty(mQQLoginInfo.openid) && !TextUtils.isEmpty(mQQLoginInfo.access_token)) {
					jsonObject.put("openid", mQQLoginInfo.openid);
					jsonObject.put("access_token", mQQLoginInfo.access_token);
					jsonObject.put("nickName", mQQInfo.nickname);
					jsonObject.put("imgUrl", mQQInfo.figureurl_qq_2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return super.createJsonBuilder(jsonObject.toString());
	}

	@Override
	public Class<QQLoginResponse> getTClass() {
		return QQLoginResponse.class;
	}

}
