/*
 * Pairs a list of group categories with an int position; a plain carrier whose public fields the
 * constructor fills.
 */
package cn.cyroza.staff.buss.category.ui.event;

import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;

import java.util.List;

public class FirstCategorySelect {

    public List<SecondCategoryList.SecondCategory> groupCategoryList;

    public int position;

    public FirstCategorySelect(List<SecondCategoryList.SecondCategory> groupCategoryList, int position){
        this.groupCategoryList = groupCategoryList;
        this.position = position;
    }

}
