/*
 * Shows a RecyclerView list of people who can be picked for a group chat, one row per
 * AddGroupVideoSearchBean kept in an internal list. onCreateViewHolder and onBindViewHolder hand
 * off to createItemHolder and bindItemHolder. bindItemHolder fills in the avatar, name, checkbox
 * state, presence status, in-group marker, position title, brand and shop lines, and a one-row
 * FlowView of labels. setItems replaces the data and addItems appends to it; each change ends in
 * notifyDataSetChanged. getItems returns the live list so callers can inspect it.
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
import com.cyroza.ecmall.pullrefresh.util.ViewIdUtils;
import com.cyroza.friend.R;
import com.cyroza.friend.model.bean.FriendAddGroupSearchBean;
import com.cyroza.friend.ui.view.Friends_CheckableImageView;
import com.cyroza.im.constant.Constant;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.widget.flow.FlowView;
import com.cyroza.mobile.widget.flow.adapter.SimpleFlowAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FriendsAddGroupAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private OnItemClickLitener itemClickListener;
    private List<FriendAddGroupSearchBean.AddGroupVideoSearchBean> items;
    /**
     * Compared against COMMON_GROUP_VIDEOGUIDE when binding. Only in that mode do non-category
     * rows get the extra customer label.
     */
    private int groupChatType;
    /**
     * Replaced on every call to bindCategoryLabels or bindCustomerLabels, so it only ever refers
     * to the label adapter of the row bound last.
     */
    private FriendsGuideDetailLabelAdapter labelAdapter;


    public FriendsAddGroupAdapter(Context mContext, int groupChatType) {
        this.mContext = mContext;
        this.groupChatType = groupChatType;
        // Starts empty, never null, so getItemCount is safe before any data arrives.
        items = new ArrayList<>();
    }

    @NonNull
    public ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.friends_item_store_guide, parent, false);
        // The listener passed here does not install the click handler. bindItemHolder does that,
        // so a listener set later takes effect when a row is next bound.
        ViewHolder viewHolder = new ViewHolder(view, itemClickListener);
        return viewHolder;
    }

    /**
     * Affects only rows bound after this call, because bindItemHolder reads the field at bind
     * time.
     */
    public void setOnItemClickListener(OnItemClickLitener litener) {
        this.itemClickListener = litener;
    }

    public void bindItemHolder(@NonNull final ViewHolder viewHolder, int position) {
        // Only the first row shows the top divider. The else branch is needed so a recycled
        // first-row view does not keep the line at a later position.
        if (position == 0) {
            viewHolder.mTopLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTopLine.setVisibility(View.GONE);
        }
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reads the position when the click happens rather than capturing the
                    // bind-time position. Rows that shifted since binding therefore still report
                    // where they are now.
                    int pos = viewHolder.getLayoutPosition();
                    itemClickListener.onItemClick(viewHolder.itemView, pos);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
        // Each block below checks for a null entry separately. A null bean skips that block's
        // updates.
        if (items.get(position) != null) {
            FriendAddGroupSearchBean.AddGroupVideoSearchBean friendViewBean = items.get(position);
            ImageUtils.getInstance(mContext).loadImage(friendViewBean.logo, viewHolder.mShopGuiderImage, R.drawable.comm_sales_default);
        }
        if (items.get(position) != null) {
            FriendAddGroupSearchBean.AddGroupVideoSearchBean friendViewBean = items.get(position);
            viewHolder.mShopGuiderName.setText(friendViewBean.nick);
            // Re-enabled before the flag check, so a recycled view that was disabled for flag 2
            // becomes selectable again for flags 1 or 0.
            viewHolder.mCheckableImageView.setEnabled(true);
            // statuesFlag 2 shows the unavailable image and blocks interaction. Flag 1 shows the
            // checked image, and any other value shows the unchecked image.
            if (2 == friendViewBean.statuesFlag) {
                viewHolder.mCheckableImageView.setImageResource(R.drawable.friends_photo_unable);
                viewHolder.mCheckableImageView.setEnabled(false);
                viewHolder.mCheckableImageView.setClickable(false);
            } else if (1 == friendViewBean.statuesFlag) {
                viewHolder.mCheckableImageView.setImageResource(R.drawable.friends_photo_checked);
            } else {
                viewHolder.mCheckableImageView.setImageResource(R.drawable.friends_photo_unchecked);
            }
        }
        String statusDesc;
        if (items.get(position) != null) {
            FriendAddGroupSearchBean.AddGroupVideoSearchBean friendViewBean = items.get(position);
            statusDesc = friendViewBean.videoStatus;
            String empStatus = friendViewBean.agentStatus;
            // agentStatus decides the presence label: "0", "-1", and "1" each get their own text.
            // With "1", a videoStatus of "1" picks the busy text instead of the online one. Any
            // other agentStatus, including null, clears the label.
            if ("0".equals(empStatus)) {
                viewHolder.serviceStatus.setText("[离线]");
                viewHolder.serviceStatus.setTextColor(Color.parseColor("#FF919599"));
            } else if ("1".equals(empStatus)) {
                if ("1".equals(statusDesc)) {
                    viewHolder.serviceStatus.setText("[繁忙]");
                    viewHolder.serviceStatus.setTextColor(Color.parseColor("#FF919599"));
                } else {
                    viewHolder.serviceStatus.setText("[在线]");
                    // The online case is the only one with its own text color. The other labelled
                    // cases share one grey.
                    viewHolder.serviceStatus.setTextColor(Color.parseColor("#FF09BB07"));
                }
            } else if ("-1".equals(empStatus)) {
                viewHolder.serviceStatus.setText("[未知]");
                viewHolder.serviceStatus.setTextColor(Color.parseColor("#FF919599"));
            } else {
                viewHolder.serviceStatus.setText("");
            }
        }
        if (items.get(position) != null) {
            // 群内导购：
            FriendAddGroupSearchBean.AddGroupVideoSearchBean friendViewBean = items.get(position);
            // When gmFlag is null the in-group marker is hidden. When gmFlag is "Y" the marker is
            // shown. Other values hide the marker.
            if (TextUtils.isEmpty(friendViewBean.gmFlag) && (friendViewBean.gmFlag == null)) {
                viewHolder.mIntoGroup.setVisibility(View.GONE);
                viewHolder.mIntoGroup.setText(" ");
            } else {
                String hasGroup = friendViewBean.gmFlag;
                if ("Y".equals(hasGroup)) {
                    viewHolder.mIntoGroup.setVisibility(View.VISIBLE);
                    viewHolder.mIntoGroup.setText("[群内]");
                } else {
                    viewHolder.mIntoGroup.setVisibility(View.GONE);
                    viewHolder.mIntoGroup.setText(" ");
                }
            }
        }

        if (items.get(position) != null) {
            // 金牌导购用户名下方显示 position_name="员工职位":
            FriendAddGroupSearchBean.AddGroupVideoSearchBean friendViewBean = items.get(position);
            // An empty or null positionName makes the view INVISIBLE, not GONE, so the row keeps
            // its layout space.
            if (!TextUtils.isEmpty(friendViewBean.positionName)) {
                viewHolder.tvGoldGuide.setVisibility(View.VISIBLE);
                viewHolder.tvGoldGuide.setText(friendViewBean.positionName);
            } else {
                viewHolder.tvGoldGuide.setVisibility(View.INVISIBLE);
            }

            // 所属品牌：
            List<String> brandLabelList = friendViewBean.brandLabelList;
            String brandList = "";
            // Joins labels with "、" and then removes the trailing separator. For example,
            // ["A","B"] builds "A、B、" and displays "A、B".
            if (brandLabelList != null && brandLabelList.size() > 0) {
                viewHolder.mShopGuideBrand.setVisibility(View.VISIBLE);
                for (String s : brandLabelList) {
                    brandList += s + "、";
                }
                // A single empty label yields just "、" (length 1), so the text is not updated in
                // that case even though the view stays visible.
                if (brandList != null && brandList.length() > 1) {
                    viewHolder.mShopGuideBrand.setText("所属品牌 ：" + brandList.substring(0, brandList.length() - 1));
                }
            } else {
                viewHolder.mShopGuideBrand.setVisibility(View.GONE);
            }

            // 所属店铺：
            List<String> shopLabelList = friendViewBean.shopLabelList;
            String shopList = "";
            if (shopLabelList != null && shopLabelList.size() > 0) {
                viewHolder.mShopGuideshop.setVisibility(View.VISIBLE);
                for (String s : shopLabelList) {
                    shopList += s + "、";
                }
                if (shopList != null && shopList.length() > 1) {
                    viewHolder.mShopGuideshop.setText("所属店铺 ：" + shopList.substring(0, shopList.length() - 1));
                }
            } else {
                viewHolder.mShopGuideshop.setVisibility(View.GONE);
            }
            // userType 1 gets the bean's category labels. Every other user type gets customer
            // labels, which are either an empty list or the single customer tag when the adapter
            // is in COMMON_GROUP_VIDEOGUIDE mode.
            if (friendViewBean.userType == 1) {
                bindCategoryLabels(friendViewBean.categoryLabelList, viewHolder);
            } else {
                List<String> customerLabels = new ArrayList<String>();
                if (groupChatType == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()) {
                    customerLabels.add("顾客");
                }
                bindCustomerLabels(customerLabels, viewHolder);
                //用户信息里的：群内导购、所属店铺、所属品牌 信息隐藏
                viewHolder.mIntoGroup.setVisibility(View.GONE);
                viewHolder.mShopGuideshop.setVisibility(View.GONE);
                viewHolder.mShopGuideBrand.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the adapter's own list rather than a copy. Changes made through it skip
     * notifyDataSetChanged.
     */
    public List<FriendAddGroupSearchBean.AddGroupVideoSearchBean> getItems() {
        return items;
    }


    /**
     * Builds a new label adapter for this row and configures the row's FlowView for a single row
     * of labels with 6dp spacing. It differs from bindCategoryLabels only in the text color the
     * loader applies.
     */
    private void bindCustomerLabels(List<String> customerLabels, ViewHolder viewHolder) {
        labelAdapter = new FriendsGuideDetailLabelAdapter(customerLabels);
        labelAdapter.setLoader(new SimpleFlowAdapter.LoadData<String>() {
            @Override
            public void onLoadData(int viewType, String data, TextView textView) {
                textView.setText(data);
                textView.setTextColor(Color.parseColor("#FF0A9C70"));
                textView.setTextSize(12);
                textView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        // These settings are applied again on every bind, so recycled rows always end up with the
        // same layout.
        viewHolder.flowView.setHorizontalAlign(1);
        viewHolder.flowView.setMaxRow(1);
        viewHolder.flowView.setAdapter(labelAdapter);
        viewHolder.flowView.setVerticalSpace(ViewIdUtils.dpToPx(mContext, 6));
        viewHolder.flowView.setHorizontalSpace(ViewIdUtils.dpToPx(mContext, 6));
    }

    /**
     * Same FlowView setup as bindCustomerLabels, but the loader uses a different text color for
     * category labels.
     */
    private void bindCategoryLabels(List<String> categoryLabels, ViewHolder viewHolder) {
        labelAdapter = new FriendsGuideDetailLabelAdapter(categoryLabels);
        labelAdapter.setLoader(new SimpleFlowAdapter.LoadData<String>() {
            @Override
            public void onLoadData(int viewType, String data, TextView textView) {
                textView.setText(data);
                textView.setTextColor(Color.parseColor("#FF262C32"));
                textView.setTextSize(12);
                textView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        viewHolder.flowView.setHorizontalAlign(1);
        viewHolder.flowView.setMaxRow(1);
        viewHolder.flowView.setAdapter(labelAdapter);
        viewHolder.flowView.setVerticalSpace(ViewIdUtils.dpToPx(mContext, 6));
        viewHolder.flowView.setHorizontalSpace(ViewIdUtils.dpToPx(mContext, 6));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null or empty list is ignored, so the current rows stay. Emptying the adapter requires
     * clearItems.
     */
    public void setItems(List<FriendAddGroupSearchBean.AddGroupVideoSearchBean> items) {
        if (!ListUtils.isEmpty(items)) {
            // Clearing and adding each call notifyDataSetChanged, so a replacement notifies twice.
            clearItems();
            addItems(items);
        }
    }

    public void clearItems() {
        // Does nothing when the list is already empty, so no notification is sent.
        if (!ListUtils.isEmpty(this.items)) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    public void addItems(List<FriendAddGroupSearchBean.AddGroupVideoSearchBean> items) {
        // A null or empty list adds nothing and skips the notification.
        if (!ListUtils.isEmpty(items)) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private FrescoDraweeView mShopGuiderImage;
        public Friends_CheckableImageView mCheckableImageView;
        public FlowView flowView;
        public TextView mShopGuiderName;
        public TextView serviceStatus;
        public TextView mIntoGroup;
        public TextView tvGoldGuide;//金牌导购的职位
        public TextView mShopGuideServer;//接待人数
        public TextView mShopGuideBrand;//品牌
        public TextView mShopGuideshop;//店铺:
        public View mTopLine;

        /**
         * The Listener argument is not stored. Click handling is set up in bindItemHolder.
         */
        public ViewHolder(View itemView, OnItemClickLitener Listener) {
            super(itemView);
            mCheckableImageView = (Friends_CheckableImageView) itemView.findViewById(R.id.friends_user_check);
            mShopGuiderImage = (FrescoDraweeView) itemView.findViewById(R.id.guide_shoper_img);
            serviceStatus = (TextView) itemView.findViewById(R.id.guide_shopper_status);
            mShopGuideshop = (TextView) itemView.findViewById(R.id.guide_store_sales_assistant_good_shop);
            mIntoGroup = (TextView) itemView.findViewById(R.id.guide_shopper_group);
            mShopGuiderName = (TextView) itemView.findViewById(R.id.guide_shopper_name);
            tvGoldGuide = (TextView) itemView.findViewById(R.id.tv_gold_guide);
            mShopGuideServer = (TextView) itemView.findViewById(R.id.guide_store_sales_assistant_number_people_served);
            mShopGuideBrand = (TextView) itemView.findViewById(R.id.guide_store_sales_assistant_good_brand);
            flowView = (FlowView) itemView.findViewById(R.id.ll_guide_shoper_label);
            mTopLine = itemView.findViewById(R.id.view_top_line);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
