/*
 * Builds a full-width section header whose text is fixed at construction: the given title, or the
 * default title string when it is null or empty. Nothing is bound again later, so a recycled title
 * holder keeps its first text.
 */
package com.cyroza.ecmall.business.rec.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyroza.ecmall.business.product.R;
import com.cyroza.ecmall.business.rec.adapter.holder.base.RecBaseHolder;

public class RecTitleViewHolder extends RecBaseHolder {

    public RecTitleViewHolder(Context context, View itemView, RecyclerView.LayoutManager layoutManager, String titleText) {
        super(context, itemView);
        // In a staggered grid the header spans all columns, with its height wrapped to its
        // content.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            this.itemView.setLayoutParams(layoutParams);
        }
        TextView textView = (TextView) itemView.findViewById(R.id.bprd_rec_tv_guess_title);
        textView.setText(TextUtils.isEmpty(titleText) ? context.getString(R.string.rec_title_text) : titleText);
    }
}
