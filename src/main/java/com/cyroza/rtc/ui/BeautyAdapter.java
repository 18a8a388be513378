/*
 * Binds a list of selectable beauty effects to a RecyclerView, with row 0 a synthetic "none" entry
 * that update inserts ahead of the supplied effects. A click on a row reports its current position
 * to the registered OnItemClickListener. It then marks only that row selected and redraws all rows
 * so the selected background follows. Thumbnails are loaded with Glide using 5dp rounded corners
 * and no disk cache.
 */
package com.cyroza.rtc.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.rtc.R;
import com.cyroza.rtc.model.BeautyInfo;
import com.cyroza.rtc.ui.videolayout.Utils;
import com.cyroza.rtc.ui.view.GlideRoundTransform;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BeautyAdapter extends RecyclerView.Adapter<BeautyAdapter.ViewHolder> {
    /**
     * Stays null until update receives a list. Until then getItemCount reports 0 and getItem
     * returns null.
     */
    private List<BeautyInfo> mList = null;
    private OnItemClickListener mOnItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grtc_beauty_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        BeautyInfo info = mList.get(position);
        holder.grtc_beauty_layout.setSelected(info.isSelected());

        RequestOptions requestOptions = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .disallowHardwareConfig()
                .transform(new GlideRoundTransform(Utils.dip2px(holder.icon.getContext(), 5), GlideRoundTransform.CornerType.ALL));

        // Image and label are set only while the context is an Activity that is not finishing.
        // Otherwise a recycled holder keeps whatever icon and name it showed before.
        if (holder.itemView.getContext() instanceof Activity && !((Activity) (holder.itemView.getContext())).isFinishing()) {
            // Position 0 is the entry inserted by update, so it gets the fixed none icon and label
            // instead of its own data.
            if (position == 0) {
                Glide.with(holder.icon.getContext()).load(R.drawable.ic_beauty_none).into(holder.icon);
                holder.name.setText("无");
            } else {
                Glide.with(holder.icon.getContext()).load(info.getThumbnailUrl()).apply(requestOptions).into(holder.icon);
                holder.name.setText(info.getChineseName());
            }
        }
        // The click handler is attached only if a listener was registered when this row was bound,
        // so rows bound earlier gain it only after being rebound. It goes on the first child of
        // the root, which must be a RelativeLayout.
        if (mOnItemClickListener != null) {

            ((RelativeLayout) holder.itemView).getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reads the position at click time rather than the bound position, so it stays
                    // correct if rows shifted since binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onBeautyItemClick(holder.itemView, pos);
                    changeSelectedBg(pos);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Example: with 4 rows and pos 2, rows 0, 1 and 3 become unselected and row 2 selected, then
     * every row is rebound to show it.
     */
    private void changeSelectedBg(int pos) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelected(i == pos);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    public BeautyInfo getItem(int position) {
        if (mList != null) {
            return mList.get(position);
        }
        return null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout grtc_beauty_layout;
        ImageView icon;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            grtc_beauty_layout = (RelativeLayout) itemView.findViewById(R.id.grtc_beauty_layout);
            name = (TextView) itemView.findViewById(R.id.grtc_beauty_name);
            icon = itemView.findViewById(R.id.grtc_beauty_img);
        }
    }

    /**
     * Keeps the caller's list rather than a copy and inserts into it, so the caller sees the extra
     * first element. The list must be mutable, and calling update twice with the same list adds
     * two none entries. For example, 3 effects become 4 rows. A null list empties the adapter.
     */
    public void update(List<BeautyInfo> list) {
        this.mList = list;
        if (this.mList != null) {
            // Leading "none" entry, selected by default
            BeautyInfo beautyInfo = new BeautyInfo();
            beautyInfo.setSelected(true);
            this.mList.add(0, beautyInfo);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onBeautyItemClick(View v, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


}
