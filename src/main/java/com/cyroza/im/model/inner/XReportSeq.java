package com.cyroza.im.model.inner;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A sequence report kept until the server takes it: type 0 read, 1 init, 2 received; the common and the first extra sequence id of a group.
 */
@DatabaseTable(tableName = "x_report_seq")
public class XReportSeq extends IDColumn {
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "groupId")
    private String groupId;
    @DatabaseField(columnName = "groupType")
    private int groupType;
    @DatabaseField(columnName = "groupChatType")
    private int groupChatType;
    @DatabaseField(columnName = "commonSeqId")
    private long commonSeqId;
    @DatabaseField(columnName = "firstExtraSeqId")
    private long firstExtraSeqId;

    public XReportSeq() {
    }

    public XReportSeq(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public long getCommonSeqId() {
        return commonSeqId;
    }

    public void setCommonSeqId(long commonSeqId) {
        this.commonSeqId = commonSeqId;
    }

    public long getFirstExtraSeqId() {
        return firstExtraSeqId;
    }

    public void setFirstExtraSeqId(long firstExtraSeqId) {
        this.firstExtraSeqId = firstExtraSeqId;
    }

}
