/*
 * Builds the two kinds of logistics rows for a RecyclerView whose item and view-type handling
 * comes from RecyclerBaseTypeAdapter. This class only supplies onCreateViewHolder(), which
 * delegates to createHolder() to pick a layout and holder from viewType.
 */
package com.cyroza.im.customerservice.chat.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.RecyclerBaseTypeAdapter;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.holder.RecyclerBaseTypeHolder;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.model.RecyclerBaseType;
import com.cyroza.im.customerservice.chat.view.recyclerholder.LogisticsBottomHolder;
import com.cyroza.im.customerservice.chat.view.recyclerholder.LogisticsTopHolder;
import com.cyroza.mim.R;

public class LogisticsAdapter extends RecyclerBaseTypeAdapter {


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @SuppressWarnings("unchecked")
  public RecyclerBaseTypeHolder<? extends RecyclerBaseType> createHolder(ViewGroup parent, int viewType) {
    RecyclerBaseTypeHolder viewHolder = null;
    // viewType 0 gives the top-card row in a LogisticsTopHolder, 1 gives the center-card layout in
    // a LogisticsBottomHolder; any other value leaves viewHolder null and returns it.
    if (viewType == 0) {
      // Inflating with a null root means the layout's root layout_* attributes are not turned into
      // layout params for the row.
      View contentView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.im_chat_msg_logisctis_item_top_card, null);
      viewHolder = new LogisticsTopHolder(contentView);
    } else if (viewType == 1) {
      View contentView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.im_chat_msg_logisctis_item_center_card, null);
      viewHolder = new LogisticsBottomHolder(contentView);
    }
    return viewHolder;
  }

}
