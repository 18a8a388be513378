/*
 * Holds the Sku for ProductPriceDialogHelper, set through the public sku field before the dialog
 * is shown.
 */
package cn.cyroza.staff.buss.bill.goods.ui.adapter.dialog.price;

import android.content.Context;

import cn.cyroza.staff.buss.bill.goods.bean.Sku;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.builder.BaseDialogBuilder;

public class ProductPriceDialogBuilder extends BaseDialogBuilder<ProductPriceDialogBuilder>
{
    public Sku sku;

    public ProductPriceDialogBuilder(Context context)
    {
        super(context);
    }
}
