package com.cyroza.ecmall.business.login.util;

import android.app.Activity;

import com.cyroza.ecmall.core.util.LoginUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The login screens' shared view helpers.
 */
public class LoginViewUtils {

    private static final Pattern PHONE = Pattern.compile("\\d[\\d-]{4,}\\d");

    /**
     * The phone number that a reason's solution text names, to call; null when it names none.
     */
    public static String parseLink(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = PHONE.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * Opens the login page; its result comes back to the activity under requestCode.
     */
    public static void startLoginForResult(Activity activity, int requestCode) {
        if (LoginUtils.getLoginManagerInterface() != null) {
            LoginUtils.getLoginManagerInterface().startLoginForResult(activity, null, requestCode);
        }
    }
}
