/*
 * Stores one subscription conversation as a row of the sub_conversation table through ORMLite,
 * with four sequence ids for articles and four for messages. SubConversationCache finds it by
 * group id and raises only the init, read and received pairs, each field on its own, when a report
 * carries a larger value. The cache never writes the max pair. The setters themselves accept any
 * long, so the forward-only rule depends on going through the cache.
 */
package com.cyroza.im.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A subscription conversation: an account (mhId) with separate sequences for its articles and its messages.
 */
@DatabaseTable(tableName = "sub_conversation")
public class SubConversation extends Conversation {
    /**
     * Each column name matches its field name, so renaming a field while keeping its columnName
     * keeps the stored data.
     */
    @DatabaseField(columnName = "mhId")
    private String mhId;
    /**
     * Together with maxMsgSeqId, this is the only pair that the cache's update methods leave
     * alone.
     */
    @DatabaseField(columnName = "maxArtSeqId")
    private long maxArtSeqId;
    @DatabaseField(columnName = "maxMsgSeqId")
    private long maxMsgSeqId;
    /**
     * Raised by SubConversationCache.updateInitSeq, independently of initMsgSeqId; a report may
     * move one and not the other.
     */
    @DatabaseField(columnName = "initArtSeqId")
    private long initArtSeqId;
    @DatabaseField(columnName = "initMsgSeqId")
    private long initMsgSeqId;
    /**
     * Raised by updateReadSeq. A lower reported value, such as a stale read receipt, leaves it
     * unchanged.
     */
    @DatabaseField(columnName = "readArtSeqId")
    private long readArtSeqId;
    @DatabaseField(columnName = "readMsgSeqId")
    private long readMsgSeqId;
    /**
     * Raised by updateReceivedSeq under the same larger-only rule as the read and init pairs.
     */
    @DatabaseField(columnName = "receivedArtSeqId")
    private long receivedArtSeqId;
    @DatabaseField(columnName = "receivedMsgSeqId")
    private long receivedMsgSeqId;

    public String getMhId() {
        return mhId;
    }

    public void setMhId(String mhId) {
        this.mhId = mhId;
    }

    public long getMaxArtSeqId() {
        return maxArtSeqId;
    }

    public void setMaxArtSeqId(long maxArtSeqId) {
        this.maxArtSeqId = maxArtSeqId;
    }

    public long getMaxMsgSeqId() {
        return maxMsgSeqId;
    }

    public void setMaxMsgSeqId(long maxMsgSeqId) {
        this.maxMsgSeqId = maxMsgSeqId;
    }

    public long getInitArtSeqId() {
        return initArtSeqId;
    }

    public void setInitArtSeqId(long initArtSeqId) {
        this.initArtSeqId = initArtSeqId;
    }

    public long getInitMsgSeqId() {
        return initMsgSeqId;
    }

    public void setInitMsgSeqId(long initMsgSeqId) {
        this.initMsgSeqId = initMsgSeqId;
    }

    public long getReadArtSeqId() {
        return readArtSeqId;
    }

    public void setReadArtSeqId(long readArtSeqId) {
        this.readArtSeqId = readArtSeqId;
    }

    public long getReadMsgSeqId() {
        return readMsgSeqId;
    }

    public void setReadMsgSeqId(long readMsgSeqId) {
        this.readMsgSeqId = readMsgSeqId;
    }

    public long getReceivedArtSeqId() {
        return receivedArtSeqId;
    }

    public void setReceivedArtSeqId(long receivedArtSeqId) {
        this.receivedArtSeqId = receivedArtSeqId;
    }

    public long getReceivedMsgSeqId() {
        return receivedMsgSeqId;
    }

    public void setReceivedMsgSeqId(long receivedMsgSeqId) {
        this.receivedMsgSeqId = receivedMsgSeqId;
    }

}
