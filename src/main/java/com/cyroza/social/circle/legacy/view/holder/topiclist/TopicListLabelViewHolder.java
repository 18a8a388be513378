/*
 * Shows a horizontal strip of labels inside a topic list row and keeps its scroll offset when the
 * row is rebound. Call setup before scrolling starts, because it supplies the TopicListAdapter
 * callback, the label index and the circle id. bindData builds a fresh CircleListLabelAdapter with
 * that circle id, then scrolls back to the position stored in the bean. When a scroll settles, the
 * first visible child's left edge and adapter position go back through setLabelPosition, using the
 * same two-slot layout that bindData reads.
 */
package com.cyroza.social.circle.legacy.view.holder.topiclist;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.adapter.CircleListLabelAdapter;
import com.cyroza.social.circle.legacy.view.adapter.TopicListAdapter;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListLabelBean;
import com.cyroza.social.topic.view.ui.activity.TopicDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TopicListLabelViewHolder extends TopicListBaseViewHolder<TopicListLabelBean> {
    private RecyclerView recyclerView;
    private CircleListLabelAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String circleId;
    private TopicListAdapter scrollListener;
    private int labelIndex;

    public TopicListLabelViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_circle_horizontal);
        recyclerView.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Slot 0 holds the first visible child's left edge in pixels and slot 1 its
                // adapter position, the order bindData reads from the bean.
                int position[] = new int[2];
                View view = layoutManager.getChildAt(0);
                position[0] = view.getLeft();
                position[1] = layoutManager.getPosition(view);
                // Only the idle state is reported, so dragging and settling states push no
                // offsets.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollListener.setLabelPosition(position, labelIndex);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void bindData(TopicListLabelBean o) {
        bean = o;
        // circleId comes from setup, so it is null here if setup has not run yet.
        adapter = new CircleListLabelAdapter(context, circleId);
        recyclerView.setAdapter(adapter);
        adapter.setLabels(o.getLabels());
        LogUtils.logDebug("TopicListLabelViewHolde", "o.getPosition()[1]:" + o.getPosition()[1]);
        // Example: position {-40, 3} puts item 3 at the start, shifted 40 pixels past the left
        // edge, which brings back a partly scrolled strip.
        layoutManager.scrollToPositionWithOffset(o.getPosition()[1], o.getPosition()[0]);
    }

    public void setup(TopicListAdapter adapter, int labelIndex, String circleId) {
        this.circleId = circleId;
        this.scrollListener = adapter;
        this.labelIndex = labelIndex;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        // Row taps open the topic detail for the bound bean's topic id, after the base call has
        // already passed the view to the analytics helper.
        TopicDetailActivity.gotoTopicDetailActivity(context, bean.getTopicId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
