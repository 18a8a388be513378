/*
 * Event the leaf item holders post on the default EventBus when a cell is tapped, carrying the
 * tapped item and its bind-time position.
 */
package cn.cyroza.staff.buss.category.ui.event;

import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;

/**
 * description: 分类项点击
 */
public class CategoryProductClick {

    public CategoryProductClick(SecondCategoryList.ThirdCategory categoryItem, int position){
        this.categoryItem = categoryItem;
        this.position = position;
    }

    public SecondCategoryList.ThirdCategory categoryItem;

    public int position;

}
