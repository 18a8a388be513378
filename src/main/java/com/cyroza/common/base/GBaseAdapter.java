/*
 * Base list adapter that holds its own copy of the items, a layout inflater and the layout
 * resource from getLayoutRes, for subclasses to use when building rows. Its nested ViewHolder
 * caches child views per row view, so repeated lookups skip findViewById.
 */
package com.cyroza.common.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class GBaseAdapter<T> extends BaseAdapter {

    protected String tag = getClass().getSimpleName();
    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    protected int layoutRes;

    /**
     * 简单封装，助于降低 findViewById 的次数 
     * <p></p>
     * 调用例子如下：
     * <pre>
     * {@code
     * ImageView imageView = ViewHolder.get(convertView,R.id.xxx);
     * TextView textView = ViewHolder.get(convertView,R.id.yyy);
     * }
     * </pre>
     */
    public static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View convertView, int id) {
            // The row view's tag holds the cache, so the tag must not be used for anything else;
            // any other object there makes this cast fail.
            SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                convertView.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            // An id that is not found stores null, and is looked up again on the next call.
            if (childView == null) {
                childView = convertView.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }

    public GBaseAdapter(Context context, List<T> items) {
        this.context = context;
        // Items are copied into a new list, so later changes to the caller's list do not reach the
        // adapter; a null list leaves it empty.
        this.items = new ArrayList<>();
        if (items != null) {
            this.items.addAll(items);
        }
        inflater = LayoutInflater.from(context);
        // getLayoutRes runs inside this constructor, before subclass fields are initialized, so
        // implementations must not depend on them.
        layoutRes = getLayoutRes();
    }

    /**
     * 获得布局Res 
     *
     * @return Res
     */
    public abstract int getLayoutRes();
}
