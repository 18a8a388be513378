/*
 * Renders task-card question entries in a RecyclerView. createHolder() inflates the one task-card
 * item layout for onCreateViewHolder(), and bindHolder() hands the item at the bound position to
 * the holder for onBindViewHolder(). With only one row kind, viewType plays no part.
 */
package com.cyroza.im.customerservice.chat.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.customerservice.chat.bean.extra.message.TaskQuestionMessage;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.RecyclerBaseAdapter;
import com.cyroza.im.customerservice.chat.view.recyclerholder.TaskRecyclerHolder;
import com.cyroza.mim.R;

public class ImTaskCardAdapter extends RecyclerBaseAdapter {

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindHolder((TaskRecyclerHolder) holder, position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @NonNull
  public TaskRecyclerHolder createHolder(@NonNull ViewGroup parent, int viewType) {
    // The row takes layout params from the parent, and attachToRoot false leaves attaching it to
    // RecyclerView.
    View contentView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.im_activity_chat_task_card_item, parent, false);
    TaskRecyclerHolder serviceActivityGoodHolder = new TaskRecyclerHolder(contentView);
    return serviceActivityGoodHolder;

  }

  public void bindHolder(@NonNull TaskRecyclerHolder holder, int position) {

    // Only TaskQuestionMessage items are accepted; any other entry throws ClassCastException at
    // this cast.
    holder.setData((TaskQuestionMessage) getItems().get(position));

  }


}
