/*
 * Caches five child views of one inflated row, found by id: sender avatar, time and name, plus a
 * location title and a detail text. The constructor looks them up once so binding code can set
 * them directly.
 */
package com.cyroza.im.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

public class ChatRecordLocationHolder extends RecyclerView.ViewHolder {


    public SimpleDraweeView userIcon;
    public TextView senderTime;
    public TextView senderName;
    public TextView locationTitle;
    public TextView locationDetail;

    public ChatRecordLocationHolder(View itemView) {
        super(itemView);
        userIcon = itemView.findViewById(R.id.user_icon_view);
        senderTime = itemView.findViewById(R.id.sender_time);
        senderName = itemView.findViewById(R.id.sender_name);
        locationTitle = itemView.findViewById(R.id.location_title);
        locationDetail = itemView.findViewById(R.id.location_detail);
    }
}
