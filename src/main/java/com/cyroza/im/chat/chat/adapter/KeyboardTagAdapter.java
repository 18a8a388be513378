/*
 * Supplies tag items to a BaseArrayAdapter list, inflating one layout per tag and giving each
 * holder the listener passed to the constructor. createViewHolder and bindViewHolder delegate to
 * createHolder and bindHolder, which cast the holder and the item at each position read from
 * getItems.
 */
package com.cyroza.im.chat.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsResponse;
import com.cyroza.im.chat.chat.holder.KeyboardTagItemHolder;
import com.cyroza.im.customerservice.chat.view.cardadapter.listener.OnItemActionListener;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.adapter.BaseArrayAdapter;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.ItemViewHolder;
import com.cyroza.mim.R;

public class KeyboardTagAdapter extends BaseArrayAdapter {

    private OnItemActionListener tagListener;

    public KeyboardTagAdapter(OnItemActionListener tagListener) {
        this.tagListener = tagListener;
    }

    @Override
    public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindViewHolder(ItemViewHolder holder, int position) {
        bindHolder((KeyboardTagItemHolder) holder, position);
    }

    public KeyboardTagItemHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_msg_keyboard_tag_item,
                parent, false);
        return new KeyboardTagItemHolder(view, tagListener);
    }

    public void bindHolder(KeyboardTagItemHolder holderItem, int position) {
        // Each item in getItems must be a ChartKeyBoardTagBean, or this cast throws.
        holderItem.setData((ChatKeyBoardTagsResponse.ChartKeyBoardTagBean) getItems().get(position));
    }

    @Override
    public int getCount() {
        // Reports a fixed count however many items getItems holds.
        return 300;
    }

    @Override
    public void refresh() {
        // Refreshing passes a null column array to the varargs requestLayout, which forwards it
        // unchanged to the base class.
        requestLayout((int[]) null);
    }

    @Override
    public void requestLayout(int... columns) {
        super.requestLayout(columns);
    }
}
