package com.cyroza.im.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A common (single or group) conversation with its message sequence ids: the newest, the first the user may see, the last read and the last received.
 */
@DatabaseTable(tableName = "x_conversation")
public class CommonConversation extends Conversation {
    @DatabaseField(columnName = "maxSeq")
    private long maxSeq;
    @DatabaseField(columnName = "initSeq")
    private long initSeq;
    @DatabaseField(columnName = "readSeq")
    private long readSeq;
    @DatabaseField(columnName = "receivedSeqId")
    private long receivedSeqId;

    public long getMaxSeq() {
        return maxSeq;
    }

    public void setMaxSeq(long maxSeq) {
        this.maxSeq = maxSeq;
    }

    public long getInitSeq() {
        return initSeq;
    }

    public void setInitSeq(long initSeq) {
        this.initSeq = initSeq;
    }

    public long getReadSeq() {
        return readSeq;
    }

    public void setReadSeq(long readSeq) {
        this.readSeq = readSeq;
    }

    public long getReceivedSeqId() {
        return receivedSeqId;
    }

    public void setReceivedSeqId(long receivedSeqId) {
        this.receivedSeqId = receivedSeqId;
    }

}
