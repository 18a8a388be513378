/* Stand-in for the Meizu push SDK's notification message (see MzPushMessageReceiver). */
package com.meizu.cloud.pushsdk.handler;

/**
 * Holds one notification's title, content, custom payload and notification id, all set at
 * construction.
 */
public class MzPushMessage {
    private final String title;
    private final String content;
    private final String selfDefineContentString;
    private final int notifyId;

    public MzPushMessage(String title, String content, String selfDefineContentString, int notifyId) {
        this.title = title;
        this.content = content;
        this.selfDefineContentString = selfDefineContentString;
        this.notifyId = notifyId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }

    public int getNotifyId() {
        return notifyId;
    }
}
