package com.cyroza.ecmall.business.login.util;

import com.cyroza.ecmall.core.util.LogUtils;

/** Reports a login error (its source, code, message and details) to the log. */
public class LoginReportUtils {

    public static void report(String from, String code, String message, String url, String error,
                              String innerCode, String innerDesc, String version) {
        LogUtils.logError("LoginReport", from + " " + code + " " + message + " " + url + " " + error
                + " " + innerCode + " " + innerDesc + " " + version);
    }
}
