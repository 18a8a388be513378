/*
 * Holds an app key, redirect URL and comma-separated scope string, all public and changeable after
 * construction.
 */
package com.cyroza.mobile.login.model;

public class OAuthModel extends BaseModel {
    public String appKey;
    public String redirectUrl;
    /**
     * The two-argument constructor keeps this default list, and the three-argument one replaces it
     * with the given scope, even a null one.
     */
    public String scope = "email,direct_messages_read,direct_messages_write," +
            "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
            "follow_app_official_microblog,invitation_write";

    public OAuthModel(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    public OAuthModel(String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
