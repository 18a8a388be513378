/*
 * Carries a selected GuideProductItemBean in a public field, null until setProductItem stores it;
 * the setter returns this for chaining.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.productselect;

import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemBean;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.BaseEvent;

public class ProductSelectEvent extends BaseEvent<ProductSelectEvent> {

    public GuideProductItemBean productItem;

    public ProductSelectEvent setProductItem(GuideProductItemBean productItem) {
        this.productItem = productItem;
        return this;
    }
}
