/*
 * Supplies rows for a recommended-products card built on BaseArrayAdapter, in two kinds: viewType
 * 0 is a product item bound from a CommendItemMessage, and viewType 1 is a change row bound from
 * CommendProductExtra.ChangeProducts. createViewHolder() picks layout and holder class, and
 * bindViewHolder() picks the item cast from the holder's class, so the item at a position must
 * match the holder made for its view type. refresh() and getCount() override the base adapter's
 * behaviour.
 */
package com.cyroza.im.customerservice.chat.view.cardadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.im.customerservice.chat.bean.extra.CommendProductExtra;
import com.cyroza.im.customerservice.chat.bean.extra.message.CommendItemMessage;
import com.cyroza.im.customerservice.chat.view.arrayholder.CommendChangeItemHolder;
import com.cyroza.im.customerservice.chat.view.arrayholder.CommendProductItemHolder;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.adapter.BaseArrayAdapter;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.ItemViewHolder;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;
import com.cyroza.mim.R;

public class CommendProductAdapter extends BaseArrayAdapter<BaseTabModel, ItemViewHolder<? extends BaseTabModel>> {


    @Override
    public ItemViewHolder<? extends BaseTabModel> createViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder<? extends BaseTabModel> viewHolder = null;
        // Any viewType other than 0 or 1 leaves viewHolder null and returns null.
        if (viewType == 0) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_msg_commend_product_item_card_left,
                parent, false);
            viewHolder = new CommendProductItemHolder(contentView);
        } else if (viewType == 1) {
            View contentView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.im_chat_msg_commend_product_item_card_left_two, parent, false);
            viewHolder = new CommendChangeItemHolder(contentView);
        }
        return viewHolder;
    }

    @Override
    public void bindViewHolder(ItemViewHolder<? extends BaseTabModel> holder, int position) {
        // A holder of neither class is left unbound.
        if (holder instanceof CommendProductItemHolder) {
            CommendItemMessage message = (CommendItemMessage) getItems().get(position);
            ((CommendProductItemHolder) holder).setData(message);
        } else if (holder instanceof CommendChangeItemHolder) {
            CommendProductExtra.ChangeProducts products = (CommendProductExtra.ChangeProducts) getItems().get(position);
            ((CommendChangeItemHolder) holder).setData(products);
        }
    }

    @Override
    public void refresh() {
        // The int[] cast makes the call pass a null array rather than the empty array a
        // no-argument requestLayout() would pass.
        requestLayout((int[]) null);
    }

    @Override
    public void requestLayout(int... position) {
        super.requestLayout(position);
    }

    /**
     * Reports a fixed 300 regardless of how many items getItems() holds.
     */
    @Override
    public int getCount() {
        return 300;
    }
}
