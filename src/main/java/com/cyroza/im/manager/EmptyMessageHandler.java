/*
 * A package-private handler whose four static entry points accept input and do nothing.
 */
package com.cyroza.im.manager;

import com.cyroza.im.model.entity.XMessage;

class EmptyMessageHandler {

    public static void reset() {

    }

    public static void handleMessage(XMessage message) {

    }

    public static void handleStatus(String id, int status) {
    }

    public static void handleOfflineMessage(XMessage message) {

    }

}
