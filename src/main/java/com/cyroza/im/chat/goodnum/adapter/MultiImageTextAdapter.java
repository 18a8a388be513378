/*
 * Feeds a RecyclerView of image-and-text entries, each a MultiTextImageBean, where the first row
 * uses a large-image layout and every other row a compact one. getItemViewType picks type 100 or
 * 101 from the position, onCreateViewHolder inflates the matching layout and hands it to the
 * ChatHolderFactory, and onBindViewHolder fills the holder with the bean's bottom title and image.
 * The bean list and the optional click listener are fields read on every bind.
 */
package com.cyroza.im.chat.goodnum.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.factory.ChatHolderFactory;
import com.cyroza.im.chat.factory.ChatHolderFactoryImpl;
import com.cyroza.im.chat.goodnum.data.MultiTextImageBean;
import com.cyroza.im.chat.goodnum.viewholder.BigImageTextHolder;
import com.cyroza.im.chat.goodnum.viewholder.CommonImageTextHolder;
import com.cyroza.im.chat.listener.ItemClickListener;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.List;

/**
 * Feature(描述)
 * 多图文适配器类
 */
public class MultiImageTextAdapter extends RecyclerView.Adapter{

    private List<MultiTextImageBean> beans;
    private ItemClickListener<MultiTextImageBean> clickListener;

    /**
     * Turns a view type and an inflated view into a concrete holder, which onBindViewHolder then
     * tells apart by class.
     */
    private ChatHolderFactory viewHolderFactory;

    public MultiImageTextAdapter() {
        viewHolderFactory = new ChatHolderFactoryImpl();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // These cases must match the values from getItemViewType; any other type leaves v null and
        // passes null to the factory.
        switch (viewType) {
            case 100:
                v = inflater.inflate(R.layout.item_big_image_text, parent, false);
                break;
            case 101:
                v = inflater.inflate(R.layout.item_common_image_text, parent, false);
                break;
        }
        return viewHolderFactory.createViewHolder(viewType,v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int curPos) {
        if (holder == null) {
            return;
        }

        final MultiTextImageBean bean = beans.get(curPos);
        if (bean == null) {
            return;
        }
        // Binding is chosen by the holder's class, not the position, so a holder of any other
        // class gets only the click listener below.
        if(holder instanceof BigImageTextHolder) {
            ((BigImageTextHolder) holder).content.setText(bean.getBottomTitle());
            ImageLoader2.loadImage(holder.itemView.getContext(), ((BigImageTextHolder) holder).bigPic, bean.getImageUrl());
        } else if(holder instanceof CommonImageTextHolder) {
            ((CommonImageTextHolder) holder).text.setText(bean.getBottomTitle());
            ImageLoader2.loadImage(holder.itemView.getContext(), ((CommonImageTextHolder) holder).icon, bean.getImageUrl());
        }
        if (clickListener != null) {
            // The listener captures curPos and bean as they were at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, curPos, bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is 0 when ListUtils reports the list empty, otherwise the list size.
        return ListUtils.isEmpty(beans)? 0 : beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 第一项使用大图样式，其余使用普通样式
        if (position == 0) {
            // Example: with three beans the types run 100, 101, 101, so only index 0 inflates the
            // big layout.
            return 100;
        } else {
            return 101;
        }
    }
}
