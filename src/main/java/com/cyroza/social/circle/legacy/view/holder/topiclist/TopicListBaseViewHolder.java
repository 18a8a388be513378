/*
 * Base class for the topic list row holders. The constructor stores the context, makes the holder
 * the row's click listener, then calls initViews. Subclasses fill bean in bindData.
 */
package com.cyroza.social.circle.legacy.view.holder.topiclist;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class TopicListBaseViewHolder<T> implements View.OnClickListener {

    public T bean;
    public Context context;

    public TopicListBaseViewHolder(Context context, View view) {
        this.context = context;
        view.setOnClickListener(this);
        // initViews runs inside this constructor, before any subclass field initializers have run.
        initViews(view);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public abstract void initViews(View view);

    public abstract void bindData(T data);

}
