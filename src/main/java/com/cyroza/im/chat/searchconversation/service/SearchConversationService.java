/*
 * Turns the DAO's raw message lists into display beans for the search screens. Each method fetches
 * from SearchConversationDao.INSTANCE and returns null when the DAO yields null or nothing.
 * Otherwise it wraps every message that is non-null, has a non-empty id and has a function tag
 * other than 1.
 */
package com.cyroza.im.chat.searchconversation.service;

import android.text.TextUtils;

import com.cyroza.im.chat.searchconversation.model.SearchFileMsgItemBean;
import com.cyroza.im.chat.searchconversation.model.SearchTextMsgItemBean;
import com.cyroza.im.model.entity.XMessage;

import java.util.ArrayList;
import java.util.List;

public  enum SearchConversationService {
    INSTANCE;

    public List<SearchFileMsgItemBean> getFileMessageItems(String groupId, int targetType){
        List<XMessage> xMessageList = SearchConversationDao.INSTANCE.searchFileMessages(groupId, targetType);
        if(xMessageList == null || xMessageList.isEmpty()){
            // Callers must handle null here. A non-empty source whose messages are all filtered
            // out yields an empty list instead.
            return null;
        }

        List<SearchFileMsgItemBean> fileItems = new ArrayList<>();
        for (XMessage msg : xMessageList){
            if(msg != null && !TextUtils.isEmpty(msg.getMsgId())){
                // Messages tagged 1 are skipped even when their id is valid, so the bean list can
                // be shorter than the DAO list.
                if(1!=msg.getMsgFuncTag()) fileItems.add(new SearchFileMsgItemBean(msg));
            }
        }
        return fileItems;
    }

    public List<SearchTextMsgItemBean> getTextMessageItems(String searchKey, String groupId){
        List<XMessage> xMessageList = SearchConversationDao.INSTANCE.searchTextMessages(searchKey, groupId);
        if(xMessageList == null || xMessageList.isEmpty()){
            return null;
        }

        List<SearchTextMsgItemBean> textItems = new ArrayList<>();
        for (XMessage msg : xMessageList){
            if(msg != null && !TextUtils.isEmpty(msg.getMsgId())){
                if(1!=msg.getMsgFuncTag()) textItems.add(new SearchTextMsgItemBean(msg));
            }
        }
        return textItems;
    }
}
