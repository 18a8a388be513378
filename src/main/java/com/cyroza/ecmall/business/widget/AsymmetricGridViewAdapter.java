/*
 * Arranges the items of a plain ListAdapter into rows for AsymmetricGridView, where each item
 * spans some columns and rows. A data-set observer on the wrapped adapter calls rebuildRows on
 * every change or invalidation. rebuildRows packs the items greedily into RowInfo objects through
 * splitIntoRows and buildRow, and stores them in rowInfos keyed by row index. getCount and getView
 * then read that map, so each list position is one row and not one item. Each row view is a
 * horizontal container holding one vertical layout per grid column, and each column stacks child
 * views built by the wrapped adapter. Column layouts and item views taken out of recycled rows
 * wait in two pools until reused, and taps on children reach the grid with the item's adapter
 * position.
 */
package com.cyroza.ecmall.business.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.cyroza.ecmall.business.product.bean.AsymmetricItem;
import com.cyroza.ecmall.core.business.R;
import com.cyroza.ecmall.core.util.DeviceInfoUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsymmetricGridViewAdapter<T extends AsymmetricItem> extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener, WrapperListAdapter {
    protected Context context;
    protected ListAdapter listAdapter;
    GridDataSetObserver dataSetObserver;
    /**
     * Keys are dense from 0 upward in build order, because every row is put at the map's current
     * size.
     */
    private Map<Integer, RowInfo<T>> rowInfos;

    /**
     * Item views detached from recycled rows, offered back to the wrapped adapter as its
     * convertView.
     */
    private final ViewPool<View> viewPool;

    /**
     * Scales column width into item height: a column width of 200 with rowSpan 1 gives
     * round(106.8) = 107 px.
     */
    protected double widthRatio = 0.534;

    protected AsymmetricGridView gridView;

    private int dividerStyle;

    /**
     * Vertical column layouts detached from recycled rows; the pool is built with a factory that
     * holds the context.
     */
    private final ViewPool<IcsLinearLayout> layoutPool;

    /**
     * Rows are not built here, so getCount returns 0 until the wrapped adapter notifies the
     * observer or rebuildRows is called.
     */
    public AsymmetricGridViewAdapter(final Context context, AsymmetricGridView gridView, final ListAdapter listAdapter, double widthRatio, int dividerStyle) {

        this.rowInfos = new HashMap<Integer, RowInfo<T>>();
        this.viewPool = new ViewPool<View>();
        this.layoutPool = new ViewPool<IcsLinearLayout>(new IcsLinearLayoutFactory(context));

        this.listAdapter = listAdapter;
        this.context = context;
        this.gridView = gridView;
        this.widthRatio = widthRatio;
        this.dividerStyle = dividerStyle;

        // The field is still null at this point, so a new observer is always created.
        if (this.dataSetObserver == null) {
            this.dataSetObserver = new GridDataSetObserver();
        }
        this.listAdapter.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    protected int getItemHeight(AsymmetricItem item) {
        return getHeightForRowSpan(item.getRowSpan());
    }

    /**
     * The cast is unchecked, so a wrongly typed item fails only where the caller uses it as T.
     */
    public T getItemAt(int position) {
        return (T) this.listAdapter.getItem(position);
    }

    /**
     * Get item id from the adapter
     */
    @Override
    public long getItemId(int position) {
        return this.listAdapter.getItemId(position);
    }

    /**
     * Height is the rounded product of column width, rowSpan and widthRatio, plus one divider for
     * each extra row: width 200, rowSpan 2, ratio 0.534 and divider 10 give round(213.6) + 10 =
     * 224.
     */
    public int getHeightForRowSpan(int rowSpan) {
        return Math.round(Double.valueOf((this.gridView.getColumnWidth() * rowSpan) * this.widthRatio).floatValue()) + (rowSpan - 1) * this.gridView.getDividerHeight();
    }

    protected int getItemWidth(AsymmetricItem item) {
        return getWidthForColumnSpan(item.getColumnSpan());
    }

    /**
     * Width is columnSpan columns plus the spacing between them, capped at the screen width:
     * column 300, span 2 and spacing 20 give 620, or 600 on a 600 px screen.
     */
    protected int getWidthForColumnSpan(int columnSpan) {
        return Math.min(
                this.gridView.getColumnWidth()
                        * columnSpan
                        + (columnSpan - 1) * this.gridView.getRequestedHorizontalSpacing(),
                DeviceInfoUtils.getInstance(context).getScreenWidth());
    }

    /**
     * position is a row index. Columns are filled left to right, each with the height budget from
     * getRowIndex. For every slot the remaining items are scanned from the first, and the first
     * one whose rowSpan fits is stacked into the current column.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        RowInfo<T> rowInfo = this.rowInfos.get(position);
        List<PositionedItem<T>> itemsList = new ArrayList<PositionedItem<T>>();

        // With no row stored for this position, convertView is returned unchanged, and it may be
        // null.
        if (rowInfo == null) {
            return convertView;
        } else {
            itemsList.addAll(rowInfo.getItems());
        }

        IcsLinearLayout wrapperLayout = prepareRowContainer(convertView);

        int availableRowSpanRemaining = rowInfo.getRowIndex();

        for (int columnIndex = 0, itemIndex = 0;
             !itemsList.isEmpty() && columnIndex < this.gridView.getNumColumns(); ) {
            PositionedItem<T> nextItem = itemsList.get(itemIndex);

            // Once the column's budget is used up, the budget is reset for the next column and the
            // scan starts again from the first remaining item.
            if (availableRowSpanRemaining == 0) {
                // move on to the next column
                columnIndex++;
                availableRowSpanRemaining = rowInfo.getRowIndex();
                itemIndex = 0;
                continue;
            }

            // For example, with a budget of 2, an item of rowSpan 1 leaves 1 unit, so only another
            // item of rowSpan 1 can join this column.
            if (availableRowSpanRemaining >= nextItem.getItem().getRowSpan()) {
                itemsList.remove(nextItem);
                LinearLayout linearLayout = getOrCreateColumn(wrapperLayout, columnIndex);
                View reuseView = this.viewPool.get();
                View child = this.listAdapter.getView(nextItem.getPosition(), reuseView, parent);
                // The tag carries the PositionedItem so that onClick and onLongClick can recover
                // the wrapped adapter's position.
                child.setTag(nextItem);
                child.setOnClickListener(this);
                child.setOnLongClickListener(this);

                availableRowSpanRemaining -= nextItem.getItem().getRowSpan();

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getItemWidth(nextItem.getItem()), getItemHeight(nextItem.getItem()));
                child.setLayoutParams(layoutParams);
                linearLayout.addView(child);
                // The scan restarts from the first remaining item, so earlier items always get the
                // first chance at the next slot.
                itemIndex = 0;
            } else {
                // The next item is tried; when even the last remaining item does not fit, filling
                // stops for the whole row.
                if (itemIndex < (itemsList.size() - 1)) {
                    itemIndex++;
                } else {
                    // Nothing fits, move to the next column
                    break;
                }
            }
        }
        return wrapperLayout;
    }

    /**
     * Reuses convertView when it is already a row container, otherwise creates one. Divider style
     * 1 gets the activity divider, 3 gets none, and any other value gets the item divider. Every
     * column and every item view is then moved into the pools, so getView can start from an empty
     * row.
     */
    private IcsLinearLayout prepareRowContainer(View convertView) {
        IcsLinearLayout wrapperLayout;

        if (convertView == null || !(convertView instanceof IcsLinearLayout)) {
            wrapperLayout = new IcsLinearLayout(this.context, null);
            wrapperLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            if (dividerStyle == 1) {
                wrapperLayout.setDividerDrawable(context.getResources().getDrawable(R.drawable.item_activity_divider_horizontal));
            } else if (dividerStyle == 3) {
                wrapperLayout.setDividerDrawable(null);
            } else if (dividerStyle == 4) {
                wrapperLayout.setDividerDrawable(context.getResources().getDrawable(R.drawable.item_divider_horizontal));
            } else {
                wrapperLayout.setDividerDrawable(context.getResources().getDrawable(R.drawable.item_divider_horizontal));
            }

            wrapperLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        } else {
            wrapperLayout = (IcsLinearLayout) convertView;
        }

        // Clear children
        for (int i = 0; i < wrapperLayout.getChildCount(); i++) {
            // The cast holds because only getOrCreateColumn adds children to a row container.
            IcsLinearLayout rowWrapper = (IcsLinearLayout) wrapperLayout.getChildAt(i);
            this.layoutPool.put(rowWrapper);

            for (int j = 0; j < rowWrapper.getChildCount(); j++) {
                View v = rowWrapper.getChildAt(j);
                this.viewPool.put(v);
            }
            // Columns are emptied so that pooled views have no parent when they are attached
            // again.
            rowWrapper.removeAllViews();
        }
        wrapperLayout.removeAllViews();

        return wrapperLayout;
    }

    /**
     * Returns the existing column at index, or appends a pooled one. Appending lands at index
     * because getView asks for column k only after columns 0 to k-1 each received an item. Style 3
     * hides dividers and every other style uses the vertical item divider.
     */
    private IcsLinearLayout getOrCreateColumn(LinearLayout parent, int index) {
        IcsLinearLayout linearLayout = (IcsLinearLayout) parent.getChildAt(index);
        if (linearLayout == null) {
            linearLayout = this.layoutPool.get();
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            if (dividerStyle == 1) {
                linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                linearLayout.setDividerDrawable(context.getResources().getDrawable(R.drawable.item_divider_vertical));
            } else if (dividerStyle == 3) {
                linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                linearLayout.setDividerDrawable(null);
            } else if (dividerStyle == 4) {
                linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                linearLayout.setDividerDrawable(context.getResources().getDrawable(R.drawable.item_divider_vertical));
            } else {
                linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                linearLayout.setDividerDrawable(context.getResources().getDrawable(R.drawable.item_divider_vertical));
            }

            linearLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.MATCH_PARENT));
            parent.addView(linearLayout);
        }
        return linearLayout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The tag was set in getView, so only the children built there reach this handler.
        PositionedItem<T> posItem = (PositionedItem<T>) view.getTag();
        this.gridView.fireOnItemClick(posItem.getPosition(), view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean onLongClick(View view) {
        PositionedItem<T> posItem = (PositionedItem<T>) view.getTag();
        return this.gridView.fireOnItemLongClick(posItem.getPosition(), view);
    }

    @Override
    public int getCount() {
        return getRowCount();
    }

    /**
     * Counts rows, not items.
     */
    public int getRowCount() {
        return this.rowInfos.size();
    }

    /**
     * Clears both pools and all rows, then snapshots every item with its adapter position. An item
     * whose getItem throws is logged and skipped. The items are then split into rows and stored,
     * and observers are notified.
     */
    public void rebuildRows() {
        // Clean
        this.layoutPool.clear();
        this.viewPool.clear();
        this.rowInfos.clear();
        List<PositionedItem<T>> items = new ArrayList<PositionedItem<T>>();
        for (int i = 0; i < this.listAdapter.getCount(); i++) {
            try {
                items.add(new PositionedItem<T>(i, (T) this.listAdapter.getItem(i)));
            } catch (Exception e) {
                e.printStackTrace();
                Log.w("AsymmetricGridViewAdptr", e);
            }

        }
        List<RowInfo<T>> rows = splitIntoRows(items);

        for (RowInfo<T> rowInfo : rows) {
            try {
                // Using the current size as the key gives the rows keys 0, 1, 2 and so on.
                this.rowInfos.put(getRowCount(), rowInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private RowInfo<T> buildNextRow(List<PositionedItem<T>> items) {
        return buildRow(items, this.gridView.getNumColumns());
    }

    /**
     * Packs by area, where a row of height rowSpan offers rowSpan × columns units and each item
     * uses rowSpan × columnSpan. A taller item restarts the scan with a larger budget. For
     * example, with 3 columns, A (1×1) followed by B (2×1) first leaves 2 units after A, then B
     * resets the row to rowSpan 2 with 6 units, so A takes 1 and B takes 2. An item that does not
     * fit is skipped when reordering is allowed; otherwise the row ends there.
     */
    private RowInfo<T> buildRow(List<PositionedItem<T>> items, float availableColumns) {

        List<PositionedItem<T>> positionedItems = new ArrayList<PositionedItem<T>>();

        float availableColumnsRemaining = availableColumns;
        int rowSpan = 1;

        int i = 0;
        while (availableColumnsRemaining > 0 && i < items.size()) {
            PositionedItem<T> nextItem = items.get(i);
            float spaceRequired = nextItem.getItem().getRowSpan() * nextItem.getItem().getColumnSpan();

            if (rowSpan < nextItem.getItem().getRowSpan()) {
                // a taller item restarts the row from the first item
                positionedItems.clear();
                i = 0;
                rowSpan = nextItem.getItem().getRowSpan();
                availableColumnsRemaining = nextItem.getItem().getRowSpan() * availableColumns;
                continue;
            }

            if (availableColumnsRemaining >= spaceRequired) {
                availableColumnsRemaining -= spaceRequired;
                positionedItems.add(nextItem);
            } else if (!this.gridView.isAllowReordering()) {
                break;
            }

            i++;
        }

        // The unused area is handed to the RowInfo together with the row's items.
        return new RowInfo<T>(rowSpan, positionedItems, availableColumnsRemaining);
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return this.listAdapter;
    }

    /**
     * Consumes the list it is given: the items of each built row are removed from it. A row with
     * no items stops the loop, and any items still left get no row.
     */
    private List<RowInfo<T>> splitIntoRows(List<PositionedItem<T>> items) {
        List<RowInfo<T>> rows = new ArrayList<RowInfo<T>>();

        while (!items.isEmpty()) {
            try {
                RowInfo<T> rowInfo = buildNextRow(items);
                List<PositionedItem<T>> rowItems = rowInfo.getItems();

                if (!rowItems.isEmpty()) {
                    for (PositionedItem<T> item : rowItems) {
                        items.remove(item);
                    }
                    rows.add(rowInfo);
                } else {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rows;
    }

    /**
     * Does the same snapshot and split as rebuildRows on a background thread. onPostExecute
     * appends the results after the rows already in the map, without clearing them first.
     */
    class ProcessRowsTask extends AsyncTaskCompat<Void, Void, List<RowInfo<T>>> {
        @Override
        protected final List<RowInfo<T>> doInBackground(Void... args) {
            List<PositionedItem<T>> items = new ArrayList<PositionedItem<T>>();

            for (int i = 0; i < listAdapter.getCount(); i++) {
                try {
                    items.add(new PositionedItem<T>(i, (T) listAdapter.getItem(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.w("AsymmetricGridViewAdptr", e);
                }
            }

            return splitIntoRows(items);
        }

        @Override
        protected void onPostExecute(List<RowInfo<T>> pRowInfos) {
            for (RowInfo<T> rowInfo : pRowInfos) {
                try {
                    rowInfos.put(getRowCount(), rowInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            try {
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both callbacks rebuild every row synchronously, on whatever thread the wrapped adapter
     * notifies from.
     */
    class GridDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            rebuildRows();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            rebuildRows();
        }
    }

}
