/*
 * Base for ListView adapters over a typed list. The first time a row is shown its layout is
 * inflated and a ViewHolder is stored in the row's tag. Later recycled rows reuse that holder, and
 * child views found by id are cached per row. Subclasses only supply bindItem.
 */
package cn.cyroza.staff.buss.cashier.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;
    protected int layoutRes;

    public BaseListAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        // A null list behaves as an empty one, so the list shows zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder comes back already tied to either a newly inflated or a recycled row.
        ViewHolder holder = ViewHolder.get(context, convertView, layoutRes);
        bindItem(holder, items.get(position));
        return holder.getRootView();
    }

    public abstract void bindItem(ViewHolder holder, T item);

    protected static class ViewHolder {

        private View itemView;
        private SparseArray<View> views = new SparseArray<>();

        private ViewHolder(View itemView) {
            this.itemView = itemView;
            // Storing the holder in the tag is what lets get recover it from a recycled
            // convertView.
            itemView.setTag(this);
        }

        public static ViewHolder get(Context context, View convertView, int layoutRes) {
            if (convertView == null) {
                View itemView = LayoutInflater.from(context).inflate(layoutRes, null);
                return new ViewHolder(itemView);
            } else {
                return (ViewHolder) convertView.getTag();
            }
        }

        /**
         * The cast is unchecked, so asking for the wrong view type fails with ClassCastException
         * where the result is assigned.
         */
        public <T extends View> T findView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.append(id, view);
            }
            return (T) view;
        }

        private View getRootView() {
            return itemView;
        }

    }

}
