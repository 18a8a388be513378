/*
 * Event carrying a public total count that starts at 0, with a setter that chains.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.cart;

import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;

public class AddRecomCartEvent extends GuideBaseEvent<AddRecomCartEvent> {
    public int totalCount = 0;

    public AddRecomCartEvent setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }
}
