/*
 * Mutable data holder for one selectable item, with its identity, icon strings, a local video path
 * and a default icon resource, each reached through getter and setter pairs whose names differ
 * from the snake_case field names.
 */
package com.cyroza.ecmall.zhibo.beauty.bean;

public class GreenScreenBean {
    /**
     * Every field keeps its Java default (0 or null) until its setter runs, and the setters store
     * values without checking them.
     */
    private long item_id;
    private int item_type;
    private String item_name;
    private int item_level;
    private String item_icon_normal;
    private String item_icon_select;
    /**
     * This field is public and also has accessors, so callers may write it directly or through
     * setVideoLocalPath and reach the same value either way.
     */
    public String videoLocalPath;
    private int mDefaultRes;//默认状态下icon资源ID

    public long getItem_id() {
        return item_id;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_icon_normal() {
        return item_icon_normal;
    }

    public void setItem_icon_normal(String item_icon_normal) {
        this.item_icon_normal = item_icon_normal;
    }

    public String getItem_icon_select() {
        return item_icon_select;
    }

    public void setItem_icon_select(String item_icon_select) {
        this.item_icon_select = item_icon_select;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public int getItem_level() {
        return item_level;
    }

    public void setItem_level(int item_level) {
        this.item_level = item_level;
    }

    /**
     * The accessor names drop the m prefix of mDefaultRes.
     */
    public int getDefaultRes() {
        return mDefaultRes;
    }

    public void setDefaultRes(int mDefaultRes) {
        this.mDefaultRes = mDefaultRes;
    }
}
