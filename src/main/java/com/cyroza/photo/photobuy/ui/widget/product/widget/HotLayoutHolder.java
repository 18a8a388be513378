/*
 * Binds a list of hot search strings into a SearchListHotLayout row through a HotItemAdapter. At
 * most the first four strings are shown. An empty or null list blanks the row while keeping its
 * space.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

import android.view.View;

import com.cyroza.photo.photobuy.ui.widget.product.widget.array.holder.ArrayViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HotLayoutHolder extends ArrayViewHolder<List<String>> {

    private final HotItemAdapter adapter;

    /**
     * Requires a SearchListHotLayout item view; handing the layout to the adapter lets it register
     * for layout callbacks when it is the line variant.
     */
    public HotLayoutHolder(View itemView) {
        super(itemView);
        SearchListHotLayout layout = (SearchListHotLayout) itemView;
        layout.setLayoutLeft(0);
        layout.setLayoutRight(0);
        layout.setLayoutBottom(0);
        layout.setLayoutTop(0);
        layout.setLayoutDistance(0);
        adapter = new HotItemAdapter(layout);
        layout.setAdapter(adapter);
    }

    @Override
    public void setData(List<String> data) {
        super.setData(data);
        if (data != null && data.size() > 0) {
            getView().setVisibility(View.VISIBLE);
            List<String> models = new ArrayList<>();
            // E.g. six strings give the first four, and the adapter then hides the version view of
            // the fourth.
            int size = Math.min(data.size(), 4);
            for (int i = 0; i < size; i++) {
                models.add(data.get(i));
            }
            adapter.setItems2(models);
        } else {
            // INVISIBLE keeps the row height; unlike PromLabelHolder, the adapter's items are not
            // cleared here.
            getView().setVisibility(View.INVISIBLE);
        }
    }
}
