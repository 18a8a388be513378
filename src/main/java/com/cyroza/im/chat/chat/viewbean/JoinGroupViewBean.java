/*
 * The constructor only passes the message to BaseViewBean. Content, name, userId and userType are
 * filled afterwards through their setters and read back through the matching getters.
 */
package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/** The notice that a user joined the group, with the user's name, id and type. */
public class JoinGroupViewBean extends BaseViewBean {

    private String content;
    private String name;
    /**
     * userId and userType both start at 0 until set, so a 0 cannot be told apart from an unset
     * value.
     */
    private long userId;
    private int userType;

    public JoinGroupViewBean(XMessage message) {
        super(message);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
