/*
 * Static wrappers over MessageUtils boolean storage keyed by the tips string, with getFlag reading
 * false as its default.
 */
package com.cyroza.business.view.message;

import com.cyroza.mobile.frame.util.MessageUtils;

public class MessageHelper {

    public static void putFlag(String tips, boolean bySystem) {
        MessageUtils.putBoolean(tips, bySystem);
    }

    public static boolean getFlag(String tips) {
        return MessageUtils.getBoolean(tips, false);
    }
}
