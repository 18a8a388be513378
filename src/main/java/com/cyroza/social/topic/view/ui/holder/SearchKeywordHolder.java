/*
 * Binds one plain string into a single text view, with one row type for every word; subclasses
 * such as the history holder reuse tvWord and override bindData to change the text shown.
 */
package com.cyroza.social.topic.view.ui.holder;

import android.content.Context;
import android.widget.TextView;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.social.R;

/**
 * A word of the goods search: a suggested keyword.
 */
public class SearchKeywordHolder extends GBaseViewHolder<String> {
    /**
     * Protected so subclasses can set their own text; set in initView.
     */
    protected TextView tvWord;

    public SearchKeywordHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_topic_search_word;
    }

    @Override
    public void initView(int position) {
        tvWord = findViewById(R.id.tv_search_word);
    }

    @Override
    protected void bindData(String item, int position) {
        tvWord.setText(item);
    }

    @Override
    public int getViewItemType(String item) {
        // One type for every word.
        return 0;
    }
}
