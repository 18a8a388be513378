/*
 * Feeds a BaseListViewAdapter list of recommended goods into RecommendDetailProductHolder rows.
 * Each overridden hook casts the base ItemHolder and forwards to a typed helper.
 * createDetailHolder gives every holder a reference back to this adapter, which bindData later
 * calls through isLastItem to decide whether the row shows its bottom spacer. Items in getItems()
 * must be RecommendGoodListBean instances.
 */
package cn.cyroza.staff.buss.guide.historylist.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideVideoRecommendResponse;
import cn.cyroza.staff.buss.guide.historylist.ui.holder.RecommendDetailProductHolder;
import cn.cyroza.staff.buss.guide.ui.holder.ItemHolder;
import cn.cyroza.staff.buss.guide.ui.holder.adapter.BaseListViewAdapter;

public class RecommendDetailProductAdapter extends BaseListViewAdapter {

    private Context context;
    private String groupId,recordId,sellerId;

    @Override
    public void onItemClick(int position, ItemHolder holder) {
        bindDetailItem(position, (RecommendDetailProductHolder) holder);
    }

    @Override
    public void bindViewHolder(ItemHolder holder, int position) {
        bindDetailHolder((RecommendDetailProductHolder) holder, position);
    }

    @Override
    public ItemHolder createViewHolder(ViewGroup parent) {
        return createDetailHolder(parent);
    }

    public RecommendDetailProductAdapter(Context context) {
        this.context = context;
    }

    public void setParams(String groupId,String recordId,String sellerId){
        this.groupId = groupId;
        this.recordId = recordId;
        this.sellerId = sellerId;
    }

    public RecommendDetailProductHolder createDetailHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gu_historylist_recommend_detail_product_item, parent, false);
        RecommendDetailProductHolder holder = new RecommendDetailProductHolder(view);
        // This must happen before any bind, since bindData calls adapter.isLastItem and the holder
        // has no other route to the list.
        holder.setAdapter(this);
        return holder;
    }

    public void bindDetailHolder(@NonNull RecommendDetailProductHolder holder, final int position) {
        // If the base list holds any other type, this cast throws ClassCastException.
        final GuideVideoRecommendResponse.RecommendListBean.RecommendGoodListBean data = (GuideVideoRecommendResponse.RecommendListBean.RecommendGoodListBean) getItems().get(position);
        holder.bindData(data);
    }

    public void bindDetailItem(int position, RecommendDetailProductHolder holder) {
        // Naming super sends the click to the base handling; calling onItemClick here would
        // re-enter this override and recurse without end.
        super.onItemClick(position, holder);
    }

    public boolean isLastItem(GuideVideoRecommendResponse.RecommendListBean.RecommendGoodListBean data) {
        // indexOf matches by equals and returns the first hit. With three items, the one at index
        // 2 gives 2 == 3 - 1 and counts as last, while an equal copy appearing earlier would not.
        // On an empty list -1 == -1 is true.
        return getItems().indexOf(data) == (getItems().size() - 1);
    }
}
