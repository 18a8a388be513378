/*
 * Base list adapter that keeps its rows in its own final ArrayList and hands the building of each
 * row view to the subclass through createItemView. setItems replaces the stored rows with a copy
 * of the given list and triggers a redraw.
 */
package cn.cyroza.staff.buss.areaddress.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataListAdapter<T>
        extends BaseAdapter {
    protected final ArrayList<T> items = new ArrayList<T>();

    public DataListAdapter() {
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // A null list is ignored, so the old rows and the view stay as they were.
        if (items != null) {
            this.items.clear();
            this.items.ensureCapacity(items.size());
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null || items.size() <= 0 ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing; e.g. with 3 items, position 3
        // returns null.
        return position > items.size() - 1 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = createItemView(position, convertView, parent);
        return convertView;
    }

    protected abstract View createItemView(int position, View convertView, ViewGroup parent);
}
