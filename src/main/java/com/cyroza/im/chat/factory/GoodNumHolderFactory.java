package com.cyroza.im.chat.factory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.goodnum.viewholder.GoodNumViewHolder;

/**
 * The rows of the service numbers' list: one kind of row.
 */
public class GoodNumHolderFactory implements ChatHolderFactory {

    @Override
    public RecyclerView.ViewHolder createViewHolder(int viewType, View itemView) {
        return new GoodNumViewHolder(itemView);
    }
}
