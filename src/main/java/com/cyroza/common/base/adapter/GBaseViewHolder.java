package com.cyroza.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of a CommonAdapter list: names its layout, finds its views once (initView) and shows an
 * item in them (bindData). Subclasses have a (Context) constructor, by which the adapter makes them.
 */
public abstract class GBaseViewHolder<T> implements View.OnClickListener {
    protected Context context;
    /** The item shown now (set before bindData). */
    protected T currentT;
    private View itemView;

    public GBaseViewHolder(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId(int position);

    public abstract void initView(int position);

    protected abstract void bindData(T item, int position);

    /** The row's view type; rows of one type share their views. */
    public abstract int getViewItemType(T item);

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }

    public View getItemView() {
        return itemView;
    }

    /** Inflates the row's layout, finds its views and keeps this holder as the view's tag. */
    View createView(ViewGroup parent, int position) {
        itemView = LayoutInflater.from(context).inflate(getLayoutId(position), parent, false);
        // after initView, which may bind the row by its layout's root tag
        initView(position);
        itemView.setTag(this);
        return itemView;
    }

    /** Clicks on the views that a row hands this holder as their listener. */
    @Override
    public void onClick(View v) {
    }

    void bind(T item, int position) {
        currentT = item;
        bindData(item, position);
    }
}
