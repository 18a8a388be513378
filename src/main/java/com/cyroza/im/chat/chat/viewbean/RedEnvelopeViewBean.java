/*
 * Row data for a red envelope. The constructor fills only the base fields, and the envelope id,
 * provider, blessing text, avatar, count and type are set afterwards by the caller.
 */
package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

public class RedEnvelopeViewBean extends BaseViewBean {
    private String redPacketProvidedUserId;
    private String packetId;
    private String nickName;//红包祝福语昵称
    /**
     * This String is separate from the base class's private XMessage: getMessage returns this
     * text, while getXMessage returns the message object.
     */
    private String message;//红包祝福语
    private String avatarUrl; //头像
    /**
     * Defaults to 1 and type defaults to 0 when the setters are never called.
     */
    private int oneMany = 1;
    private int type = 0;

    public RedEnvelopeViewBean(XMessage message) {
        super(message);
    }

    public String getRedPacketProvidedUserId() {
        return redPacketProvidedUserId;
    }

    public void setRedPacketProvidedUserId(String redPacketProvidedUserId) {
        this.redPacketProvidedUserId = redPacketProvidedUserId;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getOneMany() {
        return oneMany;
    }

    public void setOneMany(int oneMany) {
        this.oneMany = oneMany;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
