/*
 * Realm row for one reply on a stored dynamic. It keeps the reply's own id, the dynamic's id
 * (entryId), the text and times, and the ids of the writer and of the user answered. Beside those
 * ids it links the full UserDBBean rows of both, so a screen can show names and faces without a
 * second lookup.
 */
package com.cyroza.ecmall.friendcircle.model.firendcircledbbean;

import io.realm.RealmObject;

/**
 * A reply to a kept dynamic (entryId), by replayer, to beReplayer when it answers someone.
 */
public class ReplayDBBean extends RealmObject {
    private long id;
    /**
     * Id of the dynamic this reply hangs under; set only, with no getter here.
     */
    private long entryId;
    private String contents;
    private long userId;
    /**
     * Both times are plain longs copied from the caller, and nothing here checks their unit or
     * their order.
     */
    private long createTime;
    private long updateTime;
    /**
     * Id of the user being answered. A reply with no addressee may still carry a value here;
     * beReplayer is the linked row for the same user.
     */
    private long beReplyedUserId;
    /**
     * Linked rows rather than copies of fields, so nickName and facePicUrl come from the
     * UserDBBean each one points at.
     */
    private UserDBBean replayer;
    private UserDBBean beReplayer;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setEntryId(long entryId) {
        this.entryId = entryId;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }

    public long getUserId() {
        return userId;
    }

    public long getBeReplyedUserId() {
        return beReplyedUserId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setBeReplyedUserId(long beReplyedUserId) {
        this.beReplyedUserId = beReplyedUserId;
    }

    public UserDBBean getReplayer() {
        return replayer;
    }

    public void setReplayer(UserDBBean replayer) {
        this.replayer = replayer;
    }

    public UserDBBean getBeReplayer() {
        return beReplayer;
    }

    public void setBeReplayer(UserDBBean beReplayer) {
        this.beReplayer = beReplayer;
    }
}
