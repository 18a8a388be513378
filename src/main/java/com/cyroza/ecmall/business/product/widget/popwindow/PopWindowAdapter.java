/*
 * Builds the rows of a popup menu list shown in a RecyclerView, each from one PopItemInfo: a
 * rounded icon, a description and, only for the item coded "news", a message badge.
 * onCreateViewHolder and onBindViewHolder just forward to the public inflatePopViewHolder and
 * bindPopViewHolder, and PopViewHolder.updateHolder fills the row. Tapping a row passes its
 * skipUrl, if it has one, to HybridNavigator and reports the click to SensorsDataAutoTrackHelper.
 */
package com.cyroza.ecmall.business.product.widget.popwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.business.product.R;
import com.cyroza.ecmall.business.product.widget.ImMsgNumView;
import com.cyroza.ecmall.business.product.widget.popwindow.bean.PopItemInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PopWindowAdapter extends RecyclerView.Adapter<PopWindowAdapter.PopViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Starts as an empty list from the constructor, and getItemCount still treats null as zero
     * rows.
     */
    private List<PopItemInfo> items;

    public PopWindowAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public PopWindowAdapter.PopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflatePopViewHolder(parent, viewType);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(PopWindowAdapter.PopViewHolder holder, int position) {
        bindPopViewHolder(holder, position);
    }

    /**
     * The type argument is ignored, so every row uses the same layout. attachToRoot is false
     * because RecyclerView attaches the row itself.
     */
    public PopViewHolder inflatePopViewHolder(ViewGroup viewGroup, int type) {
        View popView = layoutInflater.inflate(R.layout.bprd_pop_item_layout, viewGroup, false);
        return new PopViewHolder(popView);
    }

    @SuppressLint("RecyclerView")
    public void bindPopViewHolder(PopViewHolder holder, int position) {
        // position must lie within items. A null entry makes updateHolder return at once, so a
        // recycled row keeps the content it showed before.
        holder.updateHolder(items.get(position));
    }

    public class PopViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        ImMsgNumView mMsgTip;
        TextView mTitleName;

        public PopViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.bprd_pop_icon);
            mMsgTip = itemView.findViewById(R.id.bppd_title_msg_num_view);
            mTitleName = itemView.findViewById(R.id.bprd_pop_name);
        }

        public void updateHolder(final PopItemInfo info) {
            if (info == null) {
                return;
            }
            // A null imgUrl becomes an empty string before loading. Placeholder and error share
            // one drawable, so a missing image and a failed image look the same.
            String imgUrl = TextUtils.isEmpty(info.imgUrl) ? "" : info.imgUrl;
            Glide.with(context)
                    .load(imgUrl)
                    .apply(
                            new RequestOptions()
                                    .transforms(new CenterCrop(), new RoundedCorners(5))
                                    .placeholder(R.drawable.gt_default_white_middle)
                                    .error(R.drawable.gt_default_white_middle)
                    )
                    .into(mImage);

            // The literal comes first so a null code gives false. Visibility is set on every bind,
            // so a recycled row does not keep a badge from an earlier "news" item.
            boolean showMessage = "news".equals(info.code);
            mTitleName.setText(TextUtils.isEmpty(info.desc) ? "" : info.desc);
            mMsgTip.setVisibility(showMessage ? View.VISIBLE : View.GONE);
            // Held in a final local so the listener opens the URL from this bind. Each bind
            // replaces the row's earlier listener.
            final String jumpUrl = info.skipUrl;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // With an empty or null skipUrl nothing opens, but the click is still tracked
                    // below.
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        HybridNavigator.openWapSales(context, jumpUrl);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}
