/*
 * Builds and fills a dialog that shows a product's price breakdown. onCreateContextView inflates
 * the layout, caches six value TextViews and wires two clicks: the question-mark view opens the
 * product URL in a web page through GRouter, and the known view dismisses the dialog. setBuilder
 * writes the builder's product into the cached views, and onPrepare repeats this on each show so a
 * reused dialog shows the current product. setBuilder needs onCreateContextView to have run first,
 * because it writes to those cached views.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.adapter.dialog;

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
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductPredict;

import com.cyroza.mobile.frame.router.GRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Keep
public class ProductDialogHelper extends BaseDialogHelper<ProductDialogBuilder> {

    private TextView mPredictPrice;
    private TextView mTokerPrice;
    private TextView mRecordPrice;
    private TextView mRebatePrice;
    private TextView mWeakPrice;
    private TextView mTijianPrice;
    private View mQueMarkView;
    private View mKnownView;

    @Keep
    public ProductDialogHelper(Context context) {
        super(context);
    }

    @Override
    public View onCreateContextView(Context context) {
        // A null root means the layout's root layout params are not resolved against any parent
        // here.
        View mContext = LayoutInflater.from(context).inflate(R.layout.gu_orderlist_product_item_click_dialog, null);
        mQueMarkView = mContext.findViewById(R.id.guide_orderlist_product_product_wenhao);
        mKnownView = mContext.findViewById(R.id.guide_orderlist_product_product_know);
        mPredictPrice = mContext.findViewById(R.id.guide_orderlist_product_yugu_value);
        mTokerPrice = mContext.findViewById(R.id.guide_orderlist_product_tuoke_value);
        mRecordPrice = mContext.findViewById(R.id.guide_orderlist_product_yeji_value);
        mRebatePrice = mContext.findViewById(R.id.guide_orderlist_product_lianmeng_value);
        mWeakPrice = mContext.findViewById(R.id.guide_orderlist_product_huanxing_value);
        mTijianPrice = mContext.findViewById(R.id.guide_orderlist_product_tijian_value);
        mQueMarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Both checks are needed because the click can arrive before setBuilder or with no
                // product. In that case nothing opens, but the click is still tracked below.
                if (getBuilder() != null && getBuilder().product != null) {
                    // The product URL is passed as is under the key "wap_url", with no check for
                    // null or empty.
                    GRouter.getInstance().build("/wap/BaseWapActivity").withString("wap_url", getBuilder().product.getUrl()).navigation(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mKnownView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses the dialog held by the base helper; the base helper's getDialog
                // supplies it.
                getDialog().dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return mContext;
    }

    @Override
    public void setBuilder(ProductDialogBuilder builder, Dialog dialog) {
        super.setBuilder(builder, dialog);
        // The builder must not be null, or this line throws NullPointerException; onPrepare passes
        // getBuilder() straight in.
        GuideProductPredict product = builder.product;
        // With no product, every field shows "-" rather than keeping text from an earlier product.
        if (product == null) {
            mPredictPrice.setText("-");
            mRebatePrice.setText("-");
            mRecordPrice.setText("-");
            mTokerPrice.setText("-");
            mWeakPrice.setText("-");
            mTijianPrice.setText("-");
        } else {
            // TextUtils.isEmpty is true for both null and "", so either shows "-". For example, ""
            // shows "-" and "12.5" shows "12.5" unformatted.
            mPredictPrice.setText(TextUtils.isEmpty(product.getPredictPrice()) ? "-" : product.getPredictPrice());
            mRebatePrice.setText(TextUtils.isEmpty(product.getRebatePrice()) ? "-" : product.getRebatePrice());
            mRecordPrice.setText(TextUtils.isEmpty(product.getRecordPrice()) ? "-" : product.getRecordPrice());
            mTokerPrice.setText(TextUtils.isEmpty(product.getTokerPrice()) ? "-" : product.getTokerPrice());
            mWeakPrice.setText(TextUtils.isEmpty(product.getWeakPrice()) ? "-" : product.getWeakPrice());
            // The tijian view is filled from getWithdrawingPricess.
            mTijianPrice.setText(TextUtils.isEmpty(product.getWithdrawingPricess()) ? "-" : product.getWithdrawingPricess());
        }
    }

    @Override
    public boolean onPrepare(Dialog dialog, BaseDialog.DialogPrepareType type) {
        // Only the show event rebuilds the views. Other prepare types go straight to the base
        // class, and its result is returned unchanged.
        if (type == BaseDialog.DialogPrepareType.DIALOG_PREPARE_TYPE_SHOW) {
            setBuilder(getBuilder(), getDialog());
        }
        return super.onPrepare(dialog, type);
    }
}
