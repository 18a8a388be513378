/*
 * Builds keyboard tag rows on BaseArrayAdapter. createViewHolder() inflates the keyboard-tag item
 * layout through createHolder() and gives each holder the OnItemActionListener taken by the
 * constructor, while bindViewHolder() passes the KeyboardTagMsg.OperType at the position to that
 * holder via bindHolder(). Every holder shares the same listener, which is passed on unchanged
 * even if null.
 */
package com.cyroza.im.customerservice.chat.view.cardadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.im.customerservice.chat.bean.msg.KeyboardTagMsg;
import com.cyroza.im.customerservice.chat.view.arrayholder.KeyboardTagItemHolder;
import com.cyroza.im.customerservice.chat.view.cardadapter.listener.OnItemActionListener;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.adapter.BaseArrayAdapter;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.ItemViewHolder;
import com.cyroza.mim.R;

public class KeyboardTagAdapter extends BaseArrayAdapter {

    private OnItemActionListener listener;

    @Override
    public void bindViewHolder(ItemViewHolder holder, int position) {
        bindHolder((KeyboardTagItemHolder) holder, position);
    }

    @Override
    public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public KeyboardTagAdapter(OnItemActionListener listener) {
        this.listener = listener;
    }

    public KeyboardTagItemHolder createHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_msg_keyboard_tag_item,
            parent, false);
        return new KeyboardTagItemHolder(contentView, listener);
    }

    public void bindHolder(KeyboardTagItemHolder holder, int position) {
        // getItems() must hold only KeyboardTagMsg.OperType objects; others throw
        // ClassCastException at this cast.
        KeyboardTagMsg.OperType message = (KeyboardTagMsg.OperType) this.getItems().get(position);
        holder.setData(message);
    }


    @Override
    public void refresh() {
        // Casting null to int[] sends a null array instead of the empty array a bare
        // requestLayout() would send.
        requestLayout((int[]) null);
    }

    @Override
    public void requestLayout(int... position) {
        super.requestLayout(position);
    }

    @Override
    public int getCount() {
        // Always reports 300, whatever the number of items in getItems().
        return 300;
    }
}
