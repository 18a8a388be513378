/*
 * Feeds a list view from the adapter's own copy of the items and recycles row views through
 * holders. getView asks the subclass's createHolder for a holder only when no convertView is
 * offered, and stores that holder as the view's tag. On every call it then pushes the item and
 * position into the holder before calling bind. setItems replaces the list and addItems appends to
 * it; both copy into an internal ArrayList and notify the list.
 */
package cn.cyroza.staff.buss.bill.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.cyroza.staff.buss.bill.holder.BillViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T,K extends View, H extends BillViewHolder<T,K>> extends BaseAdapter {

    private List<T> items;
    public void setItems(List<T> items) {
        // Null or empty input still clears the list and notifies, so setItems(null) empties the
        // view.
        if (items!=null && items.size()>0) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }else {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike setItems, null or empty input is ignored here and nothing is notified.
     */
    public void addItems(List<T> items) {
        if (items!=null && items.size()>0) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H viewHolder;
        if (convertView == null) {
            viewHolder = createHolder(parent);
            convertView = viewHolder.getView();
            convertView.setTag(viewHolder);
        } else {
            // Recycled views carry the holder set as their tag when they were created, so this
            // cast assumes every convertView came from this adapter.
            viewHolder = (H)convertView.getTag();
        }
        viewHolder.setData(getItem(position));
        viewHolder.setPosition(position);
        viewHolder.bind();
        return convertView;
    }

    public abstract H createHolder(ViewGroup parent);
}
