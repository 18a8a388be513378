/*
 * Lists invoice types as tappable titles; a row shows the selected style only when its selected
 * field equals "Y". A click passes the row's entity itself, not its position, to an optional
 * listener, then reports it to the Sensors Data click tracker. Clicking changes no state in the
 * adapter, so selection changes must be made to the entities and followed by a refresh.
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

public class InvoiceTypeAdapter extends RecycleBaseAdapter<GuideInvoiceInfo.InvoiceInfoListEntity> {
    private OnMyItemClickListener itemClickListener;

    public InvoiceTypeAdapter(Context context, List<GuideInvoiceInfo.InvoiceInfoListEntity> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(BaseHolder holder, GuideInvoiceInfo.InvoiceInfoListEntity invoiceInfoListEntity, int position) {
        RelativeLayout rl = holder.findView(R.id.rl_type_content);
        TextView tvType = holder.findView(R.id.tv_type_content);

        // A null entry leaves the row's views untouched, so a recycled row keeps the title, click
        // handler and style of whatever was bound there before.
        if (invoiceInfoListEntity != null) {
            tvType.setText(invoiceInfoListEntity.title);

            // The handler captures the entity rather than the position, so it still points at the
            // right item after positions shift, as long as that object stays in the list.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        itemClickListener.myClick(v, invoiceInfoListEntity);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Any value other than exactly "Y", including "y" or null, gets the unselected style.
            if(!StringUtils.isEmpty((CharSequence) invoiceInfoListEntity.selected) && "Y".equals(invoiceInfoListEntity.selected)) {
                rl.setBackgroundResource(R.drawable.sh_bean_checked_bg);
                tvType.setTextColor(Color.parseColor("#0A9C70"));
            } else {
                rl.setBackgroundResource(R.drawable.sh_deliver_item_shape);
                tvType.setTextColor(Color.parseColor("#262C32"));
            }
        }
    }

    /**
     * Can be set at any time, because the click handler reads the field when tapped; null turns
     * the callback off.
     */
    public void setOnItemClickListener(OnMyItemClickListener listener ) {
        this.itemClickListener = listener;
    }

    // 自定义的recyclerview的Item的监听事件
    public interface OnMyItemClickListener {
        public void myClick(View v, GuideInvoiceInfo.InvoiceInfoListEntity invoiceInfoListEntity);
    }


}
