/*
 * Caches references to six child views of one inflated row, found by id, so binding code can fill
 * avatar, sender, time and card logo, title and text without repeated lookups.
 */
package com.cyroza.im.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

public class ChatRecordCardHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView userIcon;
    public TextView senderTime;
    public TextView senderName;
    public SimpleDraweeView cardLogo;
    public TextView cardTitle;
    public TextView cardContent;

    public ChatRecordCardHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the layout lacks an id, so the inflated layout must
        // contain all six ids.
        userIcon = itemView.findViewById(R.id.user_icon_view);
        senderTime = itemView.findViewById(R.id.sender_time);
        senderName = itemView.findViewById(R.id.sender_name);
        cardLogo = itemView.findViewById(R.id.card_logo);
        cardTitle = itemView.findViewById(R.id.card_title);
        cardContent = itemView.findViewById(R.id.card_content);
    }
}
