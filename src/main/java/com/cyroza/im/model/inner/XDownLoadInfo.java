package com.cyroza.im.model.inner;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The progress of one download thread: its byte range and how much of it is done.
 */
@DatabaseTable(tableName = "x_download_info")
public class XDownLoadInfo extends IDColumn {
    @DatabaseField(columnName = "threadId")
    private int threadId;
    @DatabaseField(columnName = "startPos")
    private int startPos;
    @DatabaseField(columnName = "endPos")
    private int endPos;
    @DatabaseField(columnName = "compeleteSize")
    private int compeleteSize;
    @DatabaseField(columnName = "url")
    private String url;

    public XDownLoadInfo() {
    }

    public XDownLoadInfo(int threadId, int startPos, int endPos, int compeleteSize, String url) {
        this.threadId = threadId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.compeleteSize = compeleteSize;
        this.url = url;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public int getCompeleteSize() {
        return compeleteSize;
    }

    public void setCompeleteSize(int compeleteSize) {
        this.compeleteSize = compeleteSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
