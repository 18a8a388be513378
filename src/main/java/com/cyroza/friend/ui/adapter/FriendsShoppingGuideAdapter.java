/*
 * RecyclerView adapter that shows one row per shopping-guide search result: an avatar, a status
 * tag colored by agentStatus, a nickname, an optional position title and a single-row flow of
 * category labels. onCreateViewHolder hands off to inflateViewHolder, and onBindViewHolder casts
 * the holder and hands off to bindGuideItem, which finishes by calling bindLabels. The guides list
 * is read on every bind and every size query, so the rows follow whatever the caller puts in it.
 * The labelAdapter field is replaced on each bind, so rows do not share one label adapter.
 */
package com.cyroza.friend.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.frame.image.FrescoDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.pullrefresh.utils.DensityUtils;
import com.cyroza.friend.R;
import com.cyroza.friend.model.bean.FriendGroupVideoSearchBean;
import com.cyroza.mobile.widget.flow.FlowView;
import com.cyroza.mobile.widget.flow.adapter.SimpleFlowAdapter;

import java.util.List;

public class FriendsShoppingGuideAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference; changes to it show up only after the caller notifies the adapter, as
     * RecyclerView requires.
     */
    private List<FriendGroupVideoSearchBean.GroupVideoSearchBean> guides;
    /**
     * Refers only to the label adapter of the most recently bound row, because bindLabels creates
     * a new one on each bind.
     */
    private FriendsGuideDetailLabelAdapter labelAdapter;

    public FriendsShoppingGuideAdapter(Context context, List<FriendGroupVideoSearchBean.GroupVideoSearchBean> guides) {
        this.context = context;
        this.guides = guides;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return inflateViewHolder(parent, viewType);
    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the XML layout params apply.
        view = LayoutInflater.from(context).inflate(R.layout.friends_item_search_guide, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this class's ViewHolder.
        bindGuideItem((ViewHolder) holder, position);
    }

    public void bindGuideItem(@NonNull ViewHolder holder, int position) {
        ImageUtils.getInstance(context).loadImage(guides.get(position).logo, holder.mShopGuiderImage, R.drawable.comm_sales_default);
        // agentStatus is compared as text: "1" gives a green online tag, "0" a grey offline tag,
        // and anything else, null included, a grey unknown tag; calling equals on the literal
        // keeps a null status from throwing.
        if ("1".equals(guides.get(position).agentStatus)) {
            holder.serviceStatus.setText("[在线]");
            holder.serviceStatus.setTextColor(Color.parseColor("#FF09BB07"));
        } else if ("0".equals(guides.get(position).agentStatus)) {
            holder.serviceStatus.setText("[离线]");
            holder.serviceStatus.setTextColor(Color.parseColor("#FF919599"));
        } else {
            holder.serviceStatus.setText("[未知]");
            holder.serviceStatus.setTextColor(Color.parseColor("#FF919599"));
        }
        holder.mShopGuiderName.setText(guides.get(position).nick);
        // TextUtils.isEmpty treats null and "" alike; INVISIBLE keeps the title's space in the
        // row, and both branches set visibility because recycled rows keep their last state.
        if (!TextUtils.isEmpty(guides.get(position).positionName)) {
            holder.tvGoldGuide.setVisibility(View.VISIBLE);
            holder.tvGoldGuide.setText(guides.get(position).positionName);
        } else {
            holder.tvGoldGuide.setVisibility(View.INVISIBLE);
        }
        bindLabels(guides.get(position).categoryLabelList, holder);
    }

    /**
     * Builds a new label adapter for every bind so a recycled row never shows the previous item's
     * labels; each label is drawn as 12sp dark text on white.
     */
    private void bindLabels(List<String> labels, ViewHolder holder) {
        labelAdapter = new FriendsGuideDetailLabelAdapter(labels);
        labelAdapter.setLoader(new SimpleFlowAdapter.LoadData<String>() {
            @Override
            public void onLoadData(int position, String data, TextView textView) {
                textView.setText(data);
                textView.setTextColor(Color.parseColor("#FF262C32"));
                textView.setTextSize(12);
                textView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        holder.flowView.setHorizontalAlign(1);
        // Limits the label flow to a single row.
        holder.flowView.setMaxRow(1);
        holder.flowView.setAdapter(labelAdapter);
        // Both gaps are 6dp, converted to pixels for the current screen density.
        holder.flowView.setVerticalSpace(DensityUtils.dip2px(context, 6.0F));
        holder.flowView.setHorizontalSpace(DensityUtils.dip2px(context, 6.0F));
    }

    @Override
    public int getItemCount() {
        return guides.size();
    }

    /**
     * Looks up the row's child views once per inflated item so binds do not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public FrescoDraweeView mShopGuiderImage;// 导购头像
        public TextView serviceStatus; //服务状态
        public TextView mShopGuiderName;// 导购名字
        public TextView tvGoldGuide; //金牌导购
        public TextView mShopGuideServer;// 导购服务人数
        public TextView mShopGuideBrand;// 导购优质品牌
        public FlowView flowView;

        public ViewHolder(View item) {
            super(item);
            mShopGuiderImage = (FrescoDraweeView) item.findViewById(R.id.guide_shoper_img);
            serviceStatus = (TextView) item.findViewById(R.id.guide_shopper_status);
            mShopGuiderName = (TextView) item.findViewById(R.id.guide_shopper_name);
            tvGoldGuide = (TextView) item.findViewById(R.id.tv_gold_guide);
            mShopGuideServer = (TextView) item
                    .findViewById(R.id.guide_store_sales_assistant_number_people_served);
            mShopGuideBrand = (TextView) item.findViewById(R.id.guide_store_sales_assistant_good_brand);
            flowView = item.findViewById(R.id.ll_guide_shoper_label);
        }
    }
}
