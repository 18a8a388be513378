/*
 * RecyclerView adapter that fills the same guide row layout from friend entries, using each
 * friend's employee record for the avatar, name, service level, brand line and category labels.
 * Creation and binding follow one path: onCreateViewHolder calls inflateViewHolder, and
 * onBindViewHolder casts and calls bindFriendItem, which ends in bindLabels. Category labels come
 * from splitting a comma-separated string. The status tag in the layout is never written here.
 */
package com.cyroza.friend.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.cyroza.friend.bean.FriendListResponse;
import com.cyroza.mobile.widget.flow.FlowView;
import com.cyroza.mobile.widget.flow.adapter.SimpleFlowAdapter;

import java.util.Arrays;
import java.util.List;

public class GomeFriendsShoppingGuideAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference; its size is read on each getItemCount call.
     */
    private List<FriendListResponse.Friend> friends;
    /**
     * Overwritten on each bind and holds only the last row's label adapter.
     */
    private FriendsGuideDetailLabelAdapter labelAdapter;

    public GomeFriendsShoppingGuideAdapter(Context context, List<FriendListResponse.Friend> friends) {
        this.context = context;
        this.friends = friends;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.friends_item_search_guide, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindFriendItem((ViewHolder) holder, position);
    }

    public void bindFriendItem(@NonNull ViewHolder holder, int position) {
        // Each friend must carry a non-null gomeEmployeeVo, since its fields are read on the next
        // line without a check.
        FriendListResponse.GomeEmployeeVo gomeEmployeeVo = friends.get(position).gomeEmployeeVo;
        ImageUtils.getInstance(context).loadImage(gomeEmployeeVo.headSculptureUrl, holder.mShopGuiderImage, R.drawable.comm_sales_default);
        holder.mShopGuiderName.setText(gomeEmployeeVo.employeeName);
        // Always shown here, because a recycled row may have been hidden elsewhere and the service
        // level text is always set.
        holder.tvGoldGuide.setVisibility(View.VISIBLE);
        holder.tvGoldGuide.setText(gomeEmployeeVo.serviceLevelDsc);
        String brandNames = gomeEmployeeVo.brandNames;
        // Drops the last character of the brand string, so "A,B," becomes "A,B"; null or a
        // one-character string clears the text, which recycled rows need.
        if (brandNames != null && brandNames.length() > 1) {
            holder.mShopGuideBrand.setText("所属品牌 ："+brandNames.substring(0, brandNames.length() - 1));
        } else {
            holder.mShopGuideBrand.setText("");
        }
        // String.split drops trailing empty parts, so "x,y," yields [x, y], while "" yields one
        // empty label; a null categoryNames throws here.
        bindLabels(Arrays.asList(gomeEmployeeVo.categoryNames.split(",")), holder);
    }

    /**
     * Same label setup as the search adapter: a new 12sp dark-on-white label adapter per bind, one
     * row, 6dp gaps.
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
        holder.flowView.setMaxRow(1);
        holder.flowView.setAdapter(labelAdapter);
        holder.flowView.setVerticalSpace(DensityUtils.dip2px(context, 6.0F));
        holder.flowView.setHorizontalSpace(DensityUtils.dip2px(context, 6.0F));
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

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
