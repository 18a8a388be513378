/*
 * A dynamic stored with Realm and keyed by dynamicId. It keeps its author, pieces, praises,
 * replies, reminded friends and place as Realm objects and lists. The list fields start empty and
 * have no setters, so they are filled by adding to the lists their getters return. Unlike
 * MainInfo, whose counts default to -1, commentNum and supportNum default to 0.
 */
package com.cyroza.ecmall.friendcircle.model.firendcircledbbean;

import com.cyroza.ecmall.friendcircle.model.bean.remalbean.PlaceRealmEntity;

import io.realm.RealmObject;
import io.realm.RealmList;
import io.realm.annotations.PrimaryKey;

/**
 * A dynamic kept on the device: the circle's list in one realm, each user's dynamics in another.
 * isLocked and isForbid (its author is kept out of the user's circle) hide it from the circle's list.
 */
public class DynamicDBBean extends RealmObject {
    /**
     * The primary key: a realm holds at most one dynamic for each id.
     */
    @PrimaryKey
    private long dynamicId;
    private long userId;
    private long createTime;
    private long updateTime;
    /**
     * A Realm link to the author, while userId also keeps the author's id as a plain number.
     */
    private UserDBBean user;
    private RealmList<DynamicContentDBBean> contents = new RealmList<>();
    private RealmList<PraiseDBBean> praises = new RealmList<>();
    private RealmList<ReplayDBBean> replaies = new RealmList<>();
    private RealmList<UserDBBean> remindFriends = new RealmList<>();
    private PlaceRealmEntity place;
    private boolean isPraise;
    private boolean isLocked;
    private boolean isForbid;
    private boolean isRemind;
    private boolean remindMe;
    private int showType;
    /**
     * These counts are kept apart from the sizes of the replaies and praises lists, so each one is
     * updated through its own setter.
     */
    private int commentNum;
    private int supportNum;

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public UserDBBean getUser() {
        return user;
    }

    public void setUser(UserDBBean user) {
        this.user = user;
    }

    public RealmList<DynamicContentDBBean> getContents() {
        return contents;
    }

    public RealmList<PraiseDBBean> getPraises() {
        return praises;
    }

    public RealmList<ReplayDBBean> getReplaies() {
        return replaies;
    }

    public RealmList<UserDBBean> getRemindFriends() {
        return remindFriends;
    }

    public PlaceRealmEntity getPlace() {
        return place;
    }

    public void setPlace(PlaceRealmEntity place) {
        this.place = place;
    }

    public boolean isPraise() {
        return isPraise;
    }

    /**
     * The setters drop the "is" prefix (setPraise, setLocked, setForbid, setRemind), while the
     * getters keep it.
     */
    public void setPraise(boolean Praise) {
        this.isPraise = Praise;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean Locked) {
        this.isLocked = Locked;
    }

    public void setForbid(boolean Forbid) {
        this.isForbid = Forbid;
    }

    public void setRemind(boolean Remind) {
        this.isRemind = Remind;
    }

    public boolean isRemindMe() {
        return remindMe;
    }

    public void setRemindMe(boolean remindMe) {
        this.remindMe = remindMe;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }
}
