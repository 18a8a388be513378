/*
 * Callback that receives a response body as a string through onResult.
 */
package com.cyroza.mobile.frame.ghttp.listener;

/**
 * 文本回调Interface
 */
public interface TextCallback {
    public void onResult(String bodyString);
}
