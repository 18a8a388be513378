/*
 * Caches four child views of one inflated row: a large image plus the sender avatar, time and
 * name. The constructor resolves them once by id.
 */
package com.cyroza.im.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

public class ChatRecordImgHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView userIcon;
    public TextView senderTime;
    public TextView senderName;
    public SimpleDraweeView recordBigImage;

    public ChatRecordImgHolder(View itemView) {
        super(itemView);
        // Lookup order has no effect, since each findViewById call is independent of the others.
        recordBigImage = itemView.findViewById(R.id.record_big_image);
        userIcon = itemView.findViewById(R.id.user_icon_view);
        senderTime = itemView.findViewById(R.id.sender_time);
        senderName = itemView.findViewById(R.id.sender_name);
    }
}
