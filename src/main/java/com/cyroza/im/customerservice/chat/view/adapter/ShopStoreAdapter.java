/*
 * Shows the entries of a shop-store card as a list, one ShopStoreItemHolder per
 * ShopStoreExtra.ShopStoreItemExtra item, on a single layout whatever the view type.
 */
package com.cyroza.im.customerservice.chat.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.customerservice.chat.bean.extra.ShopStoreExtra;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.RecyclerBaseAdapter;
import com.cyroza.im.customerservice.chat.view.recyclerholder.ShopStoreItemHolder;
import com.cyroza.mim.R;

public class ShopStoreAdapter
        extends RecyclerBaseAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindHolder((ShopStoreItemHolder) holder, pos);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    public ShopStoreItemHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_msg_shop_store_item_top_card, null);
        return new ShopStoreItemHolder(view);
    }

    /**
     * Visibility is set on both branches because holders are recycled: a holder that was last and
     * hid its phone line must show it again when rebound higher up. With three items, positions 0
     * and 1 show the line and position 2 hides it.
     */
    public void bindHolder(ShopStoreItemHolder holder, int pos) {
        holder.setData((ShopStoreExtra.ShopStoreItemExtra)(getItems().get(pos)));
        if(pos==getItemCount()-1){
            holder.setPhoneLineVisibility(View.GONE);
        }else{
            holder.setPhoneLineVisibility(View.VISIBLE);
        }
    }
}
