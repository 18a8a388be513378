package cn.cyroza.staff.buss.guide.ui.recycler.adapter;

import android.view.ViewGroup;

import cn.cyroza.staff.buss.guide.ui.holder.ItemHolder;
import cn.cyroza.staff.buss.guide.ui.holder.adapter.BaseListViewAdapter;

import java.util.List;

/**
 * BaseListViewAdapter under the names the guide's product lists use: createHolder makes a row's
 * holder, bindItem fills it, getData is the list of rows.
 */
public abstract class BaseGuideAdapter<T, H extends ItemHolder<T>> extends BaseListViewAdapter<T, H> {

    public abstract H createHolder(ViewGroup parent);

    public abstract void bindItem(H holder, int position);

    @Override
    public H createViewHolder(ViewGroup root) {
        return createHolder(root);
    }

    @Override
    public void bindViewHolder(H holder, int position) {
        bindItem(holder, position);
    }

    public List<T> getData() {
        return getItems();
    }
}
