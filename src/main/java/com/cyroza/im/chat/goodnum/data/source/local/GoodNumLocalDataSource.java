/*
 * Reads and writes the locally stored Gome number records and the conversation list, passing each
 * call to IMGomeNumberRealmHelper or ImManager. One shared instance is created lazily, and after
 * destroyInstance the next getInstance builds a new one.
 */
package com.cyroza.im.chat.goodnum.data.source.local;

import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.im.dao.IMGomeNumberRealmHelper;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.manager.ImManager;

import java.util.List;

/**
 * Data source backed by the local db.
 */
public class GoodNumLocalDataSource  {

    private static GoodNumLocalDataSource INSTANCE;

    public static GoodNumLocalDataSource getInstance(){
        if(INSTANCE == null)
            INSTANCE = new GoodNumLocalDataSource();
        return INSTANCE;
    }

    /**
     * Passes a one-byte argument to ImManager and returns its list unchanged.
     */
    public List<Conversation> getConversions() {
        return  ImManager.getInstance().getConversations(new byte[]{4});
    }

    public GomeNumber getGoodNumInfo(long groupId) {
        return IMGomeNumberRealmHelper.getInstance().queryGomeNumber(groupId);
    }

    public void saveToDB(GomeNumber goodNumInfo) {
        IMGomeNumberRealmHelper.getInstance().saveGomeNumber(goodNumInfo);
    }

    public void deleteGoodNum(long groupId){
        GomeNumber group =  getGoodNumInfo(groupId);
        // Removes the record only when it exists and its subStatus is 1; otherwise the call does
        // nothing.
        if(group!= null&& group.subStatus== 1)
            IMGomeNumberRealmHelper.getInstance().removeGomeNumber(groupId);
    }

    public static void destroyInstance(){
        INSTANCE = null;
    }
}
