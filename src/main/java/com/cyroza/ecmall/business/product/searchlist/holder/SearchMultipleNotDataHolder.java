/*
 * Binds a row that spans the full width of the staggered grid and shows a title and an optional
 * container. The constructor replaces the row's layout params with full-span ones and looks up
 * both views. setData forwards the item to the base class and, for a non-null item, toggles the
 * container with isShowGuessYouLike and sets the title.
 */
package com.cyroza.ecmall.business.product.searchlist.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyroza.ecmall.business.product.R;
import com.cyroza.ecmall.business.product.searchlist.bean.response.SearchContentItem;
import com.cyroza.ecmall.business.product.searchlist.holder.base.MultipleBaseHolder;

/**
 * @title 搜索列表-无数据
 **/

public class SearchMultipleNotDataHolder extends MultipleBaseHolder<SearchContentItem> {

    public TextView titleText;
    public RelativeLayout guessContainer;

    public SearchMultipleNotDataHolder(Context context, View item) {
        super(context, item);

        // Full-span params make the row stretch across every column of the
        // StaggeredGridLayoutManager instead of filling one column; they replace the layout params
        // of the inflated view.
        StaggeredGridLayoutManager.LayoutParams layoutParams =
                new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setFullSpan(true);

        itemView.setLayoutParams(layoutParams);
        titleText = item.findViewById(R.id.bprd_search_content_no_data_tx);
        guessContainer = item.findViewById(R.id.bprd_search_guess_you_lik_rl);

    }

    @Override
    public void setData(@Nullable SearchContentItem data) {
        super.setData(data);

        // On null the base class is still called, and the previous title and container state
        // remain.
        if (data == null) {
            return;
        }

        // A false flag uses GONE, so the container takes no space.
        guessContainer.setVisibility(data.isShowGuessYouLike?View.VISIBLE:View.GONE);

        boolean hasTitle = !TextUtils.isEmpty(data.title);
        titleText.setText(hasTitle ? data.title : "");


    }
}
