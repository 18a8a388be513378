/*
 * Extends DialogBuilder with one product item; setItem stores the given bean in the public item
 * field and returns this builder, so calls stay chainable.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.adapter.dialog.price;

import android.content.Context;

import cn.cyroza.staff.buss.guide.buss.widget.dialog.builder.DialogBuilder;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemBean;

public class ProductPriceDialogBuilder extends DialogBuilder<ProductPriceDialogBuilder> {

    public GuideProductItemBean item;

    public ProductPriceDialogBuilder(Context context) {
        super(context);
    }

    public ProductPriceDialogBuilder setItem(GuideProductItemBean product) {
        this.item = product;
        return this;
    }
}
