package com.cyroza.im.utils;

import android.app.Application;
import android.content.Context;

/**
 * Finds the application context before the IM core was handed one: the running Application
 * that ActivityThread knows.
 */
public class AppContextFinder {

    public static Context getContext() {
        try {
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return application;
        } catch (Exception e) {
            return null;
        }
    }
}
