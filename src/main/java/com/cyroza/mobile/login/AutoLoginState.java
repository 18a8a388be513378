package com.cyroza.mobile.login;

/**
 * Outcome of an automatic login attempt.
 */
public enum AutoLoginState {
    SUC, FAIL
}
