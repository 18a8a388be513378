/*
 * Converts raw results from ResponseCallback into typed callbacks: start, response, failure and
 * finish forward to overridable hooks. On code "00", response either passes the body through as-is
 * or parses it with Gson into the type argument read from the concrete subclass, then calls
 * success. Other codes go to the four-argument failure with a sub code taken from the body, or
 * "-3" when none is found.
 */
package com.dornezo.gomepaybsdk.util.network2.callback;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.dornezo.gomepaybsdk.util.CommonUtils2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GsonCallback<T> extends ResponseCallback {

    @Override
    public void start() {
        onStart();
    }

    @Override
    public void response(String httpCode, String response) {
        handleResponse(httpCode,response);
    }

    private void handleResponse(String httpCode, String response) {
        if("00".equals(httpCode)){
            Gson gson = new Gson();
            Type callbackType = resolveCallbackType(getClass());
            T toCallback;
            // When T is String the body is handed over unparsed, so a subclass typed on String
            // gets the raw text.
            if (new TypeToken<String>() {}.getType().equals(callbackType)) {
                toCallback = (T) response;
            } else {
                toCallback = gson.fromJson(response, callbackType);
            }
            success(httpCode, toCallback);
        }else{
            String errorCode = CommonUtils2.getSubCode(response);
            if (!CommonUtils2.isEmpty(errorCode)) {
                failure(errorCode, response, CommonUtils2.getSubMsg(response), null);
            } else {
                failure("-3", response, "解析错误", null);
            }
        }
    }

    /**
     * Requires getClass() to directly extend a parameterized GsonCallback or LoadingCallback,
     * since index 0 of its type arguments is used as T; a raw subclass has a plain Class
     * superclass and throws here.
     */
    private static Type resolveCallbackType(Class<?> subClass) {
        Type superClass = subClass.getGenericSuperclass();
        // Missing type parameter.
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        return $Gson$Types.canonicalize(((ParameterizedType) superClass).getActualTypeArguments()[0]);
    }

    public void success(String httpCode, T response) {
        onSuccess(httpCode, response);
    }

    public void failure(String httpCode, String errorObj, String errorMsg, Exception e){
        onFailure(httpCode,errorObj,errorMsg,e);
    }

    public abstract void onSuccess(String httpCode, T response);

    public void onStart(){}
    public abstract void onFailure(String httpCode, String errorObj,String errorMsg, Exception e);
    public void onFinish(){}

    @Override
    public void failure(String errorMsg, Exception e) {
        // Transport-level failures get the fixed code "-2" and no body, and still pass through the
        // overridable four-argument failure.
        failure("-2",null, errorMsg, e);
    }

    @Override
    public void finish() {
        onFinish();
    }
}
