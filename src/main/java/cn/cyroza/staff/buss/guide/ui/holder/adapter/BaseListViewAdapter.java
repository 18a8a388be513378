/*
 * Generic BaseAdapter that owns a list of items and leaves row creation and binding to subclasses
 * through createViewHolder and bindViewHolder. getView stores each new row's holder as a view tag,
 * reads it back on recycled rows, and then binds it. A row click goes first to the overridable
 * onItemClick and then to the optional OnListViewItemClick listener. setItems, addItems and
 * clearItems change the list and call notifyDataSetChanged so the ListView redraws.
 */
package cn.cyroza.staff.buss.guide.ui.holder.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.ui.holder.ItemHolder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListViewAdapter<T, H extends ItemHolder<T>> extends BaseAdapter {

    private List<T> items;
    private OnListViewItemClick<H> itemClickListener;

    public void setItems(List<T> items) {
        // Null or empty input empties the list instead of storing null, so after any setItems call
        // getItems returns a list, not null.
        if(items == null || items.size() <= 0) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }else{
                this.items.clear();
            }
        }else {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            // The items are copied into the adapter's own list, so later edits to the caller's
            // list don't show until the next set or add.
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> items){
        // Null or empty input returns early without notifying.
        if(items == null || items.size() <= 0) return;
        if(this.items == null){
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, which stays null until setItems runs or addItems receives a
     * non-empty list.
     */
    public List<T> getItems(){
        return this.items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Once the list exists, a position outside 0..size-1 makes get throw
        // IndexOutOfBoundsException.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    public OnListViewItemClick<H> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnListViewItemClick<H> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        H holder;
        // A new row gets its holder once; recycled rows reuse it. The click listener is set on every bind.
        if(convertView == null){
            holder = createViewHolder(parent);
            view = holder.getView();
            view.setTag(R.id.gu_orderlist_product_detail_list_view_item_view_id, holder);
        }else{
            view = convertView;
            // This unchecked cast relies on every row having been created by this adapter with its
            // holder stored under this tag id.
            holder = (H)convertView.getTag(R.id.gu_orderlist_product_detail_list_view_item_view_id);
        }
        view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The holder is read back from the clicked view's tag, so it is the same
                    // holder that was bound to that row.
                    H h = (H)v.getTag(R.id.gu_orderlist_product_detail_list_view_item_view_id);
                    // The position was captured at bind time; because a fresh listener is set on
                    // every bind, a recycled row reports its current position.
                    onItemClick(position, h);
                    if(itemClickListener != null){
                        itemClickListener.onListViewItemClick(position, h);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        bindViewHolder(holder, position);
        return view;
    }

    public void onItemClick(int position, H holder){

    }

    public abstract H createViewHolder(ViewGroup root);

    public abstract void bindViewHolder(H holder, int position);


    public void clearItems(){
        // Notifies only when items were actually removed.
        if(items != null && items.size() > 0){
            items.clear();
            notifyDataSetChanged();
        }
    }

    public interface OnListViewItemClick<H>{
        void onListViewItemClick(int position, H holder);
    }
}
