/*
 * Holds the category list and the current category that ClassifyFilterView binds and updates.
 */
package com.cyroza.ecmall.shopping.widget.filter_classifyview;

import java.util.List;

public class FilterData {
    private List<FilterCategory> categories;//一级菜单数据
    /**
     * Null means ClassifyFilterView starts with the first category; a left-list tap overwrites it.
     */
    private FilterCategory selectedCategory;//当前选中的一级菜单实体类

    public List<FilterCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<FilterCategory> categories) {
        this.categories = categories;
    }

    public FilterCategory getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(FilterCategory selectedCategory) {
        this.selectedCategory = selectedCategory;
    }
}
