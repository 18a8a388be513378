/*
 * Result object of the keyboard builders, holding the chat type, item list, default click listener
 * and voice flag; KeyBoardManager reads the voice flag and listener when it loads one.
 */
package com.cyroza.im.config.keyboardconfig.bean;

import com.cyroza.im.config.keyboardconfig.builder.KeyBoardItemListener;

import java.util.ArrayList;
import java.util.List;

public class KeyBoardSettingInfo {

    private GroupChatType chatType;

    private KeyBoardItemListener mListener;

    private boolean mVoiceSupport;

    /**
     * Starts empty, but setBoardItems stores the given reference as is, so getBoardItems returns
     * whatever was last set, including null.
     */
    private List<KeyBoardItem> mBoardItems = new ArrayList<>();

    public GroupChatType getChatType() {
        return chatType;
    }

    public void setChatType(GroupChatType chatType) {
        this.chatType = chatType;
    }

    public KeyBoardItemListener getListener() {
        return mListener;
    }

    public void setListener(KeyBoardItemListener mListener) {
        this.mListener = mListener;
    }

    public boolean isVoiceSupport() {
        return mVoiceSupport;
    }

    public void setVoiceSupport(boolean mVoiceSupport) {
        this.mVoiceSupport = mVoiceSupport;
    }

    public List<KeyBoardItem> getBoardItems() {
        return mBoardItems;
    }

    public void setBoardItems(List<KeyBoardItem> mBoardItems) {
        this.mBoardItems = mBoardItems;
    }
}
