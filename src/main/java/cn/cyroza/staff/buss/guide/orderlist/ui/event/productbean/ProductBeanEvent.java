/*
 * Carries one GuideProductItemBean as its payload; setProductBean returns the same event so it
 * chains after construction, and getProductBean returns null until set.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.productbean;

import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.BaseEvent;

public class ProductBeanEvent extends BaseEvent<ProductBeanEvent> {

    private GuideProductItemBean productBean;

    public ProductBeanEvent setProductBean(GuideProductItemBean productBean) {
        this.productBean = productBean;
        return this;
    }

    public GuideProductItemBean getProductBean() {
        return productBean;
    }
}
