/*
 * Wraps one item view, remembers the position it was last bound to, and offers typed lookups of
 * child views within it.
 */
package com.cyroza.mobile.widget.flow.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;

/**
 * view holder
 */
public class FlowViewHolder {
    private View itemView;
    private int position;

    public FlowViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
     * where the caller assigns the result.
     */
    public <T extends View> T findView(@IdRes int id) {
        //noinspection unchecked
        return  (T) itemView.findViewById(id);
    }

    public TextView findTextView(@IdRes int id) {
        return findView(id);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
