/*
 * Renders card entries as labels whose background and text colour follow each entry's isSelect
 * flag. A tap passes the row position to an optional OnMyItemClickListener and then reports the
 * click to the Sensors Data tracking helper. The adapter never changes isSelect itself. For the
 * look to change, the listener has to update the entries and notify the adapter.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.cyroza.staff.buss.guidelist.bean.response.QueryAllowanceInfo;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class IdentityChooseAdapter extends RecycleBaseAdapter<QueryAllowanceInfo.cardInfosEntity> {
    private OnMyItemClickListener itemClickListener;

    public IdentityChooseAdapter(Context context, List<QueryAllowanceInfo.cardInfosEntity> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(BaseHolder holder, QueryAllowanceInfo.cardInfosEntity entity, int position) {
        TextView tv = holder.findView(R.id.tv_type_content);
        tv.setText(entity.label);

        // Both branches set the background and the colour, so a recycled view never keeps the
        // selected style of an earlier row.
        if(StringUtils.isTrue(entity.isSelect)) {
            tv.setBackgroundResource(R.drawable.sh_bean_checked_bg);
            tv.setTextColor(Color.parseColor("#0A9C70"));
        } else {
            tv.setBackgroundResource(R.drawable.sh_deliver_item_shape);
            tv.setTextColor(Color.parseColor("#262C32"));
        }

        // A new listener is attached on every bind and captures the position at bind time. After
        // inserts or removals the rows must be rebound, or clicks report stale indexes.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.myClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Can be set before or after binding, because the click handler reads the field only when
     * tapped; null turns the callback off.
     */
    public void setOnItemClickListener(OnMyItemClickListener listener ) {
        this.itemClickListener = listener;
    }

    // 自定义的recyclerview的Item的监听事件
    public interface OnMyItemClickListener {
        public void myClick(View v, int position);
    }

}
