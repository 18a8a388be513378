/*
 * Writes verbose Android log lines with the caller's tag behind a fixed prefix.
 */
package com.cyroza.im.config.log;

import android.util.Log;

public class ChatLog {
    private static String buildTag(String tag) {
        return "TUIKit-" + tag;
    }

    public static void verbose(String tag, String info) {
        Log.v(buildTag(tag), info);
    }
}
