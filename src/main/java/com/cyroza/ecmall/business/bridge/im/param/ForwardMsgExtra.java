/*
 * Plain bean with no logic of its own: which fields a reader uses depends on type, and fields
 * outside that type stay at their defaults, null or 0.
 */
package com.cyroza.ecmall.business.bridge.im.param;

import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;

import java.util.List;

/**
 * 转发/分享到会话的内容（以 JSON 放在 listener_extra 里）：type 为 picture（picList）、
 * video（len, fileName, filePath, thumbPath, sourceId）、onShare（imShareBase）或 merge_forward（multiFwdMsgExtra）
 */
public class ForwardMsgExtra {
    /**
     * Nothing here checks that the set fields match this value.
     */
    private String type;
    private List<String> picList;
    /**
     * A primitive, so an unset length reads as 0 and can't be told apart from a real 0.
     */
    private int len;
    private String fileName;
    private String filePath;
    private String thumbPath;
    private String sourceId;
    private ImShareBase imShareBase;
    private MultiFwdMsgExtra multiFwdMsgExtra;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getPicList() {
        return picList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show in this bean.
     */
    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    /**
     * The video fields have setters and getters in separate groups; each pair reads and writes
     * only its own field.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public ImShareBase getImShareBase() {
        return imShareBase;
    }

    /**
     * The share and merge-forward objects are stored as passed, not copied.
     */
    public void setImShareBase(ImShareBase imShareBase) {
        this.imShareBase = imShareBase;
    }

    public MultiFwdMsgExtra getMultiFwdMsgExtra() {
        return multiFwdMsgExtra;
    }

    public void setMultiFwdMsgExtra(MultiFwdMsgExtra multiFwdMsgExtra) {
        this.multiFwdMsgExtra = multiFwdMsgExtra;
    }
}
