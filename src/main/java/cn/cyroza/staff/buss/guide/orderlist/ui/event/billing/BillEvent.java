/*
 * Event that carries one GuideProductItemBean on top of the base fields, set through a chainable
 * setter and null until set.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.billing;

import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;

public class BillEvent extends GuideBaseEvent<BillEvent> {

    private GuideProductItemBean mGuideProductItemBean;

    public BillEvent setGuideProductItemBean(GuideProductItemBean productItemBean) {
        this.mGuideProductItemBean = productItemBean;
        return this;
    }

    public GuideProductItemBean getGuideProductItemBean() {
        return mGuideProductItemBean;
    }
}
