/*
 * Builds and fills a dialog showing a product item's reward money and limit price.
 * onCreateContextView inflates the layout, caches two TextViews and makes the known view dismiss
 * the dialog. setBuilder copies the builder's item into those views, and onPrepare calls it again
 * on each show. This means setBuilder must follow onCreateContextView.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.adapter.dialog.price;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.helper.BaseDialogHelper;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.base.BaseDialog;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemBean;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Keep
public class ProductPriceDialogHelper extends BaseDialogHelper<ProductPriceDialogBuilder> {

    private TextView mPrice;
    private TextView mLimtePrice;
    private View mKnownView;

    @Keep
    public ProductPriceDialogHelper(Context context) {
        super(context);
    }

    @Override
    public View onCreateContextView(Context context) {
        View mContext = LayoutInflater.from(context).inflate(R.layout.gu_orderlist_product_item_click_dialog_price, null);

        // mLimtePrice is later filled with rewardMoney, and mPrice with limitPrice.
        mLimtePrice = mContext.findViewById(R.id.guide_orderlist_product_tijiang_limite_price);
        mPrice = mContext.findViewById(R.id.guide_orderlist_product_tijiang_price);

        mKnownView = mContext.findViewById(R.id.guide_orderlist_product_product_know);
        mKnownView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getDialog().dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return mContext;
    }

    @Override
    public void setBuilder(ProductPriceDialogBuilder builder, Dialog dialog) {
        super.setBuilder(builder, dialog);
        // A null builder throws NullPointerException here.
        GuideProductItemBean item = builder.item;
        if (item == null) {
            mLimtePrice.setText("-");
            mPrice.setText("-");
        } else {
            // Visibility is set only when a value exists. An empty value shows "-" and leaves the
            // view at its current visibility.
            if (!TextUtils.isEmpty(item.rewardMoney)) {
                mLimtePrice.setVisibility(View.VISIBLE);
                mLimtePrice.setText(item.rewardMoney);
            } else {
                mLimtePrice.setText("-");
            }
            // Same rule for limitPrice: a non-empty value is shown as is and makes mPrice visible,
            // and null or "" gives "-".
            if (!TextUtils.isEmpty(item.limitPrice)) {
                mPrice.setVisibility(View.VISIBLE);
                mPrice.setText(item.limitPrice);
            } else {
                mPrice.setText("-");
            }
        }
    }

    @Override
    public boolean onPrepare(Dialog dialog, BaseDialog.DialogPrepareType type) {
        // Refreshes only on the show event, so a reused dialog reflects its builder's current
        // item.
        if (type == BaseDialog.DialogPrepareType.DIALOG_PREPARE_TYPE_SHOW) {
            setBuilder(getBuilder(), getDialog());
        }
        return super.onPrepare(dialog, type);
    }
}
