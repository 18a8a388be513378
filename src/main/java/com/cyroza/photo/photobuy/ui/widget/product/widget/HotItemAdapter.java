/*
 * Turns plain strings into SearchModel items and binds each into a HotItemHolder inside a
 * SearchListHotLayout. Every bound holder is recorded in bind order. When the layout is a
 * SearchListLineHotLayout, its layout callbacks use that record to toggle each holder's version
 * view. The result is that every child that fits shows it except the last one that fits. Data
 * enters through setItems2, and refresh re-runs the base adapter's request path.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.photo.R;
import com.cyroza.photo.photobuy.ui.widget.product.widget.array.adapter.BaseArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotItemAdapter extends BaseArrayAdapter<SearchModel, HotItemHolder> implements
        SearchListLineHotLayout.OnLastViewListener {
    /**
     * Indexed by bind order, which the layout callbacks treat as item position; cleared only in
     * setItems2 before new items are set.
     */
    private final List<HotItemHolder> holders = new ArrayList<>();
    private final SearchListHotLayout layout;

    public HotItemAdapter(SearchListHotLayout layout) {
        this.layout = layout;
        // Only the line variant reports layout progress; with a plain SearchListHotLayout the
        // version views keep the state set in bindViewHolder.
        if (this.layout instanceof SearchListLineHotLayout) {
            ((SearchListLineHotLayout) this.layout).setOnLastViewListener(this);
        }
    }

    @Override
    public HotItemHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_buy_hot_item, parent, false);
        return new HotItemHolder(view);
    }

    @Override
    public void bindViewHolder(HotItemHolder holder, int position) {
        // By data count the last item hides its version view, e.g. with 4 items positions 0 to 2
        // show it and 3 hides it; onLastView later adjusts this to the last item that actually
        // fits.
        if (holder != null) {
            holders.add(holder);
            holder.setData(getView().get(position));
            if (position == getView().size() - 1) {
                holder.setVersionVisibility(View.GONE);
            } else {
                holder.setVersionVisibility(View.VISIBLE);
            }
        }
    }

    public void setItems2(List<String> items) {
        holders.clear();
        // null goes straight to the base adapter; otherwise each string becomes a SearchModel of
        // type 0 carrying the string as its text.
        if (items == null) {
            super.setItems(null);
        } else {
            final int size = items.size();
            List<SearchModel> arr = new ArrayList<>();
            for (String model : items) {
                SearchModel mt = new SearchModel();
                mt.mText = model;
                mt.setType(0);
                arr.add(mt);
            }
            super.setItems(arr);
        }
    }

    public void refresh() {
        // The cast passes a null array instead of an empty varargs array.
        requestData((int[]) null);
    }

    @Override
    public void requestData(int... position) {
        super.requestData(position);
    }

    @Override
    public void onPreLastView(int position, SearchListLineHotLayout layout) {
        // The bounds check covers -1 (no child fitted yet) and indices past the recorded holders;
        // because it runs before each child's fit test, it re-shows the version view of the
        // previously fitted child.
        if (this.layout.getLastPosition() > -1 && this.layout.getLastPosition() < holders.size()) {
            holders.get(this.layout.getLastPosition()).setVersionVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLastView(int position, SearchListLineHotLayout layout) {
        // Hides the version view of the final child that fit, so the visible row never ends with
        // one.
        if (this.layout.getLastPosition() > -1 && this.layout.getLastPosition() < holders.size()) {
            holders.get(this.layout.getLastPosition()).setVersionVisibility(View.GONE);
        }
    }
}
