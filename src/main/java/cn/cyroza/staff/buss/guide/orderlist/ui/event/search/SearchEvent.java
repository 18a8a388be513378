/*
 * Search event carrying a GuideSearchRequest that receivers read back through getRequest.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.search;

import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideSearchRequest;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.BaseEvent;

public class SearchEvent extends BaseEvent<SearchEvent>{

    /**
     * Separate from BaseEvent's code, so getCode does not see values set through setCode.
     */
    private int code;
    private GuideSearchRequest request;

    public int getCode() {
        return code;
    }

    public SearchEvent setRequest(GuideSearchRequest request) {
        this.request = request;
        return this;
    }

    public GuideSearchRequest getRequest() {
        return request;
    }
}
