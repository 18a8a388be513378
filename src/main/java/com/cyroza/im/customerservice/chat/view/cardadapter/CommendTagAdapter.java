/*
 * Builds tag rows for a tag card built on BaseArrayAdapter. createViewHolder() inflates one layout
 * through createHolder() and gives each holder the OnItemActionListener passed to the constructor,
 * and bindViewHolder() feeds the ItemMessage at the position to that holder via bindHolder(). All
 * holders share that one listener, and a null listener is handed on to them as is.
 */
package com.cyroza.im.customerservice.chat.view.cardadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.im.customerservice.chat.bean.extra.message.ItemMessage;
import com.cyroza.im.customerservice.chat.view.arrayholder.CommendTagItemHolder;
import com.cyroza.im.customerservice.chat.view.cardadapter.listener.OnItemActionListener;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.adapter.BaseArrayAdapter;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.ItemViewHolder;
import com.cyroza.mim.R;

public class CommendTagAdapter extends BaseArrayAdapter {

    private OnItemActionListener listener;

    @Override
    public void bindViewHolder(ItemViewHolder holder, int position) {
        bindHolder((CommendTagItemHolder) holder, position);
    }

    @Override
    public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CommendTagAdapter(OnItemActionListener listener) {
        this.listener = listener;
    }

    public CommendTagItemHolder createHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_msg_commend_tag_item_card_left,
            parent, false);
        return new CommendTagItemHolder(contentView, listener);
    }

    public void bindHolder(CommendTagItemHolder holder, int position) {
        // Items must be ItemMessage objects; any other class throws ClassCastException here.
        ItemMessage message = (ItemMessage) this.getItems().get(position);
        holder.setData(message);
    }

    @Override
    public void refresh() {
        // The int[] cast passes a null array, not the empty array an argument-less requestLayout()
        // call would produce.
        requestLayout((int[]) null);
    }

    @Override
    public void requestLayout(int... position) {
        super.requestLayout(position);
    }

    @Override
    public int getCount() {
        // A fixed 300 is returned, independent of the size of getItems().
        return 300;
    }
}
