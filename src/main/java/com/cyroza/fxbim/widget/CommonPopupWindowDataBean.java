package com.cyroza.fxbim.widget;

/**
 * One row of CommonPopupWindow: its icon (0 for none) and its title.
 */
public class CommonPopupWindowDataBean {

    private int resId;
    private String title;

    public CommonPopupWindowDataBean(int resId, String title) {
        this.resId = resId;
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }
}
