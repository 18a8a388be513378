package com.cyroza.social.topic.view.ui.holder;

import android.content.Context;

import com.cyroza.social.R;
import com.cyroza.social.topic.view.ui.fragment.TopicSearchHistoryFragment;

/**
 * A word of the search history; the history's first row (the header marker) shows its title.
 */
public class SearchHistoryHolder extends SearchKeywordHolder {

    public SearchHistoryHolder(Context context) {
        super(context);
    }

    @Override
    protected void bindData(String item, int position) {
        if (TopicSearchHistoryFragment.SEARCH_HISTORY_HEADER_TITLE.equals(item)) {
            tvWord.setText(R.string.topic_search_history);
        } else {
            tvWord.setText(item);
        }
    }
}
