/*
 * Carries a tapped first-level menu entry's second-level group list and its row position;
 * MainMenuAdapter posts it on the default EventBus.
 */
package cn.cyroza.staff.buss.category.ui.event;

import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;

import java.util.List;

public class FirstCategoryClickEvent {

    public List<SecondCategoryList.SecondCategory> groupCategoryList;
    public int position;

    public FirstCategoryClickEvent(List<SecondCategoryList.SecondCategory> groupCategoryList, int position) {
        this.groupCategoryList = groupCategoryList;
        this.position = position;
    }

}
