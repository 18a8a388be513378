package com.cyroza.ecmall.zhibobus.zhubo.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ZbBaseHolder;
import com.cyroza.ecmall.zhibobus.zhubo.ui.holder.ZhuBoShoppingbagHolder;
import com.cyroza.ecmall.zhibobus.zhubo.view.ShoppingbagOperationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's goods (goods pool and shopping bag): a ZhuBoShoppingbagHolder a row, whose buttons
 * tell the listener what to do with its goods.
 */
public class ZhuboShoppingbagAdapter extends RecyclerView.Adapter<ZbBaseHolder> {
    private final Context context;
    private final ShoppingbagOperationListener listener;
    private final List<ZhuboShoppingbagBean> items = new ArrayList<>();

    public ZhuboShoppingbagAdapter(Context context, ShoppingbagOperationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ZbBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ZhuBoShoppingbagHolder(context, parent, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ZbBaseHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Shows these goods in place of the ones shown. */
    public void setItems(List<ZhuboShoppingbagBean> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /** Adds a page of goods after the ones shown. */
    public void addItems(List<ZhuboShoppingbagBean> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }
}
