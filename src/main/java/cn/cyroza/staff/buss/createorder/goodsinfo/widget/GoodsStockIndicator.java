/*
 * Builds a row of equal-width sortable tab labels from a string array and reports clicks with a
 * sort direction. addLabels stores the labels and inflates one view per label. Each view is tagged
 * with its index so the shared click handler can tell which label was hit. One ascend flag serves
 * every label: a click flips it, recolours the clicked label, updates the arrow pair on every
 * label, then passes the index and new direction to the listener.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.createorder.R;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 货源页面
 */
public class GoodsStockIndicator extends LinearLayout {
    // 是否升序排序
    private boolean ascend = false;
    /**
     * Label views, parallel to mLabelsArray by index; addLabels is the only place that sets either
     * array.
     */
    private View[] mLabelView;
    private String[] mLabelsArray;
    /**
     * May stay null; clicks still update colours and arrows without it.
     */
    private OnClickChangeListener mOnClickChangeListener;
    private Context mContext;


    public void setOnClickChangeListener(
            OnClickChangeListener onClickChangeListener) {
        mOnClickChangeListener = onClickChangeListener;
    }

    public interface OnClickChangeListener {
        void onClickStateChanged(int clickTabIndex, boolean ascend);

    }

    public GoodsStockIndicator(Context context) {
        super(context);
        mContext = context;
    }

    public GoodsStockIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
    }

    /**
     * Must be called before any click or colour change, since the other methods index into the
     * arrays it creates. An empty array adds no views.
     */
    public void addLabels(String[] labels) {
        mLabelsArray = labels;
        mLabelView = new View[mLabelsArray.length];

        initViews();
    }

    private void initViews() {
        for (int i = 0; i < mLabelsArray.length; i++) {
            mLabelView[i] = LayoutInflater.from(mContext).inflate(R.layout.creord_goodstock_indicator_label, null);
            // Screen width is split evenly with integer division, e.g. 1080 px over 4 labels gives
            // 270 px each, with any remainder left over.
            int singleLabelWdith = (int) (double) DensityUtils2.getScreenWidth(getContext()) / mLabelsArray.length;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(singleLabelWdith, LinearLayout.LayoutParams.MATCH_PARENT);
            mLabelView[i].setLayoutParams(params);
            TextView textView = (TextView) mLabelView[i].findViewById(R.id.tv_label);
            textView.setText(mLabelsArray[i]);
            // The first label starts highlighted, matching the arrow state set for index 0 after
            // the loop.
            if (i == 0) {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.creord_color_0BB887));
            } else {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.creord_color_5A6066));
            }
            addView(mLabelView[i]);
            // The tag is the only link from a clicked view back to its index, read by the handler
            // below.
            mLabelView[i].setTag(i);
            mLabelView[i].setOnClickListener(new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    // The flag is shared, not kept per label, so a click on another label still
                    // flips the last direction: clicking label 0 then label 1 reports true, then
                    // false.
                    ascend = !ascend;
                    changeTextColor(index);
                    changeArrowStatus(index, ascend);
                    if (mOnClickChangeListener != null) {
                        mOnClickChangeListener.onClickStateChanged(index, ascend);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Shows the starting state, ascend false, on label 0 only; every other label gets both
        // arrows unselected.
        changeArrowStatus(0, ascend);
    }

    private void changeTextColor(int clickIndex) {
        for (int i = 0; i < mLabelsArray.length; i++) {
            if (i == clickIndex) {
                TextView textView = mLabelView[i].findViewById(R.id.tv_label);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.creord_color_0BB887));
            } else {
                TextView textView = mLabelView[i].findViewById(R.id.tv_label);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.creord_color_5A6066));
            }
        }
    }

    /**
     * The clicked label gets one selected arrow chosen by ascend. Every other label has both
     * arrows reset, so at most one label shows a direction.
     */
    private void changeArrowStatus(int clickIndex, boolean ascend) {
        for (int i = 0; i < mLabelsArray.length; i++) {
            ImageView arrowUp = mLabelView[i].findViewById(R.id.iv_ascending_order);
            ImageView arrowDown = mLabelView[i].findViewById(R.id.iv_descending_order);
            if (i == clickIndex) {
                if (ascend) {
                    arrowUp.setImageResource(R.drawable.creord_asce_unselected);
                    arrowDown.setImageResource(R.drawable.creord_desc_selected);
                } else {
                    arrowUp.setImageResource(R.drawable.creord_asce_selected);
                    arrowDown.setImageResource(R.drawable.creord_desc_unselected);
                }
            } else {
                arrowUp.setImageResource(R.drawable.creord_asce_unselected);
                arrowDown.setImageResource(R.drawable.creord_desc_unselected);
            }
        }
    }
}
