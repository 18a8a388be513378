package com.cyroza.ecmall.zhibo.beauty.model;

import java.io.Serializable;

/**
 * A tab of the beauty panel.
 */
public class TabInfo implements Serializable {
    /** The colour of the tab's selected item name, as #RRGGBB. */
    public String tab_item_name_color_select;
}
