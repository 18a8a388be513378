package com.cyroza.social.circle.legacy.view.viewbean;

/**
 * The title row above one kind of results (用户, 话题, 圈子).
 */
public class MultipleSearchListTitleBean extends MultipleSearchBaseBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
