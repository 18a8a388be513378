package com.cyroza.social.topic.view.ui.fragment;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementBean;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementOperator;
import com.cyroza.social.R;
import com.cyroza.social.databinding.FragmentTopicElementBinding;
import com.cyroza.social.topic.view.ui.adapter.BaseTopicElementAdapter;

/**
 * A picker page of a list of elements (goods or shops), page by page (currentPage): a tap on a row
 * picks or drops it through topicElementChangeListener (the picker screen), and the rows show the
 * picks again when they change. A page that names no layout shows the element list
 * (fragment_topic_element) with the adapter that initTopicElementAdapter sets.
 */
public abstract class TopicElementAdapterFragment extends TopicElementFragment {
    protected FragmentTopicElementBinding mBinding;
    protected BaseTopicElementAdapter topicSelectElementAdapter;
    protected TopicElementOperator.TopicElementChangeListener topicElementChangeListener = new TopicElementOperator.TopicElementChangeListener() {
        @Override
        public void onChangeListener(TopicElementBean info, boolean selected) {
            selectTopicElementActivity.onChangeListener(info, selected);
        }

        @Override
        public boolean isContainTopicElement(TopicElementBean bean) {
            return selectTopicElementActivity.isContainTopicElement(bean);
        }
    };
    protected int currentPage = 1;
    /** Whether the page asked for refreshes the list (1) or is appended to it (0). */
    protected int pullType;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_topic_element;
    }

    @Override
    protected void initViews(View view) {
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    protected void initData() {
        initTopicElementAdapter();
    }

    /** A first page that failed: the list gives way to the search error and its retry. */
    protected void responseNetworkError() {
        mBinding.listView.setVisibility(View.GONE);
        mBinding.emptyView.setVisibility(View.GONE);
        mBinding.searchErrorBinding.getRoot().setVisibility(View.VISIBLE);
    }

    /** Sets topicSelectElementAdapter on the page's list. */
    protected void initTopicElementAdapter() {
    }

    @Override
    public void onChangeListener(TopicElementBean info, boolean selected) {
        if (topicSelectElementAdapter != null) {
            topicSelectElementAdapter.notifyDataSetChanged();
        }
    }
}
