/*
 * Caches seven child views of one inflated row: sender avatar, time and name, plus a video image,
 * progress text, length and name. All are found by id once, so rebinding a recycled holder needs
 * no further lookups.
 */
package com.cyroza.im.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

public class ChatRecordVideoHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView userIcon;
    public TextView senderTime;
    public TextView senderName;
    public SimpleDraweeView videoImg;
    public TextView progressText;
    public TextView videoLength;
    public TextView videoName;

    public ChatRecordVideoHolder(View itemView) {
        super(itemView);
        userIcon = itemView.findViewById(R.id.user_icon_view);
        senderTime = itemView.findViewById(R.id.sender_time);
        senderName = itemView.findViewById(R.id.sender_name);
        videoImg = itemView.findViewById(R.id.video_img);
        progressText = itemView.findViewById(R.id.progress_text);
        videoLength = itemView.findViewById(R.id.video_length);
        videoName = itemView.findViewById(R.id.video_name);
    }
}
