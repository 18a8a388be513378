/*
 * Groups image and video items under one time label, keeping the given list reference as is rather
 * than copying it.
 */
package com.cyroza.im.chat.searchconversation.model;

import java.util.List;

public class ImageAndVideoOuterBean {
    private String time;
    private List<ImageAndVideoItemBean> itemList;

    public ImageAndVideoOuterBean(String time, List<ImageAndVideoItemBean> itemList) {
        this.time = time;
        this.itemList = itemList;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ImageAndVideoItemBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ImageAndVideoItemBean> itemList) {
        this.itemList = itemList;
    }
}
