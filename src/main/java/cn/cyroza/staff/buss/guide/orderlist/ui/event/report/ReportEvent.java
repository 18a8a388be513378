/*
 * Event that exposes a GuideProductItemBean as a public field. Its setter returns this, so it
 * chains with the base setters.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.report;

import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;

public class ReportEvent extends GuideBaseEvent<ReportEvent> {

    public GuideProductItemBean bean;

    public ReportEvent setGuideProductItemBean(GuideProductItemBean bean) {
        this.bean = bean;
        return this;
    }
}
