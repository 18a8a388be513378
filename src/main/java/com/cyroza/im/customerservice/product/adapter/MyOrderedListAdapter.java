/*
 * Builds one list row per MyOrderedBean shop group. Each row shows the shop name, an optional shop
 * icon, and a nested list of items driven by a MyOrderedItemAdapter. getExView inflates a row or
 * reuses a recycled one, keeping its child views in a ViewHolder stored as the view's tag, then
 * bindView fills the row for the given position. The orderBean and itemAdapter fields are
 * overwritten on every bind, so they only ever hold whatever row was bound last.
 */
package com.cyroza.im.customerservice.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.ecmall.core.ui.adapter.BaseListAdapter;
import com.cyroza.ecmall.core.widget.DisScrollListView;
import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.im.customerservice.product.bean.MyOrderedBean;
import com.cyroza.mim.R;

/**
 * Raw BaseListAdapter, so items come back as Object and are cast to MyOrderedBean in bindView.
 */
public class MyOrderedListAdapter extends BaseListAdapter {
    private MyOrderedBean orderBean;
    private LayoutInflater inflater;
    private Context context;

    private MyOrderedItemAdapter itemAdapter;

    public MyOrderedListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    protected View getExView(int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        // A null view means nothing can be recycled; the holder is built once here and read back
        // from the tag on later reuse.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.im_chat_product_order_adapter, null);
            holder.mHeadView = view.findViewById(R.id.im_chat_product_order_view);
            holder.mOrderTimeTv = (TextView) view.findViewById(R.id.im_chat_product_order_time_tv);
            holder.mOrderStateTv = (TextView) view.findViewById(R.id.im_chat_product_order_state_tv);
            holder.mOrderListView = (DisScrollListView) view.findViewById(R.id.im_chat_product_order_item_lv);
            holder.mOrderLeftImage = (FrescoDraweeView) view.findViewById(R.id.im_chat_product_order_left_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        bindView(holder, position);
        return view;
    }

    private void bindView(ViewHolder holder, int position) {
        // The cast assumes every list entry is a MyOrderedBean; any other type throws
        // ClassCastException here.
        orderBean = (MyOrderedBean) getItem(position);
        // A fresh nested adapter is built on every bind, so a recycled row never keeps the items
        // of the position it showed before.
        itemAdapter = new MyOrderedItemAdapter(context, orderBean);
        holder.mOrderListView.setAdapter(itemAdapter);

        // A missing shopInfo gives empty text rather than skipping the call, so a recycled row
        // cannot keep showing another shop's name.
        holder.mOrderTimeTv.setText(orderBean.shopInfo == null ? "" : orderBean.shopInfo.bbcShopName);
        holder.mOrderStateTv.setText("");
        // The head view is hidden only on the first row: position 0 is GONE, and positions 1, 2
        // and so on are VISIBLE.
        if (position == 0) {
            holder.mHeadView.setVisibility(View.GONE);
        } else {
            holder.mHeadView.setVisibility(View.VISIBLE);
        }
        // Both branches set visibility explicitly, because a recycled row may still carry the
        // previous row's icon state; null shopInfo or an empty shopIcon hides the image.
        if(orderBean.shopInfo == null || TextUtils.isEmpty(orderBean.shopInfo.shopIcon)){
            holder.mOrderLeftImage.setVisibility(View.GONE);
        }else{
            holder.mOrderLeftImage.setVisibility(View.VISIBLE);
            ImageUtils.getInstance(context).loadImage(orderBean.shopInfo.shopIcon,holder.mOrderLeftImage);
        }

    }

    /**
     * Only delegates to the base class and adds no behaviour.
     */
    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }


    private static class ViewHolder {
        public DisScrollListView mOrderListView;
        public TextView mOrderTimeTv, mOrderStateTv;
        public View mHeadView;
        public FrescoDraweeView mOrderLeftImage;
    }

}
