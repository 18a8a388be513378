/*
 * Shows the field rows of an operating-order extra in a RecyclerView. onCreateViewHolder()
 * inflates one order-operating-info row through createHolder(), and onBindViewHolder() passes the
 * list item at that position to the holder via bindHolder(). Only one row type exists, so viewType
 * is ignored.
 */
package com.cyroza.im.customerservice.chat.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.customerservice.chat.bean.extra.ServiceOpratingOrderExtra;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.RecyclerBaseAdapter;
import com.cyroza.im.customerservice.chat.view.recyclerholder.OrderOperatingInfoHolder;
import com.cyroza.mim.R;

public class ImCustomerOrderExtraInfoAdapter extends RecyclerBaseAdapter {

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindHolder((OrderOperatingInfoHolder)holder,position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createHolder(parent,viewType);
  }

  @NonNull
  public OrderOperatingInfoHolder createHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflating with the parent but attachToRoot false gives the row the parent's layout params
    // while leaving attachment to RecyclerView.
    View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_chat_order_operating_info,
        parent, false);
    OrderOperatingInfoHolder orderOperatingInfoHolder = new OrderOperatingInfoHolder(contentView);
    return orderOperatingInfoHolder;

  }

  public void bindHolder(@NonNull OrderOperatingInfoHolder holder, int position) {

    // getItems() must hold only ServiceOpratingOrderExtra.FieldsDTO objects; anything else throws
    // ClassCastException here.
    holder.setData((ServiceOpratingOrderExtra.FieldsDTO)getItems().get(position));

  }


}
