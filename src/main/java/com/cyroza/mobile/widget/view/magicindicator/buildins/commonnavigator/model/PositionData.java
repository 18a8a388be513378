package com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.model;

/** Where a title sits in the navigator, for the indicator under it. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }
}
