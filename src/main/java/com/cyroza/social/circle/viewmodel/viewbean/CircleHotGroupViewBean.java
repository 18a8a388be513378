/*
 * Holds a circle's id, name, icon address and ready-made member text. The constructor sets them
 * all, there are no setters, and they are only read afterwards.
 */
package com.cyroza.social.circle.viewmodel.viewbean;

/** A recommended circle. */
public class CircleHotGroupViewBean {
    private String groupId;
    private String name;
    private String icon;
    /**
     * Already formatted for display: CircleHomeTranslateStrategy appends a fixed suffix to the
     * member count, so a count of 12 becomes "12成员".
     */
    private String memberText;

    public CircleHotGroupViewBean(String groupId, String name, String icon, String memberText) {
        this.groupId = groupId;
        this.name = name;
        this.icon = icon;
        this.memberText = memberText;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getMemberText() {
        return memberText;
    }
}
