package com.cyroza.im.chat.listener;

import android.view.View;

/**
 * Receives a tap on a list row, with its position and item.
 */
public interface ItemClickListener<T> {

    void onItemClick(View v, int position, T item);
}
