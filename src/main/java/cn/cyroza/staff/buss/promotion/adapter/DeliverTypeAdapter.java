/*
 * Shows delivery-type options as labelled rows and styles a row as selected when its entity's
 * selected field is "Y". Taps are only passed on, with the row position, to an optional listener.
 * The adapter never changes the selection itself, so the listener must update the entities and
 * refresh the list before the styling changes.
 */
package cn.cyroza.staff.buss.promotion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.guidelist.adapter.BaseHolder;
import cn.cyroza.staff.buss.guidelist.adapter.RecycleBaseAdapter;
import cn.cyroza.staff.buss.promotion.bean.reponse.GiftListBean;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DeliverTypeAdapter extends RecycleBaseAdapter<GiftListBean.DeliveryTypeListEntity> {
    public DeliverTypeAdapter(Context context, List<GiftListBean.DeliveryTypeListEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(BaseHolder holder, GiftListBean.DeliveryTypeListEntity data, final int position) {
        RelativeLayout rl_type_content = (RelativeLayout) holder.findView(R.id.rl_type_content);
        TextView tv_type_content = (TextView) holder.findView(R.id.tv_type_content);

        tv_type_content.setText(data.label);
        rl_type_content.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener set, a tap is only recorded for analytics.
                if(itemClickListener!=null){
                    itemClickListener.myClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The match is case-sensitive, so "y" or any other value counts as unselected and gets the
        // default background and text colour.
        if(!StringUtils.isEmpty((CharSequence) data.selected)&&"Y".equals(data.selected)){
            rl_type_content.setBackgroundResource(R.drawable.sh_bean_checked_bg);
            tv_type_content.setTextColor(Color.parseColor("#0A9C70"));
        }else{
            rl_type_content.setBackgroundResource(R.drawable.sh_deliver_item_shape);
            tv_type_content.setTextColor(Color.parseColor("#262C32"));

        }
    }

    private OnMyItemClickListener itemClickListener;

    public void setItemClickListener(OnMyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnMyItemClickListener{
        void myClick(View v, int position);
    }}
