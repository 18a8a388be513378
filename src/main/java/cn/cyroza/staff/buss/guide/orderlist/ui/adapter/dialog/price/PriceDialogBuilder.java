/*
 * Builder for a price dialog that carries a product item. item is a public field with no setter,
 * so callers assign it directly.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.adapter.dialog.price;

import android.content.Context;

import cn.cyroza.staff.buss.guide.buss.widget.dialog.builder.BaseDialogBuilder;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemBean;

public class PriceDialogBuilder extends BaseDialogBuilder<PriceDialogBuilder> {

    public GuideProductItemBean item;

    public PriceDialogBuilder(Context context) {
        super(context);
    }

}
