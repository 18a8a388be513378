/*
 * Refresh and load-more event that adds no fields; its constants are the values for the base
 * setEventType. The codes are 0 to 6 and 10 to 14, so 7 to 9 are unused. The base default of -1
 * matches none of them, which leaves an unset event unrecognised.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.refresh;

import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;

public class RefreshEvent extends GuideBaseEvent<RefreshEvent> {

    /**
     * 下拉刷新
     */
    public static final int EVENT_REFRESH_DATA = 0;

    /**
     * 上拉加载
     */
    public static final int EVENT_LOAD_DATA = 1;

    /**
     * 刷新完成
     */
    public static final int EVENT_REFRESH_DATA_FINISH = 2;

    /**
     * 加载完成
     */
    public static final int EVENT_LOAD_DATA_FINISH = 3;


    /**
     * 无更多
     */
    public static final int EVENT_LOAD_DATA_OVER = 4;

    /**
     * 加载失败
     */
    public static final int EVENT_LOAD_DATA_FAIL = 5;

    /**
     * 刷新完成，无更多
     */
    public static final int EVENT_REFRESH_DATA_OVER = 6;

    /**
     * 清除所有数据
     */
    public static final int EVENT_CLEAR_DATA_ALL = 10;

    /**
     * 下拉刷新失败
     */
    public static final int EVENT_REFRESH_DATA_FAIL = 11;

    /**
     * Codes 12 to 14 must stay distinct from the rest, because one type field holds a single code.
     */
    public static final int EVENT_REFRESH_TOP_BUTTON = 12;

    public static final int EVENT_REFRESH_FOOTER_HIDE = 13;

    public static final int EVENT_REFRESH_ONLY_DATA = 14;

}
