/*
 * Second-level filter entry; its code is what FilterRightAdapter compares to mark the selected
 * one.
 */
package com.cyroza.ecmall.shopping.widget.filter_classifyview;

public class FilterItem {
    private String code;
    private String name;
    /**
     * Starts false; set by FilterRightAdapter.selectItem and read when rows are drawn.
     */
    private boolean selected;

    public FilterItem() {
    }

    public FilterItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
