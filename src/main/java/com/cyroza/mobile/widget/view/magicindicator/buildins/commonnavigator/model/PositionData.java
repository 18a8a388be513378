package com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.model;

/** Where a title sits in the navigator, for the indicator under it. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    /** The edges of the title's text (the title's own edges where it shows no text). */
    public int mContentLeft;
    public int mContentRight;

    public int width() {
        return mRight - mLeft;
    }
}
