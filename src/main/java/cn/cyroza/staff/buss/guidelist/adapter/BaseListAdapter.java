/*
 * Base for ListView-style adapters over an ArrayList, where subclasses supply a BaseHolder for
 * each row. getView reuses rows by storing that holder in the row view's tag, and item ids are
 * simply the positions.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.cyroza.staff.buss.guidelist.view.BaseHolder;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public ArrayList<T> items;
    public LayoutInflater inflater;


    BaseListAdapter(Activity context, ArrayList<T> items){
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        View rowView = convertView;
        // A new row gets a new holder, and its item view carries that holder as its tag; a
        // recycled convertView gives back its stored holder; in both cases bindData refreshes the
        // holder with the current item.
        if (convertView == null) {
            holder = createItemHolder(position);
            rowView = holder.getItemView();
            rowView.setTag(holder);
        }else{
            holder = (BaseHolder)rowView.getTag();
        }
        holder.bindData(getItem(position));
        return rowView;
    }


    @Override
    public int getViewTypeCount() {
        return getViewTypes();
    }

    public int getViewTypes(){
        return 1;
    }

    public abstract BaseHolder<T> createItemHolder(int position);


    public View inflateView(int resId){
        // Inflates with no parent, so the view comes back unattached.
        return inflater.inflate(resId,null);
    }
}
