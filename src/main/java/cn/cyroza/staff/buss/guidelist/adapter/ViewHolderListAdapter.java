package cn.cyroza.staff.buss.guidelist.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.cyroza.staff.buss.guidelist.view.AbstractViewHolder;

import java.util.ArrayList;

/**
 * A {@link android.widget.ListAdapter} which uses the {@link AbstractViewHolder} design pattern to optimize list view scrolling performance.
 *
 * @param <T> 数据类型
 */
public abstract class ViewHolderListAdapter<T> extends BaseAdapter {
    /**
     * Inflater from the activity, reused for every row.
     */
    public LayoutInflater inflater;
    /**
     * Held by reference, so the count follows later changes to this list.
     */
    public ArrayList<T> items;

    /**
     * Constructor
     *
     * @param activity the calling activity.
     * @param items    the items to be displayed in the list view.
     */
    ViewHolderListAdapter(Activity activity, ArrayList<T> items) {
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position is used as the id, so ids are not stable when items move.
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        AbstractViewHolder<T> holder;

        // A recycled view keeps its holder in the tag, so a holder is created only for a new view.
        // Recycling across types relies on getItemViewType matching the holder stored on the view.
        if (view == null) {
            holder = createViewHolder(pos);
            view = holder.getView();
            view.setTag(holder);
        } else {
            holder = (AbstractViewHolder<T>) view.getTag();
        }

        holder.bindView(getItem(pos));
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return getLayoutTypeCount();
    }

    /**
     * Generates a View layout from a resource ID.
     *
     * @return The view.
     */
    public View inflateLayout(int layoutId) {
        // Inflated with no parent, so the root's layout params in the XML are not applied.
        return inflater.inflate(layoutId, null);
    }

    /**
     * 布局类型，默认为1
     *
     * @return 布局类型数量
     */
    public int getLayoutTypeCount() {
        return 1;
    }

    /**
     * 创建viewHolder
     *
     * @return viewHolder
     */
    public abstract AbstractViewHolder<T> createViewHolder(int pos);
}
