/*
 * Turns a raw status code and response body into a result of the subclass's type argument T, then
 * routes it to onSuccess, or to onFailure with an error code and message. Code "00" means success,
 * and any other code is read as an error payload. Transport failures arrive through the
 * two-argument failure and are reported as code "-2".
 */
package com.dornezo.gomepaybsdk.util.network2.callback;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.dornezo.gomepaybsdk.util.CommonUtils2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * @Title : 封装Callback
 */
public abstract class TypedCallback<T> extends ResponseCallback {

    @Override
    public void start() {
        onStart();
    }

    @Override
    public void response(String statusCode, String response) {
        handleResponse(statusCode, response);
    }

    @SuppressWarnings("unchecked")
    private void handleResponse(String statusCode, String response) {
        if ("00".equals(statusCode)) {
            Gson gson = new Gson();
            // For new DialogCallback<User>(ctx){} the generic superclass is DialogCallback<User>,
            // so resType is User. A String argument skips Gson and returns the body unchanged.
            Type resType = resolveType(getClass());
            Object temp = null;
            if (new TypeToken<String>() {
            }.getType().equals(resType)) {
                temp = response;
            } else {
                temp = gson.fromJson(response, resType);
            }
            success(statusCode, (T) temp);
        } else {
            // A sub code found in the body is passed on with its sub message; without one the
            // failure is reported as "-3".
            String error = CommonUtils2.getSubCode(response);
            if (!CommonUtils2.isEmpty(error)) {
                failure(error, response, CommonUtils2.getSubMsg(response), null);
            } else {
                failure("-3", response, "解析错误", null);
            }
        }
    }

    /**
     * Works only when the concrete class names T in its direct superclass. A class that extends it
     * without a type argument gets a plain Class here and throws.
     */
    private static Type resolveType(Class<?> cls) {
        Type type = cls.getGenericSuperclass();
        // 子类未指定泛型参数时无法解析类型
        if (type instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        return $Gson$Types.canonicalize(((ParameterizedType) type)
                .getActualTypeArguments()[0]);
    }

    public abstract void onSuccess(String statusCode, T result);

    public void success(String statusCode, T result) {
        onSuccess(statusCode, result);
    }

    public abstract void onFailure(String statusCode, String response, String error, Exception exception);

    public void failure(String statusCode, String response, String error, Exception exception) {
        onFailure(statusCode, response, error, exception);
    }

    @Override
    public void failure(String error, Exception exception) {
        failure("-2", null, error, exception);
    }

    @Override
    public void finish() {
        onFinish();
    }

    public void onStart() {

    }

    public void onFinish() {

    }

}
