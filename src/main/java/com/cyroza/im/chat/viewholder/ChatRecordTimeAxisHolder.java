/*
 * Caches the single time_axis TextView of a row; unlike the other holders here it has no avatar or
 * sender fields.
 */
package com.cyroza.im.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mim.R;

public class ChatRecordTimeAxisHolder extends RecyclerView.ViewHolder {

    public TextView timeAxis;

    public ChatRecordTimeAxisHolder(View itemView) {
        super(itemView);
        timeAxis = itemView.findViewById(R.id.time_axis);
    }
}
