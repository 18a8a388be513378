/*
 * Starts the IM connection by initializing the ImManager singleton with the release flag, but only
 * when called in the app's main process.
 */
package com.cyroza.im;

import android.content.Context;

import com.cyroza.im.manager.ImManager;
import com.cyroza.im.utils.CommonUtils2;

/**
 * 用于启动IM连接
 */
public class ConnectionStarter {
    public static void startConnection(Context context, boolean isRelease) {
        if (!CommonUtils2.isMainProcess(context)) {
            return;
        }
        ImManager.getInstance().init(context, isRelease);
    }
}
