/*
 * Grid adapter for the child tags of one group. Each item inflates im_appraise_flow_tag_view and
 * shows the tag label, with the text view marked selected when statuesFlag is 1. The holder
 * replaces the list through setTags and then notifies. An optional click listener receives the
 * clicked position.
 */
package com.cyroza.im.appraise.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.appraise.bean.VguAppraiseTagBean;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class VideoAppraiseTagAdapter extends RecyclerView.Adapter {
    Context context;
    private List<VguAppraiseTagBean> tags;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    @Override
    public int getItemCount() {
        // tags must be non-null; the holder only builds the adapter with a non-empty list.
        return tags.size();
    }

    private OnItemClickLitener itemClickListener;
    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickLitener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public VideoAppraiseTagAdapter(Context context, List<VguAppraiseTagBean> tags) {
        this.context = context;
        this.tags = tags;
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_appraise_flow_tag_view, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        final ViewHolder viewHolder = holder;
        // The click handler is attached at bind time, so the listener must be set before items are
        // bound for them to report clicks.
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured at bind, so
                    // it stays current after items shift.
                    int pos = viewHolder.getLayoutPosition();
                    itemClickListener.onItemClick(viewHolder.itemView, pos);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        VguAppraiseTagBean bean = this.tags.get(position);
        if (bean != null) {
            String label = "";
            // A null or empty label shows as empty text; statuesFlag 1 marks the item selected,
            // and any other value clears it.
            label = !TextUtils.isEmpty(bean.label) ? bean.label : "";
            viewHolder.textView.setText(label);
            viewHolder.textView.setSelected(bean.statuesFlag == 1);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.vgu_appraise_flow_tag_tx);
        }
    }

    /**
     * Only swaps the reference; the caller must notify afterwards, as refreshAdapter does.
     */
    public void setTags(List<VguAppraiseTagBean> tags) {
        this.tags = tags;
    }
}
