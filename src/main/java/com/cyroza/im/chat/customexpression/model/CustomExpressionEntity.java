/*
 * Builds the same expression record in four ways. It can copy a stored CustomExpressionRealm row
 * field by field, or parse it from a keyboard EmoticonEntity whose content is the record as JSON.
 * It can also be created empty, or as the add button. The three transient flags are grid state and
 * are never copied from a row or from parsed content, so they start false.
 */
package com.cyroza.im.chat.customexpression.model;

import com.cyroza.im.chat.customexpression.db.CustomExpressionRealm;
import com.cyroza.im.common.utils.json.JsonUtils2;

import sj.keyboard.data.EmoticonEntity;

/**
 * A collected expression as the server sends it and the local store keeps it. The "plus" entry is
 * the add button that leads the management grid; checked and manageState belong to that grid.
 */
public class CustomExpressionEntity {

    private String md5;
    private String url;
    private String localPath;
    private long createTime;
    private long updateTime;
    private long size;
    private int status;
    private int type;
    private int width;
    private int height;

    /**
     * Set only by the boolean constructor, or when an EmoticonEntity's content is "add_emotion".
     */
    private transient boolean plus;
    private transient boolean checked;
    private transient boolean manageState;

    public CustomExpressionEntity() {
    }

    public CustomExpressionEntity(boolean plus) {
        this.plus = plus;
    }

    /**
     * Copies the ten stored fields from the Realm row, and the transient flags keep their false
     * defaults.
     */
    public CustomExpressionEntity(CustomExpressionRealm expressionRealm) {
        this.md5 = expressionRealm.getMd5();
        this.url = expressionRealm.getUrl();
        this.localPath = expressionRealm.getLocalPath();
        this.createTime = expressionRealm.getCreateTime();
        this.updateTime = expressionRealm.getUpdateTime();
        this.size = expressionRealm.getSize();
        this.status = expressionRealm.getStatus();
        this.type = expressionRealm.getType();
        this.width = expressionRealm.getWidth();
        this.height = expressionRealm.getHeight();
    }

    /**
     * An expression of the keyboard's collected page: its content is the expression as JSON; the
     * add button's ("add_emotion") is not, and it keeps only the icon.
     */
    public CustomExpressionEntity(EmoticonEntity emoticonEntity) {
        // The add button's content is not parsed at all, and for other content a parse that
        // returns null takes the same icon-only path below.
        boolean plus = "add_emotion".equals(emoticonEntity.getContent());
        CustomExpressionEntity saved = plus ? null : JsonUtils2.parseObject(emoticonEntity.getContent(), CustomExpressionEntity.class);
        // Reached for the add button and for content that gave no record. Only url is set, from
        // the icon, and every other field keeps its default: md5 stays null and size stays 0, for
        // example.
        if (saved == null) {
            this.url = emoticonEntity.getIconUri();
            this.plus = plus;
            return;
        }
        // Copies each stored field of the parsed record, while plus, checked and manageState stay
        // false.
        this.md5 = saved.md5;
        this.url = saved.url;
        this.localPath = saved.localPath;
        this.createTime = saved.createTime;
        this.updateTime = saved.updateTime;
        this.size = saved.size;
        this.status = saved.status;
        this.type = saved.type;
        this.width = saved.width;
        this.height = saved.height;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isPlus() {
        return plus;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isManageState() {
        return manageState;
    }

    public void setManageState(boolean manageState) {
        this.manageState = manageState;
    }
}
