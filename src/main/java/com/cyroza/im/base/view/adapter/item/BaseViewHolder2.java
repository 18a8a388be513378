/*
 * Caches child views by id so a row's findViewById runs once per found id. The contentInflated
 * flag is only stored here and starts false; the delegates set and read it.
 */
package com.cyroza.im.base.view.adapter.item;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

/** A row of a BaseListAdapter: its view, its child views by id, and whether its content is built. */
public class BaseViewHolder2 {
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    private final View itemView;
    private boolean contentInflated;

    public BaseViewHolder2(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A null result is stored as well, but get returns null for it too, so an id that is
            // not found is searched again on each call.
            views.put(viewId, view);
        }
        return view;
    }

    public View getItemView() {
        return itemView;
    }

    public Context getContext() {
        return context;
    }

    public boolean isContentInflated() {
        return contentInflated;
    }

    public void setContentInflated(boolean contentInflated) {
        this.contentInflated = contentInflated;
    }
}
