/*
 * Feeds a ListView from an internal list and builds each row through a holder that subclasses
 * supply in createViewHolder. setItems replaces the contents and addItems appends to them; both
 * keep their own list and call notifyDataSetChanged. getView creates a holder only when there is
 * no recycled view, and stores it in the view's tag so a recycled row gets its holder back. On
 * every call it gives the holder the row's item and position and then calls bind.
 */
package cn.cyroza.staff.buss.bill.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.cyroza.staff.buss.bill.holder.BaseHolder2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListViewAdapter<T,K extends View,H extends BaseHolder2<T,K>> extends BaseAdapter {

    /**
     * Stays null until the first setItems or non-empty addItems, so readers must allow for null.
     */
    private List<T> items;

    public BaseListViewAdapter() {
    }



    /**
     * Copies the given items into the adapter's own list. A null or empty argument clears the list
     * instead, and the view is refreshed in both cases.
     */
    public void setItems(List<T> items){

        if(items!=null&&items.size()>0) {

            if (this.items == null)
                this.items = new ArrayList<>();

            this.items.clear();
            this.items.addAll(items);

            notifyDataSetChanged();

        }else {
            if (this.items == null)
                this.items = new ArrayList<>();

            this.items.clear();

            notifyDataSetChanged();
        }

    }



    /**
     * Appends a copy of the given items. Null or empty input is ignored and sends no refresh.
     */
    public void addItems(List<T> items){

        if(items!=null&&items.size()>0) {

            if (this.items == null)
                this.items = new ArrayList<>();

            this.items.addAll(items);

            notifyDataSetChanged();

        }
    }


    /**
     * Returns the internal list itself, not a copy, or null if nothing was ever set.
     */
    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items==null?0:items.size();
    }

    @Override
    public T getItem(int position) {
        // Position must lie in 0..getCount()-1. The result is null only when no list exists yet.
        return items==null?null:items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      H holder ;


        // A fresh row creates its holder and keeps it in the tag; a recycled row reads that same
        // holder back at the cast below.
        if(convertView==null){

           holder = createViewHolder(parent);

            convertView = holder.getView();

            convertView.setTag(holder);

        }else {
            holder = (H) convertView.getTag();
        }

        // Data and position are set again on reused holders before bind, because a recycled holder
        // still carries the row it showed last.
        holder.setData(getItem(position));
        holder.setPosition(position);

        holder.bind();



        return convertView;
    }

    public abstract H createViewHolder(ViewGroup parent);


    public interface OnListViewItemClick<H> {

        public void onListViewItemClick(int position, H item);

    }


}
