/*
 * Callback for a tap or a long press on a row, given its view, position and GoodNumItem.
 */
package com.cyroza.im.chat.goodnum.listener;

import android.view.View;

import com.cyroza.im.chat.goodnum.data.GoodNumItem;

public interface GoodNumClickListener {

    void onGoodNumClick(View v, int position, GoodNumItem goodNumItem);
    void onGoodNumLongClick(View v, int position, GoodNumItem goodNumItem);
}
