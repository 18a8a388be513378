/*
 * Base data for one chat message row, built either from an XMessage or empty for rows made
 * locally. The message constructor copies the ids, sender, time, chat type and status, and turns
 * raw codes into enums and display flags. Subclasses call it and then fill in their own fields.
 * The XMessage is kept, and when it is absent it is fetched again from IMSDKManager by group id
 * and message id. Equality and hash use only the message id, so two beans for the same message
 * count as one in lists and sets.
 */
package com.cyroza.im.chat.chat.viewbean;

import cn.com.cyroza.dalmevan.utils.DateFormat;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.model.entity.XMessage;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.Serializable;

public class BaseViewBean implements Serializable {

    private String messageId;
    private String groupId;
    private String senderName;
    private boolean showFailed;
    private boolean showSending;
    private boolean showTime;
    /**
     * Decided once at construction by asking CommonConfig whether the sender id is the current
     * user.
     */
    private boolean isSender;
    private long senderId;
    private long seqId;
    /**
     * Formatted display text from DateFormat; the raw send time is kept separately in timestamp.
     */
    private String sendTime;
    private long timestamp;
    private int chatType; // 单聊还是群聊
    private int groupChatType;// 讨论组、群聊类型
    private MsgFuncTag msgFuncTag;
    private MessageStatus messageStatus;
    private String attachId;
    /**
     * Null when the no-arg constructor was used; getXMessage and delete then look it up and cache
     * it.
     */
    private XMessage message;

    private boolean isLocalTextMsg;
    private boolean isLocalProductLinkMsg;

    private boolean mIsShowCheckBox;
    private boolean mIsSelected;
    /**
     * 此消息是否已经向 后台发送了
     */
    public boolean isNetSend = false;

    /**
     * 是否需要播放发送动画，true就播放动画，false不播放动画
     */
    public boolean isNeedAnim = false;

    /**
     * There is no getter; the field is public and is read directly.
     */
    public void setNetSend(boolean isNetSend) {
        this.isNetSend = isNetSend;
    }

    public boolean isLocalTextMsg() {
        return isLocalTextMsg;
    }

    public void setLocalTextMsg(boolean localTextMsg) {
        isLocalTextMsg = localTextMsg;
    }

    public boolean isLocalProductLinkMsg() {
        return isLocalProductLinkMsg;
    }

    public void setLocalProductLinkMsg(boolean localProductLinkMsg) {
        isLocalProductLinkMsg = localProductLinkMsg;
    }

    public enum MsgFuncTag {
        normal, burnAfterRead// 普通，阅后即焚
    }

    public enum MessageStatus {
        normal, revoke, delete
    }

    public static enum ShareType {
        activity, advertisement,coupon,getCouponCentre, store, shop, video, product //活动，广告，优惠券，领券中心，店铺 商店  采购视频  商品
    }


    /**
     * Leaves every field at its default: the message is null and msgFuncTag and messageStatus are
     * also null.
     */
    public BaseViewBean() {
    }

    public BaseViewBean(XMessage message) {
        this.message = message;
        this.messageId = message.getMsgId();
        this.senderName = message.getSenderName();
        this.groupId = message.getGroupId();
        this.senderId = message.getSenderId();
        // The numeric id is turned into text by concatenation, so 42 is passed as "42".
        this.isSender = CommonConfig.isCurrentUser(""+message.getSenderId());
        this.seqId = message.getMsgSeqId();
        this.sendTime = DateFormat.getInstance().getTimeString(message.getSendTime());
        this.timestamp = message.getSendTime();
        this.attachId = message.getAttachId();

        // Only codes 0 and 1 are mapped; any other code leaves msgFuncTag null.
        if (message.getMsgFuncTag() == 0) {
            msgFuncTag = MsgFuncTag.normal;
        } else if (message.getMsgFuncTag() == 1) {
            msgFuncTag = MsgFuncTag.burnAfterRead;
        }

        setChatType(message.getGroupType());
        setGroupChatType(message.getGroupChatType());
        // Only status 1 gives revoke and every other value gives normal; delete is never set here,
        // only through setMessageStatus.
        if (message.getMsgStatus() == 1)
            messageStatus = MessageStatus.revoke;
        else
            messageStatus = MessageStatus.normal;
        // Derives the sending and failed display flags from the raw status code.
        setStatus(message.getStatus());
    }

    /**
     * Fetches the message first if it is missing, so the SDK delete receives the full XMessage
     * rather than just an id.
     */
    public void delete() {
        if (message == null) {
            message = IMSDKManager.getInstance().getMessageFromConversation(groupId, messageId);
        }
        IMSDKManager.getInstance().delMessage(message);
    }

    /**
     * Caches the looked-up message, so later calls skip the SDK lookup.
     */
    public XMessage getXMessage() {
        if (message == null) {
            message = IMSDKManager.getInstance().getMessageFromConversation(groupId, messageId);
        }
        return message;
    }

    /**
     * -1 shows sending; 0, -3 and -4 show neither flag; any other value, for example 2 or -2,
     * shows failed. The two flags are never both true after this call.
     */
    public void setStatus(int status) {
        if (status == -1) {
            showSending = true;
            showFailed = false;
        } else if (status == 0 || status == -4 || status == -3) {
            showSending = false;
            showFailed = false;
        }else{
            showSending = false;
            showFailed = true;
        }
    }

    public int getChatType() {
        return chatType;
    }

    /**
     * Stores the group type unchanged as the chat type.
     */
    public void setChatType(int groupType) {
        chatType = groupType;
    }

    public int getGroupChatType() {
        return groupChatType;
    }

    public void setGroupChatType(int groupChatType) {
        this.groupChatType = groupChatType;
    }

    public MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when this messageId is non-null and matches the other bean's; every other
        // field is ignored, so two beans with different flags still compare equal if they carry
        // the same id.
        if (messageId != null && obj != null && obj instanceof BaseViewBean) {
            return messageId.equals(((BaseViewBean) obj).getMessageId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id and otherwise follows messageId, which keeps it consistent with
        // equals.
        return messageId != null ? messageId.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Only the listed fields are printed; the XMessage, enums and subclass fields are not
        // included.
        return "BaseViewBean{" +
                "messageId='" + messageId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", senderId=" + senderId +
                ", showFailed=" + showFailed +
                ", showTime=" + showTime +
                ", showSending=" + showSending +
                ", isSender=" + isSender +
                ", sendTime='" + sendTime + '\'' +
                ", timestamp=" + timestamp +
                ", chatType=" + chatType +
                ", seqId=" + seqId +
                '}';
    }

    public MsgFuncTag getMsgFuncTag() {
        return msgFuncTag;
    }

    public void setMsgFuncTag(MsgFuncTag msgFuncTag) {
        this.msgFuncTag = msgFuncTag;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isShowFailed() {
        return showFailed;
    }

    public void setShowFailed(boolean showFailed) {
        this.showFailed = showFailed;
    }

    public boolean isShowSending() {
        return showSending;
    }

    public void setShowSending(boolean showSending) {
        this.showSending = showSending;
    }

    public boolean isSender() {
        return isSender;
    }

    public void setSender(boolean sender) {
        isSender = sender;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    /**
     * Multi-select flags for the row; both default to false.
     */
    public boolean isShowCheckBox() {
        return mIsShowCheckBox;
    }

    public void setShowCheckBox(boolean isShowCheckBox) {
        mIsShowCheckBox = isShowCheckBox;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }
}
