package com.cyroza.ecmall.business.login.executors;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The login module's one background thread (saving the user profile and such).
 */
public class LoginExecutors {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
