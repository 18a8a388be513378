package com.cyroza.im.chat.factory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.goodnum.viewholder.BigImageTextHolder;
import com.cyroza.im.chat.goodnum.viewholder.CommonImageTextHolder;

/**
 * The rows of a multi-item image-text message: 100 the first, big picture, 101 the others; no
 * holder for another type.
 */
public class ChatHolderFactoryImpl implements ChatHolderFactory {

    @Override
    public RecyclerView.ViewHolder createViewHolder(int viewType, View itemView) {
        switch (viewType) {
            case 100:
                return new BigImageTextHolder(itemView);
            case 101:
                return new CommonImageTextHolder(itemView);
            default:
                return null;
        }
    }
}
