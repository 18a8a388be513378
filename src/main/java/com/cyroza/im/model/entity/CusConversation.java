/*
 * Concrete conversation row stored in table cus_conversation. ORMLite maps these c-prefixed
 * columns together with the annotated fields inherited from Conversation. It adds a member id, a
 * channel, a type and several sequence numbers, plus a whetherNonCount flag held only in memory.
 */
package com.cyroza.im.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cus_conversation")
public class CusConversation extends Conversation {


    @DatabaseField(columnName = "cuid")
    private long uid;//会话成员 id


    /**
     * Unlike the inherited text columns, channelid has no default and stays null until set.
     */
    @DatabaseField(columnName = "cchannelid")
    private String channelid;

    @DatabaseField(columnName = "ctype")
    private int type;

    /**
     * Sequence numbers are stored as given; no setter here checks their order against each other.
     */
    @DatabaseField(columnName = "caskseq")
    private long askseq;

    @DatabaseField(columnName = "cmsgseq")
    private long msgseq;

    @DatabaseField(columnName = "creadseqid")
    private long readseqid;

    @DatabaseField(columnName = "cinitseqid")
    private long initseqid;

    @DatabaseField(columnName = "creceiveseqid")
    private long receiveseqid;

    /**
     * Has no annotation, so it is not persisted and reads back as 0 after loading; the setter
     * accepts any long, not only 0 and 1.
     */
    private long whetherNonCount;//当前任务是否不产生未读数 0 产生；1 不产生


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getAskseq() {
        return askseq;
    }

    public void setAskseq(long askseq) {
        this.askseq = askseq;
    }

    public long getMsgseq() {
        return msgseq;
    }

    public void setMsgseq(long msgseq) {
        this.msgseq = msgseq;
    }

    public long getReadseqid() {
        return readseqid;
    }

    public void setReadseqid(long readseqid) {
        this.readseqid = readseqid;
    }

    public long getInitseqid() {
        return initseqid;
    }

    public void setInitseqid(long initseqid) {
        this.initseqid = initseqid;
    }

    public long getReceiveseqid() {
        return receiveseqid;
    }

    public void setReceiveseqid(long receiveseqid) {
        this.receiveseqid = receiveseqid;
    }

    public long getWhetherNonCount() {
        return whetherNonCount;
    }

    public void setWhetherNonCount(long whetherNonCount) {
        this.whetherNonCount = whetherNonCount;
    }

    @Override
    public String toString() {
        // Appends only the four seq values to the parent's text, leaving out uid, channelid, type,
        // askseq and whetherNonCount.
        return super.toString() + " initseq:" + initseqid + " receiveseqid:" + receiveseqid + " readseqid:" + readseqid + " msgseq:" + msgseq;
    }
}
