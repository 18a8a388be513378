/*
 * Realm model caching one group's profile: its names, icon, creator and owner, size limits, status
 * codes, notice data and three free-form extra strings. groupId is the primary key, so each group
 * has at most one stored object. Each field is a plain value with a getter and a setter. No method
 * derives, checks or converts anything, so the numeric codes mean only what the code that fills
 * them puts in.
 */
package com.cyroza.im.dao.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 群信息
 */
public class GroupInfoRealm extends RealmObject {
    /**
     * Stored as an ordinary column. Only groupId carries an annotation, so this field is neither
     * the key nor declared indexed here.
     */
    private String indexName; //索引字段名

    /**
     * Realm keeps at most one object per groupId value, so writing a group again targets the same
     * stored object.
     */
    @PrimaryKey
    private String groupId;//群id

    private String groupName;//群名称

    private String groupChatName;//群名称

    /**
     * A plain counter; nothing in this class increments or resets it.
     */
    private int updateGroupNameByMemberCount;//有多少个人改了群名

    private String  groupIcon;//群头像

    private String  createrId;//创建者id

    /**
     * A primitive long, so an unset value reads as 0 rather than null.
     */
    private long createTime;//创建时间戳

    /**
     * An object whose status was never set reads 0, which is the in-group value in this field's
     * comment.
     */
    private int memberStatus;//用户所在群的状态(0:账号在正常群内,1:账号未在群内或已退出)

    /**
     * Nothing here checks the range, so a code outside 0–2 is stored as given.
     */
    private int type;//群类型 0：普通群，1：多管员，2：供应商

    private int maxQuantity;//群人数上限数

    /**
     * maxQuantity and memberNum are independent fields; nothing here keeps memberNum at or below
     * maxQuantity.
     */
    private int memberNum;//群实际的成员数量

    private int favoriteState;//群折叠状态(0:无,1:折叠,2:平铺/正常)

    /**
     * Explicitly initialised to 0, which the field comment gives as the all-muted value, so a new
     * object starts that way until set.
     */
    private int isValidate = 0;  // 是否全员禁言 0表示全员禁言，

    private String groupOwnerId;  // 群主 id

    private String groupNoticeUpdaterId;  // 群公告 撰写者 id

    private String groupNoticeUpdaterName;  // 群公告 撰写者 姓名

    private String groupNoticeUpdaterAvatar;  // 群公告 撰写者 头像

    /**
     * The notice times are kept as text rather than numbers, so ordering them in a Realm query is
     * string order.
     */
    private String groupNoticeTime;         // 群公告 撰写 时间

    private String groupNoticeReadTime;  // 群公告 阅读时间

    private String groupNoticeContent;  // 群公告内容

    private String groupNoticeUpdateTime;  // 最后一次 群公告更新时间

    /**
     * Boxed, unlike the other status codes, so it is null until set. A caller that unboxes it into
     * an int must handle that case.
     */
    private Integer isDele;  //判断此群是 删除 0  还是 正常  1

    /**
     * extra, extra1 and extra2 are untyped strings; any format inside them is decided by the code
     * that writes them.
     */
    private String extra;  // 扩展字段

    private String extra1;  // 扩展字段

    private String extra2;  // 扩展字段


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public int getUpdateGroupNameByMemberCount() {
        return updateGroupNameByMemberCount;
    }

    public void setUpdateGroupNameByMemberCount(int updateGroupNameByMemberCount) {
        this.updateGroupNameByMemberCount = updateGroupNameByMemberCount;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getCreaterId() {
        return createrId;
    }

    public String getGroupNoticeTime() {
        return groupNoticeTime;
    }

    public void setGroupNoticeTime(String groupNoticeTime) {
        this.groupNoticeTime = groupNoticeTime;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public int getFavoriteState() {
        return favoriteState;
    }

    public void setFavoriteState(int favoriteState) {
        this.favoriteState = favoriteState;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public int getIsValidate() {
        return isValidate;
    }

    public void setIsValidate(int isValidate) {
        this.isValidate = isValidate;
    }

    public String getGroupOwnerId() {
        return groupOwnerId;
    }

    public void setGroupOwnerId(String groupOwnerId) {
        this.groupOwnerId = groupOwnerId;
    }

    public String getGroupNoticeContent() {
        return groupNoticeContent;
    }

    public void setGroupNoticeContent(String groupNoticeContent) {
        this.groupNoticeContent = groupNoticeContent;
    }

    public String getGroupNoticeUpdaterId() {
        return groupNoticeUpdaterId;
    }

    public void setGroupNoticeUpdaterId(String groupNoticeUpdaterId) {
        this.groupNoticeUpdaterId = groupNoticeUpdaterId;
    }

    public String getGroupNoticeUpdaterName() {
        return groupNoticeUpdaterName;
    }

    public void setGroupNoticeUpdaterName(String groupNoticeUpdaterName) {
        this.groupNoticeUpdaterName = groupNoticeUpdaterName;
    }

    public String getGroupNoticeUpdaterAvatar() {
        return groupNoticeUpdaterAvatar;
    }

    public void setGroupNoticeUpdaterAvatar(String groupNoticeUpdaterAvatar) {
        this.groupNoticeUpdaterAvatar = groupNoticeUpdaterAvatar;
    }

    public String getGroupNoticeUpdateTime() {
        return groupNoticeUpdateTime;
    }

    public void setGroupNoticeUpdateTime(String groupNoticeUpdateTime) {
        this.groupNoticeUpdateTime = groupNoticeUpdateTime;
    }

    public String getIndexName() {
        return indexName;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * The parameter is named info but is stored into extra, and getExtra returns it.
     */
    public void setExtra(String info) {
        this.extra = info;
    }

    public void setIsDele(Integer isDele) {
        this.isDele = isDele;
    }

    public Integer getIsDele() {
        return isDele;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra1() {
        return extra1;
    }

    public String getExtra2() {
        return extra2;
    }


    public String getGroupNoticeReadTime() {
        return groupNoticeReadTime;
    }

    public void setGroupNoticeReadTime(String groupNoticeReadTime) {
        this.groupNoticeReadTime = groupNoticeReadTime;
    }

}
