/*
 * Holds one chat message both as a row of the x_message table through ORMLite and as a
 * Serializable object. Every attachment and location detail is flattened into attach* columns.
 * Outgoing messages start from createSendMessage, which fills in the id, type, sender, time and
 * status. Received attachments are copied in from an XAttach through setAttach. Push data and the
 * two red-envelope payloads are stored as fastjson JSON strings in their own columns and parsed
 * back into new objects on each get. Receivers and the mention list are kept as plain strings
 * built by setReceiveUidList and setAltAll.
 */
package com.cyroza.im.model.entity;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.model.inner.IDColumn;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * A chat message as sent, received and stored; attach* holds its picture, voice, video, file or location.
 */
@DatabaseTable(tableName = "x_message")
public class XMessage extends IDColumn implements Serializable {
    /**
     * For outgoing messages, this is a 32-character hex string made from a random UUID without its
     * dashes.
     */
    @DatabaseField(columnName = "msgId")
    private String msgId;
    @DatabaseField(columnName = "msgSeqId")
    private long msgSeqId;
    @DatabaseField(columnName = "pId")
    private long pId;
    @DatabaseField(columnName = "groupId")
    private String groupId;
    @DatabaseField(columnName = "groupName")
    private String groupName;
    @DatabaseField(columnName = "groupType")
    private int groupType;
    @DatabaseField(columnName = "groupChatType")
    private int groupChatType;
    @DatabaseField(columnName = "senderId")
    private long senderId;
    @DatabaseField(columnName = "senderName")
    private String senderName;
    /**
     * Set by createSendMessage from System.currentTimeMillis, so it is milliseconds since the
     * epoch.
     */
    @DatabaseField(columnName = "sendTime")
    private long sendTime;
    @DatabaseField(columnName = "msgType")
    private int msgType;
    @DatabaseField(columnName = "msgBody")
    private String msgBody;
    @DatabaseField(columnName = "msgFuncTag")
    private int msgFuncTag;
    @DatabaseField(columnName = "msgStatus")
    private int msgStatus;
    // empty, not null, by default: the IM frame's protobuf builder refuses null text
    @DatabaseField(columnName = "msgTempletType")
    private String msgTempletType = "";
    /**
     * Starts empty, like msgTempletType. A setter called with null removes that empty default.
     */
    @DatabaseField(columnName = "msgProperty")
    private String msgProperty = "";
    @DatabaseField(columnName = "msgUrl")
    private String msgUrl;
    /**
     * createSendMessage sets this to -1. It is separate from msgStatus, which that method does not
     * touch.
     */
    @DatabaseField(columnName = "status")
    private int status;
    /**
     * Starts as an empty string for the same reason as msgTempletType.
     */
    @DatabaseField(columnName = "errorMsgCode")
    private String errorMsgCode = "";
    @DatabaseField(columnName = "sourceType")
    private int sourceType;
    @DatabaseField(columnName = "channelId")
    private String channelId;
    @DatabaseField(columnName = "platformId")
    private String platformId;
    @DatabaseField(columnName = "shopId")
    private String shopId;
    @DatabaseField(columnName = "delete")
    private boolean delete;
    @DatabaseField(columnName = "whetherHide")
    private int whetherHide;
    @DatabaseField(columnName = "whetherNonCount")
    private int whetherNonCount;
    @DatabaseField(columnName = "altStatus")
    private int altStatus;
    /**
     * Holds the mention list as one string. setAltAll overwrites it as a whole.
     */
    @DatabaseField(columnName = "altUidStr")
    private String altUidStr;
    /**
     * A comma-separated list of ids when written by setReceiveUidList, or any text given to
     * setReceiveUids(String).
     */
    @DatabaseField(columnName = "receiveUids")
    private String receiveUids;
    @DatabaseField(columnName = "senderRemark")
    private String senderRemark;
    @DatabaseField(columnName = "pushStatus")
    private int pushStatus;
    @DatabaseField(columnName = "extra")
    private String extra;
    @DatabaseField(columnName = "attachId")
    private String attachId;
    @DatabaseField(columnName = "attachName")
    private String attachName;
    @DatabaseField(columnName = "attachType")
    private int attachType;
    @DatabaseField(columnName = "attachUrl")
    private String attachUrl;
    @DatabaseField(columnName = "attachSize")
    private int attachSize;
    @DatabaseField(columnName = "attachWidth")
    private int attachWidth;
    @DatabaseField(columnName = "attachHeight")
    private int attachHeight;
    @DatabaseField(columnName = "attachPlayTime")
    private int attachPlayTime;
    @DatabaseField(columnName = "attachUploadTime")
    private long attachUploadTime;
    @DatabaseField(columnName = "attachStatus")
    private int attachStatus;
    @DatabaseField(columnName = "attachIsRead")
    private boolean attachIsRead;
    @DatabaseField(columnName = "attachOrigiImg")
    private boolean attachOrigiImg;
    @DatabaseField(columnName = "attachContent")
    private String attachContent;
    @DatabaseField(columnName = "attachDescribe")
    private String attachDescribe;
    @DatabaseField(columnName = "attachExtra")
    private String attachExtra;
    /**
     * Boxed Double, so null can mean no location, where a primitive would read as 0.0. The same
     * holds for attachLongitude.
     */
    @DatabaseField(columnName = "attachLatitude")
    private Double attachLatitude;
    @DatabaseField(columnName = "attachLongitude")
    private Double attachLongitude;
    @DatabaseField(columnName = "originalPath")
    private String originalPath;
    @DatabaseField(columnName = "originalvideo")
    private String originalvideo;
    /**
     * The JSON form of an XPushData, written by setPushData and parsed by getPushData.
     */
    @DatabaseField(columnName = "pushDataStr")
    private String pushDataStr;
    /**
     * The JSON form of an XRedEnvelopesMsg, handled like pushDataStr.
     */
    @DatabaseField(columnName = "redEnvelopesMsgStr")
    private String redEnvelopesMsgStr;
    /**
     * The JSON form of an XRedEnvelNoticeMsg, handled like pushDataStr.
     */
    @DatabaseField(columnName = "redEnvelNoticeMsgStr")
    private String redEnvelNoticeMsgStr;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgSeqId() {
        return msgSeqId;
    }

    public void setMsgSeqId(long msgSeqId) {
        this.msgSeqId = msgSeqId;
    }

    public long getpId() {
        return pId;
    }

    public void setpId(long pId) {
        this.pId = pId;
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

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getGroupChatType() {
        return groupChatType;
    }

    public void setGroupChatType(int groupChatType) {
        this.groupChatType = groupChatType;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public int getMsgFuncTag() {
        return msgFuncTag;
    }

    public void setMsgFuncTag(int msgFuncTag) {
        this.msgFuncTag = msgFuncTag;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getMsgTempletType() {
        return msgTempletType;
    }

    public void setMsgTempletType(String msgTempletType) {
        this.msgTempletType = msgTempletType;
    }

    public String getMsgProperty() {
        return msgProperty;
    }

    public void setMsgProperty(String msgProperty) {
        this.msgProperty = msgProperty;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMsgCode() {
        return errorMsgCode;
    }

    public void setErrorMsgCode(String errorMsgCode) {
        this.errorMsgCode = errorMsgCode;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public int getWhetherHide() {
        return whetherHide;
    }

    public void setWhetherHide(int whetherHide) {
        this.whetherHide = whetherHide;
    }

    public int getWhetherNonCount() {
        return whetherNonCount;
    }

    public void setWhetherNonCount(int whetherNonCount) {
        this.whetherNonCount = whetherNonCount;
    }

    public int getAltStatus() {
        return altStatus;
    }

    public void setAltStatus(int altStatus) {
        this.altStatus = altStatus;
    }

    public String getAltUidStr() {
        return altUidStr;
    }

    public void setAltUidStr(String altUidStr) {
        this.altUidStr = altUidStr;
    }

    /**
     * Mentions everyone: the at-uid list then carries -100, which receivers read as "@所有人".
     */
    public void setAltAll(boolean altAll) {
        // Passing false clears the whole list, including any single mentions set before, not only
        // the everyone mark.
        this.altUidStr = altAll ? "-100" : null;
    }

    public String getReceiveUids() {
        return receiveUids;
    }

    public void setReceiveUids(String receiveUids) {
        this.receiveUids = receiveUids;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public int getAttachType() {
        return attachType;
    }

    public void setAttachType(int attachType) {
        this.attachType = attachType;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public int getAttachSize() {
        return attachSize;
    }

    public void setAttachSize(int attachSize) {
        this.attachSize = attachSize;
    }

    public int getAttachWidth() {
        return attachWidth;
    }

    public void setAttachWidth(int attachWidth) {
        this.attachWidth = attachWidth;
    }

    public int getAttachHeight() {
        return attachHeight;
    }

    public void setAttachHeight(int attachHeight) {
        this.attachHeight = attachHeight;
    }

    public int getAttachPlayTime() {
        return attachPlayTime;
    }

    public void setAttachPlayTime(int attachPlayTime) {
        this.attachPlayTime = attachPlayTime;
    }

    public long getAttachUploadTime() {
        return attachUploadTime;
    }

    public void setAttachUploadTime(long attachUploadTime) {
        this.attachUploadTime = attachUploadTime;
    }

    public int getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(int attachStatus) {
        this.attachStatus = attachStatus;
    }

    public boolean getAttachIsRead() {
        return attachIsRead;
    }

    public void setAttachIsRead(boolean attachIsRead) {
        this.attachIsRead = attachIsRead;
    }

    public boolean getAttachOrigiImg() {
        return attachOrigiImg;
    }

    public void setAttachOrigiImg(boolean attachOrigiImg) {
        this.attachOrigiImg = attachOrigiImg;
    }

    public String getAttachContent() {
        return attachContent;
    }

    public void setAttachContent(String attachContent) {
        this.attachContent = attachContent;
    }

    public String getAttachDescribe() {
        return attachDescribe;
    }

    public void setAttachDescribe(String attachDescribe) {
        this.attachDescribe = attachDescribe;
    }

    public String getAttachExtra() {
        return attachExtra;
    }

    public void setAttachExtra(String attachExtra) {
        this.attachExtra = attachExtra;
    }

    public Double getAttachLatitude() {
        return attachLatitude;
    }

    public void setAttachLatitude(Double attachLatitude) {
        this.attachLatitude = attachLatitude;
    }

    public Double getAttachLongitude() {
        return attachLongitude;
    }

    public void setAttachLongitude(Double attachLongitude) {
        this.attachLongitude = attachLongitude;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalvideo() {
        return originalvideo;
    }

    public void setOriginalvideo(String originalvideo) {
        this.originalvideo = originalvideo;
    }

    public String getPushDataStr() {
        return pushDataStr;
    }

    public void setPushDataStr(String pushDataStr) {
        this.pushDataStr = pushDataStr;
    }

    public String getRedEnvelopesMsgStr() {
        return redEnvelopesMsgStr;
    }

    public void setRedEnvelopesMsgStr(String redEnvelopesMsgStr) {
        this.redEnvelopesMsgStr = redEnvelopesMsgStr;
    }

    public String getRedEnvelNoticeMsgStr() {
        return redEnvelNoticeMsgStr;
    }

    public void setRedEnvelNoticeMsgStr(String redEnvelNoticeMsgStr) {
        this.redEnvelNoticeMsgStr = redEnvelNoticeMsgStr;
    }


    /**
     * A new outgoing message of the given type: a fresh id, the current user as sender, the
     * current time and the sending status.
     */
    public static XMessage createSendMessage(int msgType) {
        // Fields not set below keep their defaults: groupId, body and attach fields are null or
        // zero, and the three text fields start empty.
        XMessage message = new XMessage();
        message.msgId = UUID.randomUUID().toString().replace("-", "");
        message.msgType = msgType;
        // Reads the current user's id from ImManager when the message is built, so later account
        // changes do not affect it.
        message.senderId = com.cyroza.im.manager.ImManager.getInstance().getSelfId();
        message.sendTime = System.currentTimeMillis();
        message.status = -1;
        // The caller must still set groupId, groupType, msgBody and any attach before the message
        // is sent or stored.
        return message;
    }

    public String getSenderRemark() {
        return senderRemark;
    }

    public void setSenderRemark(String senderRemark) {
        this.senderRemark = senderRemark;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }

    /** Keeps the receivers as the comma-separated receiveUids. */
    public void setReceiveUidList(List<Long> uids) {
        // Joins the ids with commas and no spaces, so [3, 7, 12] becomes "3,7,12" and an empty
        // list gives "". A null list throws NullPointerException in the loop, and a null element
        // is written as "null".
        StringBuilder sb = new StringBuilder();
        for (Long uid : uids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(uid);
        }
        receiveUids = sb.toString();
    }

    /**
     * Overloads setReceiveUids(String). A bare null argument matches both overloads and does not
     * compile without a cast.
     */
    public void setReceiveUids(List<Long> uids) {
        setReceiveUidList(uids);
    }

    /**
     * True when this message's sender equals the given id. For a message from createSendMessage,
     * it is true for the id getSelfId returned at creation.
     */
    public boolean isSelf(long selfId) {
        return senderId == selfId;
    }

    /** Copies the attach's fields into this message's attach columns. */
    public void setAttach(XAttach attach) {
        // A null attach leaves every attach column as it was.
        if (attach == null) {
            return;
        }
        // The attach's messageId is not copied. attachStatus, attachIsRead, attachOrigiImg,
        // attachContent, attachDescribe, latitude and longitude also keep their current values.
        // The XAttach width and height go into attachWidth and attachHeight.
        attachId = attach.attachId;
        attachName = attach.attachName;
        attachType = attach.attachType;
        attachUrl = attach.attachUrl;
        attachSize = attach.attachSize;
        attachWidth = attach.width;
        attachHeight = attach.height;
        attachPlayTime = attach.attachPlayTime;
        attachUploadTime = attach.attachUploadTime;
        attachExtra = attach.extra;
    }

    public XPushData getPushData() {
        // Parses a new object on each call, so changes to the returned object are not stored until
        // it is passed back to setPushData.
        return pushDataStr == null ? null : JSON.parseObject(pushDataStr, XPushData.class);
    }

    public void setPushData(XPushData pushData) {
        // Null clears the column; otherwise the object is serialized at once, and later changes to
        // it are not reflected.
        pushDataStr = pushData == null ? null : JSON.toJSONString(pushData);
    }

    public XRedEnvelopesMsg getRedEnvelopesMsg() {
        // Same parse-on-read behaviour as getPushData, for the red-envelope payload.
        return redEnvelopesMsgStr == null ? null : JSON.parseObject(redEnvelopesMsgStr, XRedEnvelopesMsg.class);
    }

    public void setRedEnvelopesMsg(XRedEnvelopesMsg msg) {
        redEnvelopesMsgStr = msg == null ? null : JSON.toJSONString(msg);
    }

    public XRedEnvelNoticeMsg getRedEnvelNoticeMsg() {
        // Same parse-on-read behaviour as getPushData, for the red-envelope notice payload.
        return redEnvelNoticeMsgStr == null ? null : JSON.parseObject(redEnvelNoticeMsgStr, XRedEnvelNoticeMsg.class);
    }

    public void setRedEnvelNoticeMsg(XRedEnvelNoticeMsg msg) {
        redEnvelNoticeMsgStr = msg == null ? null : JSON.toJSONString(msg);
    }

    @Override
    public String toString() {
        // Shows only msgId, groupId, msgType and status, for example XMessage{msgId=abc,
        // groupId=g1, msgType=1, status=-1}. Body, sender and attach fields are left out.
        return "XMessage{msgId=" + msgId + ", groupId=" + groupId + ", msgType=" + msgType + ", status=" + status + "}";
    }
}
