/*
 * Singleton data access for in-conversation search: one method lists a group's messages of one
 * fixed type code through ImManager, the other runs a keyword query through the IM SDK. Both
 * return the raw XMessage lists unchanged.
 */
package com.cyroza.im.chat.searchconversation.service;

import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.List;

public enum SearchConversationDao {
    INSTANCE;

    public List<XMessage> searchFileMessages(String groupId, int targetType){
        ImManager tMImManager = ImManager.getInstance();
        // The type array holds one element, so only messages of that single type come back.
        List<XMessage> xMessageList = tMImManager.listMessagesByGroupAndTypes(groupId, targetType, new int[]{6});

        return xMessageList;
    }

    public List<XMessage> searchTextMessages(String searchKey, String groupId){
        List<XMessage> xMessageList = IMSDKManager.getInstance().getMessageListByKeyWord(searchKey, groupId);

        return xMessageList;
    }
}
