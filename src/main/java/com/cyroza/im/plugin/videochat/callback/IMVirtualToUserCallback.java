package com.cyroza.im.plugin.videochat.callback;

import android.content.Context;

/**
 * Notified when the user clicks to transfer to human customer service.
 */
public interface IMVirtualToUserCallback {
    /**
     * Click to transfer to human customer service
     * @param context
     * @param sessionId
     * @param questionText transfer question
     * @param userType
     */
    void changePersonServiceClick(Context context, String sessionId, String questionText, int userType);
}
