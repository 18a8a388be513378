/*
 * Exposes global event listening to script code by forwarding each add or remove call to
 * single-letter methods on the module's bound SDK instance.
 */
package com.taobao.weex;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.Map;

public class WXGlobalEventModule extends WXModule {
	@JSMethod
	public void addEventListener(String type, String callback) {
		mWXSDKInstance.c(type, callback);
	}

	public void removeEventListener(String type, String callback) {
		mWXSDKInstance.d(type, callback);
	}

	@JSMethod
	public void removeEventListener(String type) {
		mWXSDKInstance.e(type);
	}

	@Override
	public void addEventListener(String type, String callback, Map<String, Object> params) {
		super.addEventListener(type, callback, params);
		// After the base class handles the params form, the same type and callback also go through
		// the two-argument overload to the instance.
		addEventListener(type, callback);
	}
}
