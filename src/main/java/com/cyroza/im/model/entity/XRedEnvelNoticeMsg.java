package com.cyroza.im.model.entity;

/**
 * Notice about a red envelope: who took how much, and whether it is used up.
 */
public class XRedEnvelNoticeMsg {
    private String redEnvelopesId;
    private int redEnvelopeType;
    private long amount;
    private String content;
    private long uId;
    private int whetherEnd;
    private String extra;

    public String getRedEnvelopesId() {
        return redEnvelopesId;
    }

    public void setRedEnvelopesId(String redEnvelopesId) {
        this.redEnvelopesId = redEnvelopesId;
    }

    public int getRedEnvelopeType() {
        return redEnvelopeType;
    }

    public void setRedEnvelopeType(int redEnvelopeType) {
        this.redEnvelopeType = redEnvelopeType;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getuId() {
        return uId;
    }

    public void setuId(long uId) {
        this.uId = uId;
    }

    public int getWhetherEnd() {
        return whetherEnd;
    }

    public void setWhetherEnd(int whetherEnd) {
        this.whetherEnd = whetherEnd;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
