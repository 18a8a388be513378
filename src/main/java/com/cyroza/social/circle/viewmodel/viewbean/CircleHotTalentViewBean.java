/*
 * Holds a recommended user's id, display name and icon address. The constructor sets them once,
 * and there are no setters.
 */
package com.cyroza.social.circle.viewmodel.viewbean;

/** A recommended user. */
public class CircleHotTalentViewBean {
    private String userId;
    private String name;
    private String icon;

    public CircleHotTalentViewBean(String userId, String name, String icon) {
        this.userId = userId;
        this.name = name;
        this.icon = icon;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
