/*
 * Supplies RecommendHolder rows for a list of recommendation records held by BaseListViewAdapter.
 * The base class drives createViewHolder, bindViewHolder and onItemClick. Each override casts to
 * RecommendHolder and forwards to a typed helper, and binding expects getItems() to hold
 * RecommendListBean entries.
 */
package cn.cyroza.staff.buss.guide.historylist.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideVideoRecommendResponse;
import cn.cyroza.staff.buss.guide.historylist.ui.holder.RecommendHolder;
import cn.cyroza.staff.buss.guide.ui.holder.ItemHolder;
import cn.cyroza.staff.buss.guide.ui.holder.adapter.BaseListViewAdapter;

public class RecommendProductAdapter extends BaseListViewAdapter {
    private Context context;

    @Override
    public void onItemClick(int position, ItemHolder holder) {
        bindRecommendItem(position, (RecommendHolder) holder);
    }

    @Override
    public void bindViewHolder(ItemHolder holder, int position) {
        bindRecommendHolder((RecommendHolder) holder, position);
    }

    @Override
    public ItemHolder createViewHolder(ViewGroup parent) {
        return createRecommendHolder(parent);
    }

    public RecommendProductAdapter(Context context) {
        this.context = context;
    }

    public RecommendHolder createRecommendHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gu_historylist_recommend_product_item_layout, parent, false);
        RecommendHolder holder = new RecommendHolder(view);
        // Links the holder to this adapter before it is bound.
        holder.setAdapter(this);
        return holder;
    }

    public void bindRecommendHolder(@NonNull RecommendHolder holder, final int position) {
        // If the list holds another type, the cast throws ClassCastException.
        final GuideVideoRecommendResponse.RecommendListBean data = (GuideVideoRecommendResponse.RecommendListBean) getItems().get(position);
        holder.bindData(data);
    }

    public void bindRecommendItem(int position, RecommendHolder holder) {
        // Naming super reaches the base click handling; calling onItemClick would loop back into
        // this class's override.
        super.onItemClick(position, holder);
    }
}
