/*
 * Realm-stored record of one chat's display details: name, icon URL, chat type, page type and two
 * scheme strings. accountId is the primary key, so SingleUserInfoHelper's copyToRealmOrUpdate
 * replaces the existing row for an account instead of adding a second one. Its query also looks
 * rows up by that key as text.
 */
package com.cyroza.im.business.single.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Instances created with new are plain unmanaged objects until copied into a Realm, and
 * SingleUserInfoHelper hands such unmanaged objects to its callers.
 */
public class SingleUserInfoRealm extends RealmObject{

    /**
     * 会话id
     */
    @PrimaryKey
    private String accountId;

    /**
     * 群聊类型
     */
    private int groupChatType;

    /**
     * 头像url
     */
    private String  iconUrl;

    /**
     * 名称
     */
    private String  accountName;

    /**
     * 设置页面页面scheme
     */
    private String  settingScheme;

    /**
     * 页面
     */
    private int  pageType;

    private String pageScheme;

    public int getGroupChatType() {
        return groupChatType;
    }

    public void setGroupChatType(int groupChatType) {
        this.groupChatType = groupChatType;
    }

    public String getAccountId() {
        return accountId;
    }

    /**
     * Realm keys the row on this value; saveUserInfo fills it from the server's accountId turned
     * into a string.
     */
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
}
