/*
 * Feeds a RecyclerView of live-room goods data in which each item bean carries its own viewType,
 * so one list can mix a header, goods rows and an end row. getItemViewType reads that field, and
 * onCreateViewHolder and onBindViewHolder switch on the same three values. The header is handed
 * the room info response plus the refresh listener, while goods and end rows get the goods data.
 * setItems replaces the whole list at once.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuBoLiveGoodsAdapterBean;
import com.cyroza.ecmall.zhibobus.zhubo.listener.LiveDataRefreshListener;
import com.cyroza.ecmall.zhibobus.zhubo.ui.livedata.GoodsEndViewHolder;
import com.cyroza.ecmall.zhibobus.zhubo.ui.livedata.LiveDataHeaderHolder;
import com.cyroza.ecmall.zhibobus.zhubo.ui.livedata.LiveGoodsViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品明细 adapter
 */
public class LiveGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private LiveDataRefreshListener presenter;
    private List<ZhuBoLiveGoodsAdapterBean> items;

    /**
     * Passed to the header and goods holders; in LiveGoodsViewHolder it selects 10dp instead of
     * 15dp right margins.
     */
    boolean compact;

    public LiveGoodsAdapter(Context context, LiveDataRefreshListener presenter, boolean compact) {
        this.context = context;
        this.presenter = presenter;
        items = new ArrayList<>();
        this.compact = compact;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) { // 头部
            return new LiveDataHeaderHolder(context, parent, presenter, compact);
        } else if (viewType == 1) { // 商品
            return new LiveGoodsViewHolder(context, parent, compact);
        } else if (viewType == 2){ // 结尾项
            return new GoodsEndViewHolder(context, parent);
        }
        // Any viewType other than 0, 1 or 2 yields null here, so every bean must carry one of
        // those three values.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from the same bean as the data, so each cast below matches the holder
        // that onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        ZhuBoLiveGoodsAdapterBean bean = items.get(position);
        if (viewType == 0) { // 头部
            LiveDataHeaderHolder itemHolder = (LiveDataHeaderHolder) holder;
            itemHolder.bind(bean.liveRoomInfoResponse, position);
        } else if (viewType == 1) { // 商品
            LiveGoodsViewHolder itemHolder = (LiveGoodsViewHolder) holder;
            itemHolder.bind(bean.goodsData, position);
        } else if (viewType == 2){ // 结尾项
            GoodsEndViewHolder itemHolder = (GoodsEndViewHolder) holder;
            itemHolder.bind(bean.goodsData, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * A null or empty list is ignored and the old rows stay on screen. Otherwise the list is
     * swapped wholesale and every row is rebound.
     */
    public void setItems(List<ZhuBoLiveGoodsAdapterBean> newItems) {
        if (newItems != null && newItems.size() > 0) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }
}
