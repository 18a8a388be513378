package com.cyroza.ecmall.zhibo.beauty.model;

import java.io.Serializable;
import java.util.List;

/**
 * The beauty settings that the streamer chose; MLVBLiveRoom keeps them as JSON between sessions.
 */
public class BeautyInfo implements Serializable {
    /** The colour of the selected tab's name, as #RRGGBB. */
    public String beauty_tab_name_color_select;
    /** The panel's tabs (beauty, filter, green screen ...). */
    public List<TabInfo> beautyTabList;
    /** The panel's background colour, as #AARRGGBB. */
    public String beauty_bg;
    /** 美颜 level, 0 to 9. */
    public int beauty_level;

    public void setBeautyBg(String color) {
        beauty_bg = color;
    }
}
