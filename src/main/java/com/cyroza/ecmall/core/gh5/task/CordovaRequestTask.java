/*
 * Runs one HTTP request described by a Cordova call and returns the raw response text to that
 * call's CallbackContext. The constructor copies the body mode and the https flag from the
 * HttpRequestBean into fields inherited from ProgressTask. getServerUrl builds the URL and also
 * sets methodType for DELETE and PUT. builder supplies the body for every method except GET, and
 * onPost routes the result to the success or error callbacks.
 */
package com.cyroza.ecmall.core.gh5.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.gh5.bean.HttpRequestBean;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.mcp.wap.util.GWapJsonUtils;

import java.util.Map;
import java.util.Set;

import org.apache.cordova.CallbackContext;

/**
 * Sends an HTTP request on behalf of a Cordova call and hands the response to its callback.
 */
public class CordovaRequestTask extends ProgressTask<String> {

    private CallbackContext callbackContext;
    private HttpRequestBean request;

    @Override
    public void onPost(boolean isSuccess, String result, String error) {
        handleResult(isSuccess, result, error);
    }

    @Override
    public String parser(String json) {
        return parseResponse(json);
    }

    public CordovaRequestTask(Context context, boolean showProgress, HttpRequestBean request, CallbackContext callbackContext) {
        super(context, showProgress);
        this.callbackContext = callbackContext;
        this.request = request;
        isPostBody = request.isPostBody();
        isSupportedHttps = request.url.startsWith("https://");
    }

    @Override
    public String getServerUrl() {
        return buildUrl();
    }

    public String buildUrl() {
        String host = request.url;
        StringBuilder builder = new StringBuilder();
        builder.append(host);
        // Side effect: buildUrl also picks the HTTP method, so it has to run before the request
        // goes out; other methods leave methodType unchanged.
        if ("DELETE".equals(request.method)) {
            methodType = "DELETE";
        } else if ("PUT".equals(request.method)) {
            methodType = "PUT";
        }
        boolean isEmpty = TextUtils.isEmpty(request.intcmp);
        if (!isEmpty) {
            builder.append("?" + "intcmp=" + request.intcmp);
        }
        if ("GET".equals(request.method)) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(request.param);
                if (jsonObject == null) {
                    return builder.toString();
                }
                boolean isEmptyJson = jsonObject.entrySet().isEmpty();
                if (!isEmptyJson) {
                    if (isEmpty) {
                        builder.append("?");
                    } else {
                        builder.append("&");
                    }
                    Set<Map.Entry<String, Object>> entrySet = jsonObject.entrySet();
                    for (Map.Entry<String, Object> entry : entrySet) {
                        builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                    }

                    // Removes the trailing "&" left by the loop.
                    if (!isEmptyJson) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                }
            } catch (Exception e) {
                return host;
            }
        }
        return builder.toString();
    }

    @Override
    public String builder() {
        // GET sends no body; every other method sends param unchanged.
        if (!"GET".equals(request.method)) {
            return request.param;
        }
        return null;
    }

    @Override
    public Class<String> getTClass() {
        return String.class;
    }

    public String parseResponse(String json) {
        LogUtils.logError("RES == ", json);
        return json;
    }

    public void handleResult(boolean isSuccess, String result, String resultMsg) {
        super.onPost(isSuccess, result, resultMsg);
        // A result that parses as a JSON object goes back through successJsonString. Anything
        // else, including text that fails to parse, goes back as a plain string through success. A
        // failed request always reports the same fixed error value, whatever the error text.
        if (isSuccess) {
            JSONObject response = null;
            try {
                response = JSONObject.parseObject(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response == null) {
                callbackContext.success(result);
            } else {
                callbackContext.successJsonString(result);
            }
        } else {
            callbackContext.errorJsonString(GWapJsonUtils.stringToJson("errorMessage", "501"));
        }
    }
}
