/*
 * Base for lists with several row layouts. The subclass's getItemType becomes RecyclerView's view
 * type, and the base class uses that type as an index into layoutIds. Binding is sent to
 * bindItemOfType with the same type, so types must run from 0 to layoutIds.length - 1.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.content.Context;

import java.util.List;

/**
 * recyclerView 根据type 创建不同的holder
 * T: item的数据类型 例如User
 */
public abstract class MultiLayoutsRecycleBaseAdapter<T> extends RecycleBaseAdapter<T> {
    public MultiLayoutsRecycleBaseAdapter(Context context, List<T> items, int[] layoutIds) {
        super(context, items, layoutIds);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    public abstract int getItemType(int position);

    @Override
    public void bindItem(BaseHolder holder, T entity, int position) {
        // The type is worked out again from the position, not read back from the holder.
        bindItemOfType(holder, entity, position, getItemViewType(position));
    }

    public abstract void bindItemOfType(BaseHolder holder, T entity, int position, int itemType);



}
