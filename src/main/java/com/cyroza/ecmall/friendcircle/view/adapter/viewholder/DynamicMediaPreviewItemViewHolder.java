/*
 * Holds the two views of one picked media cell, the picture and the video mark, found once in the
 * constructor and exposed to the adapter through getters.
 */
package com.cyroza.ecmall.friendcircle.view.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.friendcircle.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A cell of the picked media grid (item_friend_circle_image_layout): the picture and the video
 * mark over it.
 */
public class DynamicMediaPreviewItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set from iv_dynamic_media and iv_dynamic_video_icon, so the cell layout must contain both
     * ids; the adapter decides whether the video mark shows.
     */
    private final SimpleDraweeView imageView;
    private final ImageView videoIcon;

    public DynamicMediaPreviewItemViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_dynamic_media);
        videoIcon = itemView.findViewById(R.id.iv_dynamic_video_icon);
    }

    public SimpleDraweeView getImageView() {
        return imageView;
    }

    public ImageView getVideoIcon() {
        return videoIcon;
    }
}
