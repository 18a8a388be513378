/*
 * Shows items in one layout holding a single text view: every position has item type 0. Binding
 * hands the position, the item and that TextView to a LoadData callback and does nothing when none
 * is set.
 */
package cn.cyroza.staff.buss.creord.widget.flowview.adapter;

import android.widget.TextView;

import cn.cyroza.staff.buss.base.R;

import java.util.List;

/**
 * 简单的字符串列表
 */

public class SimpleFlowAdapter<T, VH extends ItemHolder> extends LayoutAdapter<T, VH> {

    private LoadData<T> loadData;

    /**
     * Registers no layout and sets no data, so both must be supplied through setData and
     * putLayoutRes before views are created.
     */
    public SimpleFlowAdapter() {

    }

    public SimpleFlowAdapter(List<T> data) {
        setData(data);
        putLayoutRes(0, R.layout.bu_flow_view_item_simple_text);
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    public void setLoadData(LoadData<T> loadData) {
        this.loadData = loadData;
    }

    public interface LoadData<V> {
        void onLoadData(int position, V item, TextView textView);
    }

    @Override
    public void convert(VH holder, int position, T item) {
        if (loadData != null) {
            loadData.onLoadData(position, item, holder.findTextView(R.id.tv_flow_view_simple_text));
        }
    }
}
