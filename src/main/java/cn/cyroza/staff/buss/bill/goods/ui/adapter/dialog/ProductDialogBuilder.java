/*
 * Holds the GuideProductPredict that ProductDialogHelper reads to fill its price rows. Callers set
 * the public product field before showing the dialog.
 */
package cn.cyroza.staff.buss.bill.goods.ui.adapter.dialog;

import android.content.Context;

import cn.cyroza.staff.buss.bill.goods.bean.product.GuideProductPredict;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.builder.BaseDialogBuilder;

public class ProductDialogBuilder extends BaseDialogBuilder<ProductDialogBuilder>
{
    public GuideProductPredict product;

    public ProductDialogBuilder(Context context)
    {
        super(context);
    }
}
