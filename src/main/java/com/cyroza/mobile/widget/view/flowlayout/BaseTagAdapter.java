package com.cyroza.mobile.widget.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a TagFlowLayout: the items, a view for each, and the positions selected at first.
 */
public abstract class BaseTagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> preChecked = new HashSet<>();

    public BaseTagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(Set<Integer> set) {
        preChecked.clear();
        if (set != null) {
            preChecked.addAll(set);
        }
    }

    Set<Integer> getPreCheckedList() {
        return preChecked;
    }
}
