/*
 * ORMLite-mapped base record for a chat conversation. Annotated fields become columns, while
 * lastMessage and messagesOffLine carry no annotation and so live only in memory. Subclasses add
 * their own columns and table name. getRealShowTime picks the time shown for the conversation and
 * prefers the in-memory last message over the stored send time. toString dumps the stored columns
 * followed by IDColumn's own text.
 */
package com.cyroza.im.model.entity;

import com.cyroza.im.model.inner.IDColumn;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * Being abstract, Conversation is never instantiated itself; concrete subclasses such as
 * CusConversation carry the rows.
 */
@DatabaseTable(tableName = "x_conversation")
public abstract class Conversation extends IDColumn {

    @DatabaseField(columnName = "pId")
    private long pId;//预留扩展id

    @DatabaseField(columnName = "groupType")
    private int groupType;//会话类型

    /**
     * String columns start as empty strings rather than null, so new rows store "" for any text
     * left unset.
     */
    @DatabaseField(columnName = "groupId")
    private String groupId = "";//会话id

    @DatabaseField(columnName = "groupName")
    private String groupName = "";//会话名称

    @DatabaseField(columnName = "avatar")
    private String avatar = "";//会话头像

    /**
     * sortOrder is stored as given; this class neither computes it nor sorts by it.
     */
    @DatabaseField(columnName = "sortOrder")
    private long sortOrder;//排序

    /**
     * These flags are plain ints; this class applies no range check or meaning to the values
     * stored in them.
     */
    @DatabaseField(columnName = "isQuit")
    private int isQuit;//自己是否在群本地保存

    @DatabaseField(columnName = "isShield")
    private int isShield;//是否屏蔽修改在数据库存

    @DatabaseField(columnName = "isDel")
    private int isDel;//是否删除修改在数据库存

    @DatabaseField(columnName = "msgDraft")
    private String msgDraft = "";//草稿信息

    /**
     * Set independently of msgDraft, so clearing the draft text does not reset this time.
     */
    @DatabaseField(columnName = "draftTime")
    private long draftTime;//草稿时间

    /**
     * Stored under the column sendTime although the field is lastSendTime, so queries must use the
     * column name.
     */
    @DatabaseField(columnName = "sendTime")
    private long lastSendTime;//最后一条消息发送时间

    @DatabaseField(columnName = "altYou")
    private int altYou;//@自己状态:0没 1有  2-clean
    @DatabaseField(columnName = "groupNamePinYin")
    private String groupNamePinYin = "";//拼音

    //自定义群，群聊，还是生成群
    @DatabaseField(columnName = "groupChatType")
    private int groupChatType;


    //历史消息拉取状态标识 0：可以拉  1：已结束
    @DatabaseField(columnName = "pullType")
    private int pullType = 0;

    /**
     * Free-form text columns; nothing in this class interprets them.
     */
    @DatabaseField(columnName = "extra")
    private String extra = "";

    @DatabaseField(columnName = "extra2")
    private String extra2 = "";

    public long getLastSendTime() {
        return lastSendTime;
    }

    public void setLastSendTime(long lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    /**
     * Returns the send time of the in-memory last message when one is attached, otherwise the
     * stored lastSendTime. For example, lastSendTime 1000 with a last message sent at 2000 gives
     * 2000, and with no last message it gives 1000. This call does not update the stored value.
     */
    public long getRealShowTime() {
        return lastMessage != null ? lastMessage.getSendTime() : lastSendTime;
    }

    public long getpId() {
        return pId;
    }

    public void setpId(long pId) {
        this.pId = pId;
    }

    public int getPullType() {
        return pullType;
    }

    public void setPullType(int pullType) {
        this.pullType = pullType;
    }

    //最后一条消息
    public XMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(XMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * Has no annotation, so ORMLite neither saves nor loads it; after a database read it is null
     * until setLastMessage is called.
     */
    private XMessage lastMessage;


    public int getGroupChatType() {
        return groupChatType;
    }

    public void setGroupChatType(int groupChatType) {
        this.groupChatType = groupChatType;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getIsQuit() {
        return isQuit;
    }

    public void setIsQuit(int isQuit) {
        this.isQuit = isQuit;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMsgDraft(String msgDraft) {
        this.msgDraft = msgDraft;
    }

    public String getMsgDraft() {
        return msgDraft;
    }

    public void setDraftTime(long draftTime) {
        this.draftTime = draftTime;
    }

    public long getDraftTime() {
        return draftTime;
    }

    public void setAltYou(int altYou) {
        this.altYou = altYou;
    }

    public int getAltYou() {
        return altYou;
    }

    public void setGroupNamePinYin(String groupNamePinYin) {
        this.groupNamePinYin = groupNamePinYin;
    }

    public String getGroupNamePinYin() {
        return groupNamePinYin;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra2() {
        return extra2;
    }

    /**
     * Also held only in memory and null until set, so callers must null-check the list.
     */
    private List<XMessage> messagesOffLine;//离线消息

    public List<XMessage> getMessagesOffLine() {
        return messagesOffLine;
    }

    public void setMessagesOffLine(List<XMessage> messagesOffLine) {
        this.messagesOffLine = messagesOffLine;
    }


    @Override
    public String toString() {
        // Includes every column field but neither lastMessage nor messagesOffLine, then appends
        // IDColumn's toString.
        return "Conversation{" +
                "pId=" + pId +
                "groupType=" + groupType +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sortOrder=" + sortOrder +
                ", isQuit=" + isQuit +
                ", isShield=" + isShield +
                ", isDel=" + isDel +
                ", msgDraft='" + msgDraft + '\'' +
                ", draftTime=" + draftTime +
                ", lastSendTime=" + lastSendTime +
                ", altYou=" + altYou +
                ", groupNamePinYin='" + groupNamePinYin + '\'' +
                ", groupChatType=" + groupChatType +
                ", pullType=" + pullType +
                ", extra='" + extra + '\'' +
                ", extra2='" + extra2 + '\'' +
                '}' + " " + super.toString();
    }
}
