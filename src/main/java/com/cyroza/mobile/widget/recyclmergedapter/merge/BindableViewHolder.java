/*
 * A generic view holder that passes its item view straight to RecyclerView.ViewHolder.
 */
package com.cyroza.mobile.widget.recyclmergedapter.merge;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BindableViewHolder<T> extends RecyclerView.ViewHolder {
    public BindableViewHolder(View itemView) {
        super(itemView);
    }

}
