/*
 * Backs a list of topic elements with a BaseAdapter whose rows are data-bound layouts. Subclasses
 * supply createBinding to build a new row and bindItem to fill a row. getView stores each binding
 * as the root view's tag, so recycled rows skip inflation and only bindItem runs again. Taps go to
 * the shared TopicElementChangeListener together with whether it already holds the element, so
 * setChangeListener has to be called before rows are bound or tapped.
 */
package com.cyroza.social.topic.view.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.ViewDataBinding;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementBean;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementOperator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子话题：基类列表适配器
 */
public abstract class BaseTopicElementAdapter<T extends TopicElementBean, DataBinding extends ViewDataBinding> extends BaseAdapter {

    GBaseActivity activity;
    /**
     * Owned by the adapter: setItems and appendItems copy the caller's entries in, so later
     * changes to the caller's list do not reach it.
     */
    ArrayList<T> items;
    TopicElementOperator.TopicElementChangeListener changeListener;
    /**
     * Subclasses read this in bindItem to decide how the selection check mark is shown.
     */
    boolean selectable = true;

    public BaseTopicElementAdapter(GBaseActivity activity, boolean selectable) {
        super();
        this.activity = activity;
        items = new ArrayList<>();
        this.selectable = selectable;
    }

    public void setChangeListener(TopicElementOperator.TopicElementChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void appendItems(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setItems(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // With a single view type, any recycled convertView came from createBinding. Casting its
        // tag back to DataBinding therefore holds only while subclasses inflate the same binding
        // type for every position.
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DataBinding itemBinding;
        View view;
        if (convertView == null) {
            itemBinding = createBinding(position, items.get(position));
            view = itemBinding.getRoot();
            view.setTag(itemBinding);
        } else {
            itemBinding = (DataBinding) convertView.getTag();
            view = convertView;
        }
        bindItem(position, items.get(position), itemBinding);
        view.setFocusable(true);
        view.setClickable(true);
        // The listener is replaced on every bind so that it captures this row's position. The
        // second argument tells the change listener whether the element is already contained.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TopicElementBean productBean = items.get(position);
                changeListener.onChangeListener(productBean, changeListener.isContainTopicElement(productBean));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    /**
     * 创建布局DataBinding对象
     * @param position position
     * @param item 数据项
     * @return DataBinding
     */
    public abstract DataBinding createBinding(int position, T item);

    /**
     * 数据绑定
     * @param position position
     * @param item 数据项
     * @param binding DataBinding ViewBinding
     */
    public abstract void bindItem(int position, T item, DataBinding binding);
}
