package com.cyroza.social.topic.view.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementBean;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementOperator;
import com.cyroza.social.topic.view.ui.activity.SelectTopicElementActivity;

/**
 * A page of the topic element pickers: it inflates the layout it names (setContentLayoutRes), then
 * sets up its views (initViews) and its data (initData); it reaches its picker screen through
 * selectTopicElementActivity, whose picks it is told of while it is shown.
 */
public abstract class TopicElementFragment extends Fragment implements TopicElementOperator.TopicElementChangeListener {
    protected SelectTopicElementActivity selectTopicElementActivity;
    protected Context mContext;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        selectTopicElementActivity = (SelectTopicElementActivity) activity;
        mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentLayoutRes(), container, false);
        initViews(view);
        initData();
        return view;
    }

    protected abstract int setContentLayoutRes();

    protected abstract void initViews(View view);

    protected abstract void initData();

    public void showLoadingDialog() {
        selectTopicElementActivity.showLoadingDialog();
    }

    public void dismissLoadingDialog() {
        selectTopicElementActivity.dismissLoadingDialog();
    }

    /** A pick made on another page; this page shows the picks as they are. */
    @Override
    public void onChangeListener(TopicElementBean info, boolean selected) {
    }

    @Override
    public boolean isContainTopicElement(TopicElementBean bean) {
        return selectTopicElementActivity.isContainTopicElement(bean);
    }
}
