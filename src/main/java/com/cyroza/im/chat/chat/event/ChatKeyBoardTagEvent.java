/*
 * Event carrying the tapped tag bean; KeyboardTagItemHolder posts it on the default EventProxy
 * when a tag item is clicked.
 */
package com.cyroza.im.chat.chat.event;

import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsResponse;

public class ChatKeyBoardTagEvent {

    public ChatKeyBoardTagsResponse.ChartKeyBoardTagBean data;

    public ChatKeyBoardTagEvent(ChatKeyBoardTagsResponse.ChartKeyBoardTagBean mData) {
        data = mData;
    }
}
