package com.cyroza.im.chat.factory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes the view holder of a list row from its inflated view; the lists that have one kind of row
 * ask without a view type.
 */
public interface ChatHolderFactory {

    RecyclerView.ViewHolder createViewHolder(int viewType, View itemView);

    default RecyclerView.ViewHolder createViewHolder(View itemView) {
        return createViewHolder(0, itemView);
    }
}
