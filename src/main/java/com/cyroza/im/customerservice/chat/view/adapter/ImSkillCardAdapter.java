/*
 * Renders skill-card question entries in a RecyclerView. onCreateViewHolder() goes through
 * createHolder() to inflate a single skill-card item layout, and onBindViewHolder() goes through
 * bindHolder() to give the holder the item at its position. viewType is ignored because every row
 * looks the same.
 */
package com.cyroza.im.customerservice.chat.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.customerservice.chat.bean.extra.message.SkillcardQuestionMessage;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.RecyclerBaseAdapter;
import com.cyroza.im.customerservice.chat.view.recyclerholder.SkillRecyclerHolder;
import com.cyroza.mim.R;

public class ImSkillCardAdapter extends RecyclerBaseAdapter {

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindHolder((SkillRecyclerHolder) holder, position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @NonNull
  public SkillRecyclerHolder createHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToRoot false keeps the parent's layout params on the row but lets RecyclerView add it.
    View contentView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.im_activity_chat_skill_card_item, parent, false);
    SkillRecyclerHolder serviceActivityGoodHolder = new SkillRecyclerHolder(contentView);
    return serviceActivityGoodHolder;

  }

  public void bindHolder(@NonNull SkillRecyclerHolder holder, int position) {

    // Each entry in getItems() has to be a SkillcardQuestionMessage, otherwise this cast throws
    // ClassCastException.
    holder.setData((SkillcardQuestionMessage) getItems().get(position));

  }


}
