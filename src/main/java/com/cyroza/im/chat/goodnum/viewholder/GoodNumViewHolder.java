/*
 * Caches five child views of a list row (a marker image, an icon image, and content, title and
 * time text views) so an adapter can fill them directly.
 */
package com.cyroza.im.chat.goodnum.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.mim.R;

public class GoodNumViewHolder extends RecyclerView.ViewHolder {

    public ImageView point;
    public SimpleDraweeView icon;
    public TextView content;
    public TextView title;
    public TextView time;

    /**
     * Each field is null if the inflated layout lacks the matching id, since findViewById returns
     * null for an id it cannot find.
     */
    public GoodNumViewHolder(View itemView) {
        super(itemView);
        point = itemView.findViewById(R.id.good_num_point);
        icon = itemView.findViewById(R.id.good_num_icon);
        content = itemView.findViewById(R.id.good_num_content);
        title = itemView.findViewById(R.id.good_num_title);
        time = itemView.findViewById(R.id.good_num_time);

    }
}
