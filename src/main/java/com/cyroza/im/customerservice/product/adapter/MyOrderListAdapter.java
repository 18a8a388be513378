/*
 * Lists orders, casting each item from BaseListAdapter to MyOrderBean and showing its submit time
 * and status. Each row also holds a nested, non-scrolling list of that order's products. Every
 * bind gives that nested list a new MyOrderItemAdapter, so a recycled row never shows the previous
 * order's products. The status text colour is chosen from the order's status code.
 */
package com.cyroza.im.customerservice.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.ecmall.core.ui.adapter.BaseListAdapter;
import com.cyroza.ecmall.core.widget.DisScrollListView;
import com.cyroza.im.customerservice.product.bean.MyOrderBean;
import com.cyroza.mim.R;

public class MyOrderListAdapter extends BaseListAdapter{

    /**
     * Holds only the adapter and bean of the most recently bound row; both are overwritten on
     * every bind.
     */
    private MyOrderItemAdapter itemAdapter;
    private MyOrderBean orderBean;
    private LayoutInflater inflater;
    private Context context;

    public MyOrderListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.im_chat_product_order_adapter,null);
            holder.mHeadView = convertView.findViewById(R.id.im_chat_product_order_view);
            holder.mOrderTimeTv = (TextView)convertView.findViewById(R.id.im_chat_product_order_time_tv);
            holder.mOrderStateTv = (TextView)convertView.findViewById(R.id.im_chat_product_order_state_tv);
            holder.mOrderListView = (DisScrollListView)convertView.findViewById(R.id.im_chat_product_order_item_lv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        bindListItem(holder,position);
        return convertView;
    }

    private void bindListItem(ViewHolder holder,int position) {
        orderBean = (MyOrderBean) getItem(position);
        itemAdapter = new MyOrderItemAdapter(context,orderBean);
        holder.mOrderListView.setAdapter(itemAdapter);
        holder.mOrderTimeTv.setText(orderBean.submitTime);
        holder.mOrderStateTv.setText(orderBean.orderStatus);
        // The header view is hidden only on the first row and shown on every other row.
        if(position == 0){
            holder.mHeadView.setVisibility(View.GONE);
        }else {
            holder.mHeadView.setVisibility(View.VISIBLE);
        }
        // Canceled and rejected codes get one colour and all others a second one; equals is called
        // on the resource string, so a null status code falls to the second colour.
        if(context.getString(R.string.im_customer_service_order_canceled).equals(orderBean.orderStatusCode)
                || context.getString(R.string.im_customer_service_order_reject).equals(orderBean.orderStatusCode)){
            holder.mOrderStateTv.setTextColor(context.getResources().getColor(R.color.im_color_order_time));
        }else {
            holder.mOrderStateTv.setTextColor(context.getResources().getColor(R.color.im_custom_expression_manager_delete));
        }
    }

    private static class ViewHolder{
        public View mHeadView;
        public TextView mOrderTimeTv;
        public TextView mOrderStateTv;
        public DisScrollListView mOrderListView;
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }
}
