/*
 * Row data for a red-envelope notice. The constructor fills only the base fields, and every notice
 * field below is set afterwards by the caller through setters.
 */
package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

public class RedEnvelopeNoticeViewBean extends BaseViewBean {
    /**
     * All fields start as empty strings or zeros, so the string getters return non-null values
     * until a setter is given null.
     */
    private String redEnvelopesId = "";// 红包id
    private int redEnvelopeType = 0;
    private String content = "";// 广播文本
    private double amount = 0.0;
    private long uId = 0;
    private int whetherEnd = 0;
    private String extra = "";

    public RedEnvelopeNoticeViewBean(XMessage message) {
        super(message);
    }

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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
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
