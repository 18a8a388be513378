/*
 * Text-only flow adapter with a single view type. Each bind hands the item, its position and the
 * text view from the simple text layout to the LoadData callback.
 */
package com.cyroza.mobile.widget.flow.adapter;

import android.widget.TextView;

import com.cyroza.ecmall.widget.R;

import java.util.List;

/**
 * 简单的文本显示的适配器
 */
public class SimpleFlowAdapter<T, VH extends FlowViewHolder> extends DataFlowAdapter<T, VH> {

    private LoadData<T> loader;

    /**
     * Binds no layout for view type 0, so bindLayout must be called before any view is created.
     */
    public SimpleFlowAdapter() {
    }

    public SimpleFlowAdapter(List<T> data) {
        setData(data);
        bindLayout(0, R.layout.flow_view_item_simple_text);
    }

    public interface LoadData<V> {
        void onLoadData(int position, V base, TextView tv);
    }

    public void setLoader(LoadData<T> loader) {
        this.loader = loader;
    }

    @Override
    public void bindItem(VH holder, int position, T base) {
        // Without a loader, binding leaves the view's text as it was.
        if (loader != null) {
            loader.onLoadData(position, base, holder.findTextView(R.id.tv_flow_view_simple_text));
        }
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }
}
