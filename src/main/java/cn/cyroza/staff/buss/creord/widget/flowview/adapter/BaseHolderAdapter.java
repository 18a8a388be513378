/*
 * Defines a holder-based adapter contract for a flow view. Subclasses report a count, create
 * holders and bind them, and getView ties these together by creating a holder for a new view or
 * reusing the one stored in a recycled view's tag. Each adapter keeps its own DataSetObservable
 * for observers to register on.
 */
package cn.cyroza.staff.buss.creord.widget.flowview.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseHolderAdapter<VH extends ItemHolder> {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void bindHolder(VH holder, int position);

    /**
     * Returns 0 for every position unless overridden, so by default all items share one view type.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // 1.获取当前item的布局类型
        int itemViewType = getItemViewType(position);
        ItemHolder holder;
        View itemView;
        // A new view gets its holder stored as its tag so a later call that passes this view back
        // as convertView can reuse it; any convertView is therefore expected to come from this
        // method.
        if (convertView == null) {
            itemView = (holder = onCreateHolder(parent, itemViewType)).getItemView();
            itemView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
            itemView = convertView;
        }
        // The position is set before bindHolder so the holder reports the position being bound.
        holder.setPosition(position);
        bindHolder((VH) holder, position);
        return itemView;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
