/*
 * Event carrying one request-type string on top of the base fields; it stays null until setReqType
 * is called.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.holder;

import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;

public class SearchHolderEvent extends GuideBaseEvent<SearchHolderEvent> {

    private String mReqType;

    public SearchHolderEvent setReqType(String type) {
        mReqType = type;
        return this;
    }

    public String getReqType() {
        return mReqType;
    }
}
