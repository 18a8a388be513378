/*
 * Base class for the live-room list holders. The constructor inflates the row layout against the
 * parent without attaching it, stores the context and root view, and then calls the subclass's
 * initViews. After that, adapters call bind or bindData for each row.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ZbBaseHolder<T> extends RecyclerView.ViewHolder {

    protected Context context;
    protected View rootView;

    public ZbBaseHolder(Context ctx, ViewGroup parent, int res) {
        super(LayoutInflater.from(ctx).inflate(res, parent, false));
        context = ctx;
        rootView = itemView;
        // This runs before the subclass constructor body, so subclass fields assigned there are
        // still unset inside initViews.
        initViews(rootView);
    }

    protected abstract void initViews(View root);

    public abstract void bind(T item, int position);

    /** The same as bind, by the name some adapters call it. */
    public void bindData(T item, int position) {
        bind(item, position);
    }
}
