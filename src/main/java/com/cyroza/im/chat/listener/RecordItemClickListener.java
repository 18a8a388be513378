package com.cyroza.im.chat.listener;

import android.view.View;

import com.cyroza.im.chat.chat.bean.ChatRecordBean;

/**
 * Receives a tap on a row of a chat record (a forwarded set of messages), with its position and
 * record item.
 */
public interface RecordItemClickListener {

    void onRecordItemClick(View view, int position, ChatRecordBean data);
}
