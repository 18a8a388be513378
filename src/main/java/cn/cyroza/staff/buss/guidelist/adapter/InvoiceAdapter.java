/*
 * Shows invoice options as tappable rows: each entry's title goes into a TextView inside a
 * RelativeLayout, and the layout's background and the text color mark whether the entry is
 * selected. A click on the RelativeLayout hands the clicked view and the entry itself, not its
 * position, to an optional OnInvoiceClickListener, then reports the click to the Sensors analytics
 * helper. Inflation and dispatch for each position come from LayoutAdapter.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.guidelist.bean.response.GuideInvoiceInfo;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class InvoiceAdapter extends LayoutAdapter<GuideInvoiceInfo.InvoiceInfoListEntity> {

    private OnInvoiceClickListener listener;
    public InvoiceAdapter(Context context, final List<GuideInvoiceInfo.InvoiceInfoListEntity> entityList, int layoutId) {
        super(context, entityList, layoutId);
    }

    @Override
    public void bindViewHolder(ItemViewHolder holder, final GuideInvoiceInfo.InvoiceInfoListEntity entity, int position) {

        final RelativeLayout rlType = holder.findView(R.id.rl_type_content);
        final TextView text = holder.findView(R.id.tv_type_content);

        // A null entry leaves the row untouched, so a recycled view keeps the text, click handler
        // and style of whatever it showed before.
        if (entity != null) {
            text.setText(entity.title);

            rlType.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v,entity);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Only the exact string "Y" counts as selected; null, empty or any other value such as
            // "y" gets the unselected style.
            if (!StringUtils.isEmpty((CharSequence) entity.selected) && "Y".equals(entity.selected)) {
                rlType.setBackgroundResource(R.drawable.sh_bean_checked_bg);
                text.setTextColor(Color.parseColor("#0A9C70"));
            } else {
                rlType.setBackgroundResource(R.drawable.sh_deliver_item_shape);
                text.setTextColor(Color.parseColor("#262C32"));
            }
        }

    }

    public void setOnItemClickListener(OnInvoiceClickListener listener){
        this.listener = listener;
    }

    public interface OnInvoiceClickListener{
        public void onItemClick(View view, GuideInvoiceInfo.InvoiceInfoListEntity position);
    }
}
