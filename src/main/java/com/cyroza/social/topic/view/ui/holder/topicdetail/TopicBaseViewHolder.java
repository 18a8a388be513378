package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the topic detail's row holders: finds its views once (initView), keeps the bound bean
 * and binds it (bind); onAttachedToWindow() runs when the row is attached to the window.
 */
public abstract class TopicBaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected final Context context;
    protected T viewBean;
    protected int position;

    public TopicBaseViewHolder(Context context, View rootView) {
        super(rootView);
        this.context = context;
        initView(rootView);
    }

    public abstract void initView(View rootView);

    public abstract void bindData(T data, int position);

    public void bind(T data, int position) {
        this.viewBean = data;
        this.position = position;
        bindData(data, position);
    }

    public void onAttachedToWindow() {
    }

    @Override
    public void onClick(View v) {
    }
}
