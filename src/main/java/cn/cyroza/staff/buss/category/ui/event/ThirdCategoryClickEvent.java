/*
 * Carries a tapped third-level tile and its grid position; the brand and product tile holders post
 * it on the default EventBus.
 */
package cn.cyroza.staff.buss.category.ui.event;

import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;

public class ThirdCategoryClickEvent {

    public SecondCategoryList.ThirdCategory thirdCategory;
    public int position;

    public ThirdCategoryClickEvent(SecondCategoryList.ThirdCategory thirdCategory, int position) {
        this.thirdCategory = thirdCategory;
        this.position = position;
    }
}
