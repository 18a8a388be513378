package com.cyroza.im.plugin.videochat.callback;

import android.content.Context;

import com.cyroza.im.plugin.videochat.ImModel;

/**
 * Receive an card click event.
 */
public interface ImCardCallback {
    /**
     * Click Card.
     */
    void cardClickEvent(Context context,String sessionId,int userType,ImModel.CardInfo cardInfo);
}
