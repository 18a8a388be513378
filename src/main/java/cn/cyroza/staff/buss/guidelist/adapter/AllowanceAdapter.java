/*
 * Binds each allowance card entry to one TextView that shows its label, styled as selected or
 * unselected from the entry's isSelect flag. LayoutAdapter inflates the single layout id given to
 * the constructor and calls bindViewHolder for each position. A tap goes to an optional
 * OnItemClickListener with the bound position, then to the Sensors analytics click helper.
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

public class AllowanceAdapter extends LayoutAdapter<QueryAllowanceInfo.cardInfosEntity> {


    private OnItemClickListener listener;

    public AllowanceAdapter(Context context, List<QueryAllowanceInfo.cardInfosEntity> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindViewHolder(ItemViewHolder holder, QueryAllowanceInfo.cardInfosEntity item, final int position) {

        final TextView text = holder.findView(R.id.tv_type_content);
        text.setText(item.label);
        // Both branches set the background and the text color, so a recycled view never keeps the
        // previous entry's selected style.
        if(StringUtils.isTrue(item.isSelect)){
            text.setBackgroundResource(R.drawable.sh_bean_checked_bg);
            text.setTextColor(Color.parseColor("#0A9C70"));
        }else {
            text.setBackgroundResource(R.drawable.sh_deliver_item_shape);
            text.setTextColor(Color.parseColor("#262C32"));
        }

       // The listener field is read when the tap happens, so a listener set after binding still
       // gets taps; the position is the value captured when this row was bound.
       text.setOnClickListener(new View.OnClickListener() {
           @Override
           @SensorsDataInstrumented
           public void onClick(View v) {
               if (listener != null) {
                   listener.onItemClick(v, position);
               }
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
           }
       });
    }

    /**
     * 设置点击item监听
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * 点击item监听
     */
    public interface OnItemClickListener{
        public void onItemClick(View view, int position);
    }

}
