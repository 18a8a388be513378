/*
 * Caches four child views of one inflated row: sender avatar, time and name, plus the text content
 * view. Each is found once by id and reused when the holder is rebound.
 */
package com.cyroza.im.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

public class ChatRecordTextHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView userIcon;
    public TextView senderTime;
    public TextView senderName;
    public TextView textContent;

    public ChatRecordTextHolder(View itemView) {
        super(itemView);
        userIcon = itemView.findViewById(R.id.user_icon_view);
        senderTime = itemView.findViewById(R.id.sender_time);
        senderName = itemView.findViewById(R.id.sender_name);
        textContent = itemView.findViewById(R.id.text_content);
    }
}
