package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.core.app.AppState;

/**
 * The mall's logout. loginOutclear drops the local login: the session fields of AppState, which
 * then reads as logged out (isUpdating, isLoggedIn false).
 */
public class LoginTaskHelper {

    public static void loginOutclear(Context context) {
        AppState.clearSession();
    }
}
