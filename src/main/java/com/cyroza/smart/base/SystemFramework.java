package com.cyroza.smart.base;

import android.content.Context;

import com.cyroza.smart.utils.SharedPreferencesHelper;

/**
 * Holds the application context of the meeting module and the environment its requests go to.
 */
public class SystemFramework {
    /** The server environments that EnvConfig.setEnv points the module at. */
    public enum Environment {
        ENV_200, ENV_500, ENV_800
    }

    private static final SystemFramework INSTANCE = new SystemFramework();

    private Context applicationContext;

    private SystemFramework() {
    }

    public static SystemFramework getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context; a given environment selects the server, a given IM user id is
     * kept for the request headers and a given user signature for the meeting login.
     */
    public void init(Context context, Environment env, String imUserId, String userSig) {
        applicationContext = context.getApplicationContext();
        if (env != null) {
            EnvConfig.setEnv(env);
        }
        if (imUserId != null) {
            SharedPreferencesHelper.putString(SharedPreferencesHelper.KEY_IM_UID, imUserId);
        }
        if (userSig != null) {
            EnvConfig.userSig = userSig;
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
