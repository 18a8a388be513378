/*
 * Stores one customer-service entry as a Realm object keyed by groupId. It holds the agent's
 * account and display data, jump schemes, page type, status and the staffid, storeid and extra
 * strings. Each column is a private field reached through its getter and setter. On a managed
 * instance these calls must run on the thread of its Realm, and setters must run inside a write
 * transaction. Fields with the same names, from accountId through status, appear in
 * CustomerServiceInfoResponse.CustomerServiceInfo.
 */
package com.cyroza.im.customerservice.db.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 客服类型item
 */
public class CustomerServiceInfoDb extends RealmObject {

    /**
     * As the Realm primary key, groupId is unique across stored rows, so at most one entry per
     * group can be stored. The key cannot be changed once the object is managed.
     */
    @PrimaryKey
    private String groupId;//客服groupId
    private String iconUrl;//客服头像
    private String accountId;//客服accountId
    private String accountName;//账号名
    private String settingScheme;//scheme跳转连接
    private long userId;//userId

    private String salerGradeName;

    /**
     * Numeric fields default to 0 and string fields to null until they are set.
     */
    private int pageType;
    private String pageScheme;

    private int status;

    private String staffid;
    private String storeid;
    private String extra;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getSettingScheme() {
        return settingScheme;
    }

    public void setSettingScheme(String settingScheme) {
        this.settingScheme = settingScheme;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getPageScheme() {
        return pageScheme;
    }

    public void setPageScheme(String pageScheme) {
        this.pageScheme = pageScheme;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSalerGradeName() {
        return salerGradeName;
    }

    public void setSalerGradeName(String salerGradeName) {
        this.salerGradeName = salerGradeName;
    }

    public String getStaffid() {
        return staffid;
    }

    public void setStaffid(String staffid) {
        this.staffid = staffid;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
