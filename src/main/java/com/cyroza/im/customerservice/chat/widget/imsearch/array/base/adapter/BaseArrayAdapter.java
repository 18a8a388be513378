/*
 * Holds a private copy of tab models and serves one item view per column to an attached
 * BaseArrayLayout. setItems replaces the copy and calls refresh, which asks the layout to request
 * again; nothing happens until setLayout has attached one. getItemView makes a holder through the
 * subclass's createViewHolder only when there is no convertView, and stores it as a tag on the
 * view so reused views give the same holder back. It then hands the holder to bindViewHolder.
 */
package com.cyroza.im.customerservice.chat.widget.imsearch.array.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.ImSearchAdapter;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.BaseArrayLayout;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.ItemViewHolder;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseArrayAdapter<T extends BaseTabModel, H extends ItemViewHolder<? extends T>> implements ImSearchAdapter {
    private List<T> items;
    private BaseArrayLayout layout;

    /**
     * Copies the elements into a list this adapter owns, so later changes to the caller's list
     * don't show here; null leaves the list empty.
     */
    public void setItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<T>();
        }
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        refresh();
    }


    public BaseArrayAdapter() {
    }

    public List<T> getItems() {
        return items;
    }


    public void refresh() {
        // The cast makes the varargs parameter a null array rather than an array with no
        // positions.
        requestLayout((int[]) null);
    }

    public void requestLayout(int... position) {
        if (layout != null) {
            layout.request(position);
        }
    }


    @Override
    public int getItemType(int colum) {
        return items.get(colum).getType();
    }

    /**
     * Returns 0 when items is unset or colum is at or past the size; for example, colum 3 with 3
     * items gives 0.
     */
    public int getTypeAt(int colum) {
        if(getItems() != null && colum < items.size()){
            return getItems().get(colum).getType();
        }
        return 0;
    }

    @Override
    public int getColumnCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getItemView(ViewGroup parent, View convertView, int colum) {
        H viewHolder = null;
        if (convertView == null) {
            viewHolder = createViewHolder(parent, getTypeAt(colum));
            viewHolder.getItemView().setTag(R.id.im_array_item_id, viewHolder);
        } else {
            // Only views built by this adapter carry the holder under this tag id.
            viewHolder = (H) convertView.getTag(R.id.im_array_item_id);
        }
        // Type and position are set on every call, because a reused holder may last have shown
        // another column.
        viewHolder.setViewType(getTypeAt(colum));
        viewHolder.setPosition(colum);
        bindViewHolder(viewHolder, colum);
        View itemView = viewHolder.getItemView();
        if (itemView == null) throw new NullPointerException("item view is null");
        return itemView;
    }

    public abstract H createViewHolder(ViewGroup parent, int viewType);


    public abstract void bindViewHolder(H viewHolder, int colum);

    @Override
    public void setLayout(BaseArrayLayout layout) {
        this.layout = layout;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
