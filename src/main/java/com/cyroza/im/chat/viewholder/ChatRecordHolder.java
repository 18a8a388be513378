/*
 * Caches five child views of one inflated row, found by id: sender avatar, time and name, plus a
 * record title and record content text. All lookups happen once here and are reused whenever the
 * holder is rebound.
 */
package com.cyroza.im.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

public class ChatRecordHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView userIcon;
    public TextView senderTime;
    public TextView senderName;
    public TextView msgRecordTitle;
    public TextView msgRecordContent;

    public ChatRecordHolder(View itemView) {
        super(itemView);
        userIcon = itemView.findViewById(R.id.user_icon_view);
        senderTime = itemView.findViewById(R.id.sender_time);
        senderName = itemView.findViewById(R.id.sender_name);
        msgRecordTitle = itemView.findViewById(R.id.msg_record_title);
        msgRecordContent = itemView.findViewById(R.id.msg_record_content);
    }
}
