/*
 * Builds a dialog with two price text views and a dismiss control, and writes "-" into both views
 * from setBuilder. onPrepare calls setBuilder again on every show, and the dismiss tap is reported
 * to the Sensors analytics tracker. The view references are set in onCreateContextView, so
 * setBuilder depends on that having run first.
 */
package cn.cyroza.staff.buss.bill.goods.ui.adapter.dialog.price;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import cn.cyroza.staff.buss.bill.R;
import cn.cyroza.staff.buss.bill.goods.bean.Sku;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.helper.BaseDialogHelper;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.base.BaseDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Keep
public class ProductPriceDialogHelper extends BaseDialogHelper<ProductPriceDialogBuilder>
{

    private View mKnownView;
    private TextView mLimtePrice;
    private TextView mPrice;

    @Keep
    public ProductPriceDialogHelper(Context context)
    {
        super(context);
    }

    @Override
    public View onCreateContextView(Context context)
    {
        // Inflated with a null root, so the root's layout_* attributes are not applied by a
        // parent.
        View view = LayoutInflater.from(context).inflate(R.layout.bill_product_list_item_click_dialog_price, null);
        mLimtePrice = (TextView) view.findViewById(R.id.guide_orderlist_product_tijiang_limite_price);
        mPrice = (TextView) view.findViewById(R.id.guide_orderlist_product_tijiang_price);

        mKnownView = view.findViewById(R.id.guide_orderlist_product_product_know);
        mKnownView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                // Dismisses the dialog stored by the last setBuilder call, then records the tap.
                getDialog().dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    @Override
    public void setBuilder(ProductPriceDialogBuilder pProductListDialogBuilder, Dialog pDialog)
    {
        // The base call comes first so that getDialog() in the dismiss handler returns pDialog.
        super.setBuilder(pProductListDialogBuilder, pDialog);
        // The builder is dereferenced here, so a null builder is not accepted.
        Sku sku = pProductListDialogBuilder.sku;
        if(sku == null)
        {
            mLimtePrice.setText("-");
            mPrice.setText("-");
        }
        else
        {
            mLimtePrice.setText("-");
            mPrice.setText("-");
        }
    }

    @Override
    public boolean onPrepare(Dialog dialog, BaseDialog.DialogPrepareType type)
    {
        if (type == BaseDialog.DialogPrepareType.DIALOG_PREPARE_TYPE_SHOW)
        {
            // This repeats setBuilder on each show with the builder and dialog already stored.
            setBuilder(getBuilder(), getDialog());
        }
        return super.onPrepare(dialog, type);
    }
}
