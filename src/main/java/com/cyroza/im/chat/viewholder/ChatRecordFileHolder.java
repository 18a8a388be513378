/*
 * Caches seven child views of one inflated row: sender avatar, time and name, plus file logo,
 * progress text, size and name. The constructor resolves all of them once, so a recycled holder
 * reuses them on every bind.
 */
package com.cyroza.im.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

public class ChatRecordFileHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView userIcon;
    public TextView senderTime;
    public TextView senderName;
    public SimpleDraweeView fileLogo;
    public TextView progressText;
    public TextView fileSize;
    public TextView fileName;

    public ChatRecordFileHolder(View itemView) {
        super(itemView);
        userIcon = itemView.findViewById(R.id.user_icon_view);
        senderTime = itemView.findViewById(R.id.sender_time);
        senderName = itemView.findViewById(R.id.sender_name);
        fileLogo = itemView.findViewById(R.id.file_logo);
        // progressText and the other fields are null if the layout passed in lacks their ids.
        progressText = itemView.findViewById(R.id.progress_text);
        fileSize = itemView.findViewById(R.id.file_size);
        fileName = itemView.findViewById(R.id.file_name);
    }
}
