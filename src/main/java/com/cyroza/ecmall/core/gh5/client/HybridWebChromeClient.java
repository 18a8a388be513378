/*
 * Watches the web view's console output and hands error-level messages to the ErrorMsgListener
 * given at construction, logging each one, while every message still goes on to the Cordova base
 * client.
 */
package com.cyroza.ecmall.core.gh5.client;

import android.annotation.TargetApi;
import android.webkit.ConsoleMessage;

import org.apache.cordova.LOG;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class HybridWebChromeClient extends SystemWebChromeClient {
    private boolean suppressed = false;
    private ErrorMsgListener errorListener;

    public HybridWebChromeClient(SystemWebViewEngine parentEngine, ErrorMsgListener errorListener) {
        super(parentEngine);
        this.errorListener = errorListener;
    }

    @TargetApi(8)
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String errMsg = consoleMessage.message();
        // Messages with null text are skipped. Only ERROR level with a registered listener is
        // forwarded and logged, and all other levels go straight to super.
        if (!suppressed && errMsg != null) {
            if (ConsoleMessage.MessageLevel.ERROR == consoleMessage.messageLevel() && errorListener != null) {
                errorListener.onMsg(consoleMessage);
                LOG.e("HybridWebChromeClient", consoleMessage.messageLevel() + " --- consoleMessage : " + errMsg);
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }


    /**
     * Callback for error-level console messages; it receives the whole ConsoleMessage, so the
     * source and line number are available as well as the text.
     */
    public interface ErrorMsgListener {
        void onMsg(ConsoleMessage errMsg);
    }
}
