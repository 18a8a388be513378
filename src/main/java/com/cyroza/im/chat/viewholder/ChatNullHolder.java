/*
 * RecyclerView holder that wraps an item view and looks up no child views.
 */
package com.cyroza.im.chat.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChatNullHolder extends RecyclerView.ViewHolder {

    public ChatNullHolder(View itemView) {
        super(itemView);
    }
}
