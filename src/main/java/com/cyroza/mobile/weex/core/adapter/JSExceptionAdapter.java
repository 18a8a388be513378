/*
 * Receives JavaScript exceptions reported by Weex and writes their string form to the Weex debug
 * log, ignoring null reports.
 */
package com.cyroza.mobile.weex.core.adapter;

import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.common.WXJSExceptionInfo;
import com.taobao.weex.utils.WXLogUtils;

public class JSExceptionAdapter implements IWXJSExceptionAdapter {

	@Override
	public void onJSException(WXJSExceptionInfo jsException) {
		if (jsException == null) {
			return;
		}
		WXLogUtils.d(jsException.toString());
	}

}
