/*
 * Builder that carries the product whose price breakdown a dialog shows. setProduct stores it and
 * returns the same builder so calls can chain, and the dialog helper reads the public field.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.adapter.dialog;

import android.content.Context;

import cn.cyroza.staff.buss.guide.buss.widget.dialog.builder.DialogBuilder;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductPredict;

public class ProductDialogBuilder extends DialogBuilder<ProductDialogBuilder> {

    public GuideProductPredict product;

    public ProductDialogBuilder(Context context) {
        super(context);
    }

    public ProductDialogBuilder setProduct(GuideProductPredict product) {
        this.product = product;
        return this;
    }

}
