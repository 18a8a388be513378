/*
 * Sends OkHttp HttpLoggingInterceptor lines to GMLog at debug level with the prefix "GMLog:",
 * dropping null lines and lines that start with "X-" or "Access-".
 */
package com.cyroza.smart.utils;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @details:log信息拦截
 */

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        if(message==null){
            return;
        }
        if(!message.startsWith("X-") && !message.startsWith("Access-")){//过滤头信息
            GMLog.d("GMLog:"+message);
        }
    }
}
