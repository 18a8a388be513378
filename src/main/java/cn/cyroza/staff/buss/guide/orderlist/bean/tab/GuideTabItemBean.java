/*
 * One guide tab from a category list; as a TabLayoutModel it supplies cateName as the tab label,
 * which is empty by default.
 */
package cn.cyroza.staff.buss.guide.orderlist.bean.tab;

import com.cyroza.mobile.widget.view.tablayout.model.TabLayoutModel;

/**
 * 导购 - tab 部分的 -- 数据结构
 */
public class GuideTabItemBean implements TabLayoutModel {


    /**
     * cateCode : 1111
     * cateName : 标题1
     */

    public String cateCode;
    public String cateName = "";

    @Override
    public String getTabName() {
        return cateName;
    }
}
