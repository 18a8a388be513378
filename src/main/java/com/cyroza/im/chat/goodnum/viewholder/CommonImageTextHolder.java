/*
 * Keeps references to a row's small icon image view and its text view, found by id when the holder
 * is created, so recycled rows skip repeated lookups.
 */
package com.cyroza.im.chat.goodnum.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

public class CommonImageTextHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView icon;
    public TextView text;

    public CommonImageTextHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.mit_common_icon);
        text = itemView.findViewById(R.id.mit_common_tv);
    }
}
