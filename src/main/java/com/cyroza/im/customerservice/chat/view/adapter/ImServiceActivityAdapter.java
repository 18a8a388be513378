/*
 * Lists the goods of a recommended service activity in a RecyclerView. onCreateViewHolder() builds
 * one goods row through createHolder(), and onBindViewHolder() sends the item at the bound
 * position to that row via bindHolder(). There is a single row type, so viewType is not used.
 */
package com.cyroza.im.customerservice.chat.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.customerservice.chat.bean.extra.ServiceRecommendActivityExtra;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.RecyclerBaseAdapter;
import com.cyroza.im.customerservice.chat.view.recyclerholder.ServiceActivityGoodHolder;
import com.cyroza.mim.R;

public class ImServiceActivityAdapter extends RecyclerBaseAdapter {

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindHolder((ServiceActivityGoodHolder)holder,position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createHolder(parent,viewType);
  }

  @NonNull
  public ServiceActivityGoodHolder createHolder(@NonNull ViewGroup parent, int viewType) {
    // The parent is given only for layout params; attachToRoot false leaves adding the row to
    // RecyclerView.
    View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_mes_include_order_operation_goods,
        parent, false);
    ServiceActivityGoodHolder serviceActivityGoodHolder = new ServiceActivityGoodHolder(contentView);
    return serviceActivityGoodHolder;

  }

  public void bindHolder(@NonNull ServiceActivityGoodHolder holder, int position) {

    // Items are expected to be ServiceRecommendActivityExtra.ProdsDTO; any other class fails this
    // cast with ClassCastException.
    holder.setData((ServiceRecommendActivityExtra.ProdsDTO)getItems().get(position));

  }


}
