/*
 * A plain holder for one file-server reply, filled through its setters. The download code reads
 * hashVal to name the file it fetches and fileSize for how many bytes to expect.
 */
package com.cyroza.im.filemanager.fileconnect.model;

/**
 * The answer of the file server to an upload or download request: who, which file (hash), how much is done and the result code.
 */
public class uploadInfo {
    private long userid;
    private String hashVal;
    private String fileName;
    /**
     * The download loop runs until this many bytes have arrived. With 0 it fetches nothing and
     * reports completion at once.
     */
    private long fileSize;
    private long uploaded;
    private byte result;
    private String extra;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getHashVal() {
        return hashVal;
    }

    public void setHashVal(String hashVal) {
        this.hashVal = hashVal;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getUploaded() {
        return uploaded;
    }

    public void setUploaded(long uploaded) {
        this.uploaded = uploaded;
    }

    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
