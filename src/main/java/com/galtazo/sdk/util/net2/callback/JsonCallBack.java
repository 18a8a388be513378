/*
 * Turns the raw code and body string of a request into typed results. response() treats code "000"
 * as success: it converts the body to T with Gson, or passes the string through when T is String,
 * and calls success(). Any other code is mapped to an error code read from the body and sent to
 * the four-argument failure(). The two-argument failure used for transport errors becomes code
 * "-2". start, finish, success and failure each forward to an empty on-hook for subclasses to
 * fill.
 */
package com.galtazo.sdk.util.net2.callback;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.galtazo.sdk.util.JsonUtils;
import com.galtazo.sdk.util.MethodUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Json解析回调
 */
public class JsonCallBack<T> extends Callback2 {

	@Override
	public void start() {
		onStart();
	}

	@Override
	public void response(String code, String data) {
		prepareResponse(code, data);
	}

	@SuppressWarnings("unchecked")
	private void prepareResponse(String code, String data) {
		if ("000".equals(code)) {
			Gson gson = new Gson();
			// T is read from the runtime class's generic superclass, so the callback must be a
			// subclass that fixes the type. For example, new DialogCallBack<Foo>(ctx) {} yields
			// Foo.
			Type type = getSuperclassTypeParameter(getClass());
			T object = null;
			if (!new TypeToken<String>() {
			}.getType().equals(type)) {
				object = gson.fromJson(data, type);
			} else {
				object = (T) data;
			}
			success(code, object);
		} else {
			// Fallback order for the error code: first the return code from
			// MethodUtils.getReturnCode, then the body's err_code field, then "-3" with a fixed
			// parse-error message.
			code = MethodUtils.getReturnCode(data);
			if (!MethodUtils.isEmpty(code)) {
				failure(code, data, MethodUtils.getErrText(data), null);
			} else {
				if (!MethodUtils.isEmpty(JsonUtils.getJsonVaule(data, "err_code"))) {
					failure(JsonUtils.getJsonVaule(data, "err_code"), data, MethodUtils.getErrText(data), null);
				} else {
					failure("-3", data, "解析错误", null);
				}
			}
		}

	}

	private static Type getSuperclassTypeParameter(Class<?> subclass) {
		Type superclass = subclass.getGenericSuperclass();
		if (superclass instanceof Class) {
			// On a "000" response this is thrown when the direct superclass is not parameterized.
			// For example, a plain new JsonCallBack<Foo>() has raw Callback2 as its superclass.
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterized = (ParameterizedType) superclass;
		return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
	}

	@Override
	public void failure(String or, Exception rexception) {
		// Maps errors reported as a message plus an exception to code "-2" with no error body; the
		// message arrives as the or argument.
		failure("-2", null, or, rexception);
	}

	@Override
	public void finish() {
		onFinish();
	}

	public void success(String code, T data) {
		onSuccess(code, data);
	}

	public void failure(String code, String errData, String or, Exception rexception) {
		onFailure(code, errData, or, rexception);
	}

	public void onStart() {

	}

	public void onSuccess(String code, T data) {

	}

	public void onFailure(String code, String errData, String or, Exception rexception) {

	}

	public void onFinish() {

	}

}
