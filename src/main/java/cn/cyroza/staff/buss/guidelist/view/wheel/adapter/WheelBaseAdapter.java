/*
 * Base adapter for a wheel picker list. It maps list positions to items and, when not circular,
 * pads the list with blank rows. The padding lets the first and last items reach the middle of the
 * visible window. In circular mode the count is Integer.MAX_VALUE and positions wrap modulo the
 * item count. Subclasses only build row views in createItemView. Each setter notifies the list
 * view after a change.
 */
package cn.cyroza.staff.buss.guidelist.view.wheel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.cyroza.staff.buss.guidelist.view.wheel.util.WheelListUtils;

import java.util.List;

/**
 * 控件列表的Adapter基类
 *
 * @param <T>
 */
public abstract class WheelBaseAdapter<T> extends BaseAdapter {

    protected List<T> items = null;
    protected boolean circular = false;
    protected int visibleCount = 3;
    protected boolean centerOnly = false;
    /**
     * Item index of the selected entry, -1 until set. Only isEnabled reads it.
     */
    private int currentIndex = -1;

    /**
     * 创建cell的回调抽象方法
     */

    protected abstract View createItemView(int position, View convertView, ViewGroup parent);

    /**
     * 设置选中的Item下标
     */
    public final void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public final int getCount() {
        if (circular) {
            return Integer.MAX_VALUE;
        } else {
            // Example with 5 items and visibleCount 3: the count is 7 rows, with one blank row
            // above the items and one below.
            return WheelListUtils.isEmpty(items) ? 0 : (items.size() + visibleCount - 1);
        }
    }

    @Override
    public final long getItemId(int position) {
        return WheelListUtils.isEmpty(items) ? position : position % items.size();
    }

    @Override
    public final T getItem(int position) {
        // Wraps modulo the item count in both modes. Callers in non-circular mode pass item
        // indices, not row positions.
        return WheelListUtils.isEmpty(items) ? null : items.get(position % items.size());
    }

    /**
     * 是否所有条目都可用
     */
    @Override
    public boolean areAllItemsEnabled() {
        return !centerOnly;
    }

    /**
     * 条目是否可用，默认不可用；
     * centerOnly时仅当前选中的条目可用
     */
    @Override
    public boolean isEnabled(int position) {
        // In non-circular mode the selected row sits after visibleCount / 2 padding rows. For
        // example, with currentIndex 2 and visibleCount 3, position 3 is enabled. Without
        // centerOnly every row is disabled.
        if (centerOnly) {
            if (circular) {
                if (position % items.size() == currentIndex) return true;
            } else {
                if (position == currentIndex + visibleCount / 2) return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 绘制条目布局的方法
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int idx = -1;
        if (circular) {
            idx = position % items.size();
        } else if (position >= visibleCount / 2 && position < (visibleCount / 2 + items.size())) {
            idx = position - visibleCount / 2;
        }

        View itemView = null;
        if (idx == -1) {
            // Padding rows are still built from item 0, so items must be non-empty. They are then
            // hidden below.
            itemView = this.createItemView(0, convertView, parent);
        } else {
            itemView = this.createItemView(idx, convertView, parent);
        }

        if (!circular) {
            if (idx == -1) {
                // INVISIBLE rather than GONE keeps the padding row's height, so the items stay in
                // place on the wheel.
                itemView.setVisibility(View.INVISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
        }

        return itemView;
    }

    /**
     * 设置是否仅选中条目可用
     */
    public final WheelBaseAdapter setCenterOnly(boolean centerOnly) {
        // setCenterOnly and setCircular notify only on an actual change. setVisibleCount and
        // setItems always notify.
        if (centerOnly != this.centerOnly) {
            this.centerOnly = centerOnly;
            super.notifyDataSetChanged();
        }
        return this;
    }

    public final WheelBaseAdapter setCircular(boolean circular) {
        if (circular != this.circular) {
            this.circular = circular;
            super.notifyDataSetChanged();
        }
        return this;
    }

    public final WheelBaseAdapter setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
        super.notifyDataSetChanged();
        return this;
    }

    public final WheelBaseAdapter setItems(List<T> list) {
        this.items = list;
        super.notifyDataSetChanged();
        return this;
    }

    @Deprecated
    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Deprecated
    @Override
    public final void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

}
