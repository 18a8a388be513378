/*
 * Passes calls from a web page to the app as broadcasts that only this app's package receives.
 * setContext must run before any call, because every method builds an Intent, fills in extras such
 * as the message and the Java function name, and sends it through the stored context. Page-to-app
 * calls use JS_CALL_JAVA_ACTION, and registerHandler sends JAVA_CALL_JS_ACTION. Receivers read the
 * extras by the key constants declared here.
 */
package com.cyroza.ecmall.core.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import cn.pedant.SafeWebViewBridge.JsCallback;

import java.io.Serializable;

/**
 * 与web页面交互类
 */
@Deprecated
public class HostJsScope {
    private static final String TAG = "HostJsScope";
    /**
     * js调用java的intentFilter action.
     */
    public static final String JS_CALL_JAVA_ACTION = "com.cyroza.ecmall.wap.sales.jscalljavaaction";
    /**
     * java调用js的intentFilter action.
     */
    public static final String JAVA_CALL_JS_ACTION = "com.cyroza.ecmall.wap.sales.javacalljsaction";

    /**
     * Holds the application context, so this static field does not keep the passed Activity alive.
     */
    private static Context mContext;

    public static final String JS_MESSAGE = "jsmessage";
    public static final String UPDATE_TITLE = "update_title";
    public static final String JS_FUNCTIONNAME = "jsfunctionname";
    public static final String JAVA_FUNCTIONNAME = "javafunctionname";
    public static final String JS_CALLBACK = "jscallback";

    /**
     * The context must not be null, since getApplicationContext is called on it.
     */
    public static void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * feedback,distribute,share .js sends info to host to promote. These info
     * include the title and messages.
     *
     * @param webView
     * @param message
     */
    public static void send(WebView webView, String message) {
        // A null message, or a context that was never set, makes the call do nothing; otherwise it
        // goes out as function "doShare" with no callback.
        if (message == null) {
            return;
        }
        if (mContext != null) {
            send(webView, "doShare", message, null);
        }
    }

    /**
     * feedback,distribute,share .js sends info to host to promote. These info
     * include the title and messages.
     *
     * @param webView
     * @param message
     * @param functionName1 java端的函数名
     */
    public static void send(WebView webView, String functionName1, String message, JsCallback js) {
        // Unlike the overloads that check mContext first, this one uses it directly, so setContext
        // must already have run.
        Intent intent = new Intent(JS_CALL_JAVA_ACTION);
        intent.putExtra(JS_MESSAGE, message);
        // The same message goes under both the message key and the title key, so receivers can
        // read it under either one.
        intent.putExtra(UPDATE_TITLE, message);
        intent.putExtra(JAVA_FUNCTIONNAME, functionName1);
        // The callback runs at once, before the broadcast is sent; a JsCallbackException is
        // printed and the broadcast still goes out.
        if (js != null) {
            try {
                js.apply();
            } catch (JsCallback.JsCallbackException e) {
                e.printStackTrace();
            }
        }
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    public static void send(WebView webView, String functionName1, String message) {
        if (message == null) {
            return;
        }
        if (mContext != null) {
            Intent intent = new Intent(JS_CALL_JAVA_ACTION);
            intent.putExtra(JS_MESSAGE, message);
            intent.putExtra(UPDATE_TITLE, message);
            intent.putExtra(JAVA_FUNCTIONNAME, functionName1);
            intent.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * @param wv
     * @param javaFunctionName    java端的函数名
     * @param javaJsonObj         js传过去的JSON
     * @param cb                  回调，随广播一起传递
     */
    public static void callHandler(WebView wv, String javaFunctionName, String javaJsonObj, JsCallback cb) {
        Intent intent = new Intent(JS_CALL_JAVA_ACTION);
        intent.putExtra(JS_MESSAGE, javaJsonObj);
        intent.putExtra(JAVA_FUNCTIONNAME, javaFunctionName);
        // The callback travels in the Intent as a Serializable extra, so the object passed in must
        // implement Serializable, or the cast throws.
        intent.putExtra(JS_CALLBACK, (Serializable) cb);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    public static void registerHandler(WebView wv, String javaToWebPage, JsCallback js) {
        // Only the function name goes into this broadcast.
        Intent intent = new Intent(JAVA_CALL_JS_ACTION);
        intent.putExtra(JAVA_FUNCTIONNAME, javaToWebPage);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }
}
