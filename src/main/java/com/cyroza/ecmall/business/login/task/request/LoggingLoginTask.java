/*
 * An HTTPS request task base that adds the client identification header and encrypts JSON bodies
 * through RequestEncryptor. It logs the plain JSON before encryption and the encrypted result
 * after.
 */
package com.cyroza.ecmall.business.login.task.request;

import android.content.Context;

import com.cyroza.ecmall.core.task.HttpsTask;
import com.cyroza.ecmall.core.util.LogUtils;

import java.util.Map;

public abstract class LoggingLoginTask<T> extends HttpsTask<T> {

	public LoggingLoginTask(Context context) {
		super(context);
	}

	public LoggingLoginTask(Context context, boolean isShowErrorToast) {
		super(context, isShowErrorToast);
	}

	public LoggingLoginTask(Context context, boolean isShowErrorToast,
			boolean isUseDefaultErrorMsgListen) {
		super(context, isShowErrorToast, isUseDefaultErrorMsgListen);
	}
	
	/**
	 * Adds the client identification string to the headers the parent builds, so each request from
	 * a subclass carries it.
	 */
	@Override
	public Map<String, String> getRequestHeaders() {
		Map<String, String> headers = super.getRequestHeaders();
		headers.put("", ClientInfo.clientInfo);
		return headers;
	}

	/**
	 * Logs the JSON before and after encryption, which makes the body readable in the debug log.
	 */
	public String createJsonBuilder(String jsonContent) {
		LogUtils.logDebug(LoggingLoginTask.class.getSimpleName(), jsonContent);
		String requestened = RequestEncryptor.encryptRequest(mContext,
				jsonContent);
		LogUtils.logDebug(LoggingLoginTask.class.getSimpleName(), requestened);
		return requestened;
	}
}
