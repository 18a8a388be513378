package com.cyroza.social.circle.model.bean;

/**
 * A circle of the same category: its name and introduction.
 */
public class SameTypeGroupBean {
    private String sameTypeGroupName;
    private String sameTypeGroupIntro;

    public String getSameTypeGroupName() {
        return sameTypeGroupName;
    }

    public String getSameTypeGroupIntro() {
        return sameTypeGroupIntro;
    }
}
