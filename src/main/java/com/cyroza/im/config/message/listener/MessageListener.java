package com.cyroza.im.config.message.listener;

import com.cyroza.im.config.message.bean.CardInfo;
import com.cyroza.im.config.message.bean.ChatInfo;

/**
 * Sends text and cards into a chat on behalf of other modules.
 */
public interface MessageListener {
    void sendText(String text, ChatInfo chatInfo);

    void sendCardInfo(CardInfo cardInfo, ChatInfo chatInfo);
}
