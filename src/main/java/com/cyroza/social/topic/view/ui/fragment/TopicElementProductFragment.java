package com.cyroza.social.topic.view.ui.fragment;

import android.os.Bundle;

import com.cyroza.social.topic.view.ui.adapter.TopicProductAdapter;

/**
 * The goods page of the goods pickers: the shop page's list with goods rows, one pick or many
 * (isSingleCheck); isOpenShop tells whether the user runs a shop of his own.
 */
public class TopicElementProductFragment extends TopicShopFragment {

    public static TopicElementProductFragment newInstance(boolean isSingleCheck, boolean isOpenShop) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleCheck", isSingleCheck);
        bundle.putBoolean("IS_OPEN_SHOP", isOpenShop);
        TopicElementProductFragment fragment = new TopicElementProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initTopicElementAdapter() {
        topicSelectElementAdapter = new TopicProductAdapter(selectTopicElementActivity, getArguments().getBoolean("isSingleCheck", true));
        topicSelectElementAdapter.setChangeListener(topicElementChangeListener);
        mBinding.listView.setAdapter(topicSelectElementAdapter);
        mBinding.listView.setXListViewListener(this);
        setUserVisibleHint(true);
    }
}
