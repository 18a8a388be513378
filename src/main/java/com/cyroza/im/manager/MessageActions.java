/*
 * Declares static message operations for update by group and sequence, clear, send and remove,
 * whose bodies take no action.
 */
package com.cyroza.im.manager;

import com.cyroza.im.model.entity.XMessage;

/**
 * 消息相关的操作
 */

class MessageActions {

    public static void update(String groupId, int chatType, long seq) {
    }

    public static void clear() {

    }

    public static void send(XMessage message) {
    }

    public static void remove(XMessage message) {

    }

}
