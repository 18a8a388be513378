/*
 * One user hit of the combined search, held as two strings and a numeric id.
 */
package com.cyroza.social.circle.legacy.view.viewbean;

/**
 * A user found: picture, nick name and id.
 */
public class MultipleSearchUserBean extends MultipleSearchBaseBean {
    private String userIconUrl;
    private String userName;
    /**
     * This is a long, while the topic list's user row keeps its user id as a String.
     */
    private long userId;

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
