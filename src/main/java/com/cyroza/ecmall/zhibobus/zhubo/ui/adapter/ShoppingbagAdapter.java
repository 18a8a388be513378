/*
 * Backs a RecyclerView of shopping-bag goods for one live room, using a single
 * ShoppingbagViewHolder type for every row. Each holder gets the room id and the operation
 * listener when it is created, and bindItem passes the bean at the row's position to the holder's
 * bind. setItems replaces the list for a fresh load and appendItems adds to its end, and both
 * rebind every row.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ZbBaseHolder;
import com.cyroza.ecmall.zhibobus.zhubo.ui.livedata.ShoppingbagViewHolder;
import com.cyroza.ecmall.zhibobus.zhubo.view.ShoppingbagOperationListener;

import java.util.ArrayList;
import java.util.List;

public class ShoppingbagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final String roomId;
    private List<ZhuboShoppingbagBean> items;
    private ShoppingbagOperationListener listener; // 点击事件监听

    public ShoppingbagAdapter(Context context, String roomId, ShoppingbagOperationListener listener) {
        this.context = context;
        this.roomId = roomId;
        items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder only ever builds ShoppingbagViewHolder, which is
        // a ZbBaseHolder.
        bindItem((ZbBaseHolder)holder,position);
    }

    public ZbBaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ShoppingbagViewHolder(context, parent,roomId,listener);
    }

    public void bindItem(ZbBaseHolder holder, int position) {
        ZhuboShoppingbagBean Bean = items.get(position);
        holder.bind(Bean, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, 3, so RecyclerView may reuse any holder for any
        // position.
        return 3;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Null or empty input is ignored, leaving the current rows shown, so this method cannot empty
     * the list.
     */
    public void setItems(List<ZhuboShoppingbagBean> newItems) {
        if (newItems != null && newItems.size() > 0) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds a further batch after the existing rows without clearing them; null or empty input
     * changes nothing.
     */
    public void appendItems(List<ZhuboShoppingbagBean> newItems) {
        if (newItems != null && newItems.size() > 0) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }
}
