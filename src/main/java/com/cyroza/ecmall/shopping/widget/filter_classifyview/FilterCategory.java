/*
 * First-level filter entry holding a code and name, its second-level FilterItem list, whether it
 * is highlighted, and which item was last picked in it.
 */
package com.cyroza.ecmall.shopping.widget.filter_classifyview;

import java.util.List;

/**
 * 一级菜单实体类
 */

public class FilterCategory {

    private String code;
    private String name;
    private List<FilterItem> items;
    /**
     * Set by FilterLeftAdapter.selectCategory according to a code match.
     */
    private boolean selected;
    /**
     * Null until an item is picked in the right list; ClassifyFilterView sets it.
     */
    private FilterItem selectedItem;

    /**
     * Leaves items null, which the adapters treat as an empty list.
     */
    public FilterCategory() {
    }


    public FilterCategory(String code, String name, List<FilterItem> items) {
        this.code = code;
        this.items = items;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public FilterItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(FilterItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<FilterItem> getItems() {
        return items;
    }
}
