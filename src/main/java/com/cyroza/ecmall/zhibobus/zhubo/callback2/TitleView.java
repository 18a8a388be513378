/*
 * Declares what a page can ask of its title area: load the title for data, set its text and
 * expansion, and show it.
 */
package com.cyroza.ecmall.zhibobus.zhubo.callback2;


public interface TitleView {
    void loadHaveDataTitle();
    void setTitleAndExpand(String title, Boolean expand);
    void showTitle(boolean goodsPoolIsShow);
}
