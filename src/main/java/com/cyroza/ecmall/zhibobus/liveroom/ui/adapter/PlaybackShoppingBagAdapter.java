/*
 * Lists a playback's goods in a RecyclerView and turns taps into EventBus events. The first tap on
 * an item marks it as the only folded item, refreshes the list and posts a GoodsClickSeekEvent
 * carrying that item's explanation start time. A tap on an item that is already folded instead
 * posts a SendMsgEvent with its link. Fold state lives on the ShoppingbagBean objects themselves,
 * so it lasts as long as those objects do.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.liveroom.bean.event.GoodsClickSeekEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.SendMsgEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.PlaybackShoppingBagHolder;
import com.cyroza.ecmall.zhibobus.liveroom.ui.holder.ZbBaseHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlaybackShoppingBagAdapter extends RecyclerView.Adapter {
    private List<ShoppingbagBean> items;
    private final Context context;
    /**
     * Passed to every holder this adapter creates.
     */
    private final String sourceId;
    private boolean foldEnabled;

    public ZbBaseHolder createHolder(ViewGroup parent, int position) {
        return new PlaybackShoppingBagHolder(context, parent, sourceId);
    }

    public void bindHolder(ZbBaseHolder holder, final int position) {
            final ShoppingbagBean item = items.get(position);
            holder.bindData(item, position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (item.isFold) {
                        // SendMsgEvent gets 1 with activityLink for type 1 goods, and 0 with
                        // appLink otherwise.
                        if (item.type == 1) {
                            EventBus.getDefault().post(new SendMsgEvent(1, item.activityLink));
                        } else {
                            EventBus.getDefault().post(new SendMsgEvent(0, item.appLink));
                        }
                    } else {
                        // Rewrites isFold on every item; with three items and position 1, the
                        // flags become false, true, false.
                        setFoldedIndex(position);

                        //事件跳转到选中的商品讲解点
                        postGoodsClickSeek(item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
    }

    //事件跳转到选中的商品讲解点
    private void postGoodsClickSeek(ShoppingbagBean item) {
        // Goods without goodsExplain are still folded but post no seek.
        if (item != null && item.goodsExplain != null) {
            GoodsClickSeekEvent event = new GoodsClickSeekEvent();
            event.startTime = item.goodsExplain.startTime;
            // Marks the seek as coming from this list.
            event.isFromVerticalShoppingBag = false;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public PlaybackShoppingBagAdapter(Context context, String sourceId, boolean foldEnabled) {
        this.context = context;
        this.sourceId = sourceId;
        this.foldEnabled = foldEnabled;
        items = new ArrayList<>();
    }

    public void setItems(List<ShoppingbagBean> items) {
        // A null or empty list keeps the current items.
        if (null != items && items.size() > 0) {
            this.items.clear();
                this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ZbBaseHolder) holder, position);
    }

    private void setFoldedIndex(int index) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isFold = i == index;
        }
        notifyDataSetChanged();
    }
}
