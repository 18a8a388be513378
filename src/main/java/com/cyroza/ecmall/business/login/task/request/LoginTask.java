/*
 * A progress task base for login requests that adds the client identification header and encrypts
 * JSON bodies through RequestEncryptor. Unlike LoggingLoginTask, it logs only the encrypted body.
 */
package com.cyroza.ecmall.business.login.task.request;

import android.content.Context;

import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.core.util.LogUtils;

import java.util.Map;

public abstract class LoginTask<T> extends ProgressTask<T> {

	public LoginTask(Context context) {
		super(context);
	}

	public LoginTask(Context context, boolean isShowErrorToast) {
		super(context, isShowErrorToast);
	}

	public LoginTask(Context context, boolean isShowErrorToast,
			boolean isUseDefaultErrorMsgListen) {
		super(context, isShowErrorToast, isUseDefaultErrorMsgListen);
	}
	
	/**
	 * Takes the parent's header map and adds the client identification string before returning it.
	 */
	@Override
	public Map<String, String> getRequestHeaders() {
		Map<String, String> headers = super.getRequestHeaders();
		headers.put("", ClientInfo.clientInfo);
		return headers;
	}

	/**
	 * Empty input gives an empty string, not an envelope, because of the check in encryptRequest.
	 */
	public String createJsonBuilder(String jsonContent) {
		String requestened = RequestEncryptor.encryptRequest(mContext,
				jsonContent);
		LogUtils.logDebug(LoginTask.class.getSimpleName(), requestened);
		return requestened;
	}
}
