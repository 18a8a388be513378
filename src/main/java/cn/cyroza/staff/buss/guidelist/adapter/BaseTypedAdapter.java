/*
 * Multi-layout variant of LayoutAdapter, where getItemType picks a view type for each position.
 * That value indexes layoutIds when holders are created and is passed on to the four-argument
 * bindViewHolder, so types must lie from 0 to layoutIds.length - 1.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.content.Context;

import java.util.List;

public abstract class BaseTypedAdapter<T> extends LayoutAdapter<T> {

    public BaseTypedAdapter(Context context, List<T> items, int[] layoutIds) {
        super(context, items, layoutIds);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public void bindViewHolder(ItemViewHolder holder, T item, int position) {
        bindViewHolder(holder, item, position, getItemViewType(position));
    }

    public abstract int getItemType(int position);

    public abstract void bindViewHolder(ItemViewHolder holder, T item, int position, int viewType);

}
