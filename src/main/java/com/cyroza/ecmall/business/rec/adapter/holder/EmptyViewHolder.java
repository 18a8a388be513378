/*
 * Shows a full-row placeholder that is either a loading indicator or an empty-state message with
 * the recommendation text, switched by the model's isLoading flag on each bind.
 */
package com.cyroza.ecmall.business.rec.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyroza.ecmall.business.product.R;
import com.cyroza.ecmall.business.rec.adapter.holder.base.RecBaseHolder;
import com.cyroza.ecmall.business.rec.bean.RecModel;
import com.cyroza.ecmall.core.widget.EmptyViewBox;

public class EmptyViewHolder extends RecBaseHolder {
    private RelativeLayout emptyContainer;
    private LinearLayout loadingBar;
    private EmptyViewBox emptyBox;

    public EmptyViewHolder(Context context, View itemView, RecyclerView.LayoutManager layoutManager) {
        super(context, itemView);
        // In a staggered grid the placeholder spans every column and fills the parent in both
        // directions; other layout managers keep the inflated params.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setFullSpan(true);
            this.itemView.setLayoutParams(layoutParams);
        }
        emptyContainer = (RelativeLayout) itemView.findViewById(R.id.bprd_holder_item_empty);
        loadingBar = (LinearLayout) itemView.findViewById(R.id.bprd_holder_loading_progress_bar);
        emptyBox = new EmptyViewBox(context, emptyContainer);
    }

    public void bind(RecModel data, final int position) {
        // A null model leaves the views as they were after the previous bind.
        if (data == null)
            return;
        if (data.isLoading) {
            // Both branches set the progress bar and the box, so a recycled holder never keeps the
            // other state.
            emptyBox.showContent();
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
            emptyBox.showEmptyWithText(context.getString(R.string.bprd_recommend_str));
        }
    }
}
