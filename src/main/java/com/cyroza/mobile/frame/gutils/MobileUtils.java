package com.cyroza.mobile.frame.gutils;

import android.text.TextUtils;

/** Mobile number checks. */
public class MobileUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNumber(String number) {
        return !TextUtils.isEmpty(number) && number.matches("1\\d{10}");
    }
}
