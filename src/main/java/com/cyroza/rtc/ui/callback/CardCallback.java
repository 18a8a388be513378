package com.cyroza.rtc.ui.callback;

import android.content.Context;

import com.cyroza.rtc.model.CardInfo;

/**
 * Told when the user taps a card shown in the call.
 */
public interface CardCallback {
    void CardClickEvent(Context context, String cardId, int friendState, CardInfo cardInfo);
}
