/*
 * Callback run when a keyboard item is clicked, given the item, its key and the current chat info.
 */
package com.cyroza.im.config.keyboardconfig.builder;

import android.content.Context;

import com.cyroza.im.config.keyboardconfig.bean.KeyBoardItem;
import com.cyroza.im.config.message.bean.ChatInfo;

public interface KeyBoardItemListener {

    public void onItemClick(Context context, int key, KeyBoardItem item, ChatInfo info);
}
