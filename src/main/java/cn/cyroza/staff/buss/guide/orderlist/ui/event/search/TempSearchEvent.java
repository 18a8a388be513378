/*
 * Event carrying a temporary search string that starts empty. The setter stores its argument as
 * given, so null can replace the default.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.search;

import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;

public class TempSearchEvent extends GuideBaseEvent<TempSearchEvent> {

    private String mTempSearchString = "";

    public TempSearchEvent setTempSearchString(String strings) {
        this.mTempSearchString = strings;
        return this;
    }

    public String getTempSearchString() {
        return mTempSearchString;
    }
}
