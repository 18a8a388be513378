/*
 * Shows a card listing customer-service types and reports the one the user taps. bind sets the
 * time and lets the base choose between the revoke notice and the content. It then fills the title
 * and a non-scrolling list from the card's content list. A row tap posts the chosen type's skill
 * id and alias as an event, and the adapter draws each type's alias, hiding the divider under the
 * final row.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.widget.DisScrollListView;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ServiceTypeExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardServiceSelect;
import com.cyroza.im.customerservice.chat.view.event.CustomerServiceTypeEvent;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服选择
 */
public class ServiceTypeCardHolder extends BaseMessageHolder {
    private TextView timestampText;
    private DisScrollListView typeListView;
    private TextView contentText;  //中间布局标题
    private RelativeLayout messageContainer2;
    private TextView revokeText;

    public ServiceTypeCardHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindData(Object viewBean, int position) {
        bind((BaseViewBean) viewBean,position);
    }

    @Override
    protected void initView(View itemView) {
        timestampText = (TextView) itemView.findViewById(R.id.tv_timestamp);
        contentText = (TextView) itemView.findViewById(R.id.customer_service_content);
        typeListView =  (DisScrollListView) itemView.findViewById(R.id.lv_customer_service_type);
        messageContainer2 = (RelativeLayout) itemView.findViewById(R.id.rl_message_container);
        revokeText = (TextView) itemView.findViewById(R.id.tv_revoke);
    }

    @Override
    public void bind(BaseViewBean viewBean, int position) {
        showTime(timestampText,viewBean);
        // Runs before the null check, so a recycled row still gets its revoke-or-content state
        // even when the card has no data.
        showRevokeOrContent(revokeText,messageContainer2,viewBean);
        final CardServiceSelect serviceSelect = (CardServiceSelect) viewBean;
        final ServiceTypeExtra mCustomerServiceCard = serviceSelect.getCustomerServiceCard();
        // Returns early; the title, adapter and click listener keep whatever a previous bind set
        // on this row.
        if(mCustomerServiceCard == null){
            return;
        }
        contentText.setText(mCustomerServiceCard.title);
        // A new adapter on each bind, built from a copy of the content list.
        typeListView.setAdapter(new CustomerServiceTypeAdapter(mCustomerServiceCard.content));
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the card's own content list, which lines up with the
                // adapter's copy as long as that list is not changed after binding.
                ServiceTypeExtra.CustomerServiceType type = mCustomerServiceCard.content.get(position);
                EventProxy.getDefault().post(new CustomerServiceTypeEvent(type.skillId, type.skillalias));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });
    }


    /**
     * Caches the alias text and divider views of one inflated row, stored as that row's tag.
     */
    class ViewHolder {
        TextView tvServiceContent;
        View line;
    }

    /**
     * 客服列表适配器
     */
    private class CustomerServiceTypeAdapter extends BaseAdapter {

        /**
         * Filled from the constructor argument, so later changes to the caller's list do not reach
         * the adapter.
         */
        List<ServiceTypeExtra.CustomerServiceType> serviceTypes = new ArrayList<>();

        CustomerServiceTypeAdapter(List<ServiceTypeExtra.CustomerServiceType> list) {
            this.serviceTypes.addAll(list);
        }

        @Override
        public int getCount() {
            return serviceTypes.size();
        }

        @Override
        public ServiceTypeExtra.CustomerServiceType getItem(int i) {
            return serviceTypes.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Rows carry no stable id.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.im_chat_msg_customer_service_card_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.tvServiceContent = (TextView) convertView.findViewById(R.id.customer_service_content);
                holder.line = convertView.findViewById(R.id.service_card_item_line);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvServiceContent.setText(getItem(i).skillalias);
            // Divider only between rows: with three types, rows 0 and 1 show it and row 2 hides
            // it; both branches set visibility because rows are recycled.
            if (i == serviceTypes.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
