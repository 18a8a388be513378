/*
 * Carries the four strings a module's title row needs, on top of the circle tab's base item: which
 * kind of module the row heads, the middle text, and the right-hand text with its scheme. Each
 * setter stores its value unchecked, so null or empty strings reach whatever draws the row.
 */
package com.cyroza.social.circletab.bean;

/** A module's title row: its text, type (circleTemplet, talentTemplet, ...) and the more link. */
public class CircleTabTitleViewBean extends CircleTabBaseItemViewBean {
    private String titleType;
    private String middleText;
    private String rightText;
    /**
     * Read together with rightText for the right-hand link; the two are set separately, and
     * nothing here keeps one from being set without the other.
     */
    private String rightScheme;

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getMiddleText() {
        return middleText;
    }

    public void setMiddleText(String middleText) {
        this.middleText = middleText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getRightScheme() {
        return rightScheme;
    }

    public void setRightScheme(String rightScheme) {
        this.rightScheme = rightScheme;
    }
}
