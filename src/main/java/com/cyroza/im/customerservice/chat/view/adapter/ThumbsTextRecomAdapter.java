/*
 * Lists recommendation entries, binding each ReCommendMessage item to a TextRecomHolder inflated
 * from one layout, whatever the view type.
 */
package com.cyroza.im.customerservice.chat.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.customerservice.chat.bean.extra.message.ReCommendMessage;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.RecyclerBaseAdapter;
import com.cyroza.im.customerservice.chat.view.recyclerholder.TextRecomHolder;
import com.cyroza.mim.R;

public class ThumbsTextRecomAdapter
        extends RecyclerBaseAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindHolder((TextRecomHolder) holder, pos);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    public TextRecomHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_msg_thumbs_recom_item_card, null);
        return new TextRecomHolder(view);
    }

    public void bindHolder(TextRecomHolder holder, int pos) {
        // The holder receives the item together with the list's total count from getItemCount().
        // pos is used only to pick the item, and an item that is not a ReCommendMessage makes the
        // cast throw.
        holder.bindWithPosition((ReCommendMessage)(getItems().get(pos)),getItemCount());
    }
}
