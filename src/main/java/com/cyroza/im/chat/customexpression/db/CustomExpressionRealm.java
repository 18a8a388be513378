/*
 * Realm row for one custom expression belonging to the signed-in user.
 * IMCustomExpressionRealmHelper builds it from a CustomExpressionEntity and stores it with
 * copyToRealmOrUpdate. The primary key joins the current self id and the md5. So one account
 * saving the same md5 again overwrites its row, while two accounts saving the same image get
 * separate rows.
 */
package com.cyroza.im.chat.customexpression.db;

import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.manager.ImManager;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 自定义表情数据库对象
 */
public class CustomExpressionRealm extends RealmObject {
    /**
     * Format is "<userId>_<md5>"; for example, user 42 and md5 "ab12" give "42_ab12". The helper
     * rebuilds the key the same way when it looks rows up or deletes them.
     */
    @PrimaryKey
    private String realPrKey;                           //本地主键
    private String md5;
    private String url;
    private long createTime;
    private long updateTime;
    private long userId;
    /**
     * 0 marks a live expression and 1 a removed one, as the helper's batch save treats them; the
     * helper's queries read only rows with status 0.
     */
    private int status;
    private int type;
    private int height;
    private int width;
    private long size;
    private String localPath;

    public CustomExpressionRealm() {
    }

    /**
     * A null entity leaves every field at its default, including a null realPrKey. userId is taken
     * from ImManager's self id, not from the entity, so the row belongs to whoever is signed in
     * when it is built.
     */
    public CustomExpressionRealm(CustomExpressionEntity customExpressionEntity) {
        if (customExpressionEntity == null) return;
        this.md5 = customExpressionEntity.getMd5();
        this.url = customExpressionEntity.getUrl();
        this.localPath = customExpressionEntity.getLocalPath();
        this.createTime = customExpressionEntity.getCreateTime();
        this.updateTime = customExpressionEntity.getUpdateTime();
        this.size = customExpressionEntity.getSize();
        this.status = customExpressionEntity.getStatus();
        this.type = customExpressionEntity.getType();
        this.userId = ImManager.getInstance().getSelfId();
        this.width = customExpressionEntity.getWidth();
        this.height = customExpressionEntity.getHeight();
        // Must come after userId and md5 are assigned; otherwise the key would embed 0 or null.
        this.realPrKey = userId + "_" + md5;

    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getRealPrKey() {
        return realPrKey;
    }

    public void setRealPrKey(String realPrKey) {
        this.realPrKey = realPrKey;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
