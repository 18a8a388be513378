package com.cyroza.im.message;

/**
 * What the friend circle's pages hear from its reminders (FriendCircleRemindHelper): a dynamic read,
 * a new dynamic published, a new reminder for the user (a praise or reply in the system chat).
 */
public interface MessageListener {
    void onReadDynamic();

    void onNewDynamicPublished();

    void onRemindMe();
}
