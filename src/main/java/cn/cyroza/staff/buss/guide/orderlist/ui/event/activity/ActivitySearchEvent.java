/*
 * Search-screen event whose four constants are values for setEventType. Besides the base fields,
 * it carries either a fig-leaf height or a GuideSearchRequest, both set through chainable setters
 * that return this.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.activity;

import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideSearchRequest;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;

public class ActivitySearchEvent extends GuideBaseEvent<ActivitySearchEvent> {

    public static final int ACTIVITY_SEARCH_BUTTON_OK = 0;

    public static final int ACTIVITY_FIG_LEAF_HEIGHT = 1;

    public static final int ACTIVITY_SEARCH_CLEAR_HISTORY = 2;

    public static final int ACTIVITY_SEARCH_HISTORY_BUTTON = 3;

    /**
     * Stays 0 unless setFigLeafHeight is called; it is read back only through getFigLeafHeight.
     */
    private int mFigLeafHeight;

    private GuideSearchRequest mSearchRequest;

    public ActivitySearchEvent setFigLeafHeight(int height) {
        mFigLeafHeight = height;
        return this;
    }

    public int getFigLeafHeight() {
        return mFigLeafHeight;
    }

    public ActivitySearchEvent setSearchRequest(GuideSearchRequest request) {
        mSearchRequest = request;
        return this;
    }

    public GuideSearchRequest getSearchRequest() {
        return mSearchRequest;
    }
}
