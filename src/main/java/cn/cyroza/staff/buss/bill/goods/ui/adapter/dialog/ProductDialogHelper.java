/*
 * Builds a dialog view with six price values, a question-mark control and a dismiss control.
 * setBuilder copies the builder's product prices into the text views, showing "-" when the product
 * is null or a value is empty. onPrepare reruns setBuilder each time the dialog is shown, so the
 * text follows whatever product is on the builder at that moment. Tapping the question mark opens
 * a web page route with the product's URL. Both click handlers report the tap to the Sensors
 * analytics tracker after doing their work.
 */
package cn.cyroza.staff.buss.bill.goods.ui.adapter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import cn.cyroza.staff.buss.bill.R;
import cn.cyroza.staff.buss.bill.goods.bean.product.GuideProductPredict;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.helper.BaseDialogHelper;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.base.BaseDialog;

import com.cyroza.mobile.frame.router.GRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Keep
public class ProductDialogHelper extends BaseDialogHelper<ProductDialogBuilder>
{
    private View mQueMarkView;
    private View mKnownView;

    private TextView mPredictPrice;
    private TextView mTokerPrice;
    private TextView mRecordPrice;
    private TextView mRebatePrice;
    private TextView mWeakPrice;
    private TextView mTijianPrice;

    @Keep
    public ProductDialogHelper(Context context)
    {
        super(context);
    }

    @Override
    public View onCreateContextView(Context context)
    {
        // The view is inflated with a null root, so the layout root's own layout_* attributes are
        // not applied; the returned view becomes the dialog content.
        View view = LayoutInflater.from(context).inflate(R.layout.bill_product_list_item_click_dialog, null);
        mQueMarkView = view.findViewById(R.id.guide_orderlist_product_product_wenhao);
        mKnownView = view.findViewById(R.id.guide_orderlist_product_product_know);

        mPredictPrice = (TextView) view.findViewById(R.id.guide_orderlist_product_yugu_value);
        mTokerPrice = (TextView) view.findViewById(R.id.guide_orderlist_product_tuoke_value);
        mRecordPrice = (TextView) view.findViewById(R.id.guide_orderlist_product_yeji_value);
        mRebatePrice = (TextView) view.findViewById(R.id.guide_orderlist_product_lianmeng_value);
        mWeakPrice = (TextView) view.findViewById(R.id.guide_orderlist_product_huanxing_value);
        mTijianPrice = (TextView) view.findViewById(R.id.guide_orderlist_product_tijian_value);

        mQueMarkView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                // The builder or its product may be missing; the tap then navigates nowhere but is
                // still tracked below.
                if (getBuilder() != null && getBuilder().product != null)
                {
                    GRouter.getInstance().build("/wap/BaseWapActivity")
                            .withString("wap_url", getBuilder().product.getUrl())
                            .navigation(v);
                }
                // This runs whether or not navigation happened, so every tap is recorded.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mKnownView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                // getDialog() is the dialog last passed to setBuilder, so the dismiss control only
                // works after setBuilder has run.
                getDialog().dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    @Override
    public void setBuilder(ProductDialogBuilder pProductDialogBuilder, Dialog pDialog)
    {
        // The base is updated first so that getBuilder() and getDialog(), used by the click
        // handlers, return these objects.
        super.setBuilder(pProductDialogBuilder, pDialog);
        // pProductDialogBuilder is dereferenced here, so it must not be null.
        GuideProductPredict guideProduct = pProductDialogBuilder.product;
        // With no product, all six rows show "-", which also clears values left from an earlier
        // show.
        if(guideProduct == null)
        {
            mPredictPrice.setText("-");
            mRebatePrice.setText("-");
            mRecordPrice.setText("-");
            mTokerPrice.setText("-");
            mWeakPrice.setText("-");
            mTijianPrice.setText("-");
        }
        else
        {
            // TextUtils.isEmpty treats null and "" alike: a price of "" shows "-", while "12.50"
            // shows unchanged.
            mPredictPrice.setText(TextUtils.isEmpty(guideProduct.getPredictPrice()) ? "-" : guideProduct.getPredictPrice());
            mRebatePrice.setText(TextUtils.isEmpty(guideProduct.getRebatePrice()) ? "-" : guideProduct.getRebatePrice());
            mRecordPrice.setText(TextUtils.isEmpty(guideProduct.getRecordPrice()) ? "-" : guideProduct.getRecordPrice());
            mTokerPrice.setText(TextUtils.isEmpty(guideProduct.getTokerPrice()) ? "-" : guideProduct.getTokerPrice());
            mWeakPrice.setText(TextUtils.isEmpty(guideProduct.getWeakPrice()) ? "-" : guideProduct.getWeakPrice());
            // This row takes its value from getWithdrawingPricess(), not from a getter matching
            // the view's name.
            mTijianPrice.setText(TextUtils.isEmpty(guideProduct.getWithdrawingPricess()) ? "-" : guideProduct.getWithdrawingPricess());
        }
    }

    @Override
    public boolean onPrepare(Dialog dialog, BaseDialog.DialogPrepareType type)
    {
        // Only the show event refreshes the text; any other prepare type goes straight to the
        // base.
        if (type == BaseDialog.DialogPrepareType.DIALOG_PREPARE_TYPE_SHOW)
        {
            setBuilder(getBuilder(), getDialog());
        }
        return super.onPrepare(dialog, type);
    }
}
