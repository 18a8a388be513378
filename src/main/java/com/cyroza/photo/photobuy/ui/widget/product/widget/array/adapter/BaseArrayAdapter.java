/*
 * Keeps items in its own list and builds each item view through a holder stored in the view's tag,
 * so recycled views skip creation and only rebind. Subclasses supply createViewHolder and
 * bindViewHolder; replacing items ends with a null-mode request to the attached layout through
 * getContext and requestData.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget.array.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;
import com.cyroza.photo.R;
import com.cyroza.photo.photobuy.ui.widget.product.widget.array.ArrayDataAdapter;
import com.cyroza.photo.photobuy.ui.widget.product.widget.array.holder.ArrayViewHolder;
import com.cyroza.photo.photobuy.ui.widget.product.widget.array.widget.base.BaseArrayLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseArrayAdapter<T extends BaseTabModel, H extends ArrayViewHolder<T>> implements ArrayDataAdapter {
    private BaseArrayLayout arrayLayout;
    /**
     * Null until the first setItems, so getView() returns null before then.
     */
    private List<T> items;

    public void setItems(List<T> tab) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        if (tab != null) {
            // Entries are copied into this list, so later changes to the caller's list are not
            // seen.
            items.addAll(tab);
        }
        getContext();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public List<T> getView() {
        return items;
    }

    public void getContext(){
        requestData((int[])null);
    }

    public void requestData(@Nullable int...mode){
        if(arrayLayout != null){
            // Does nothing until setArrayLayout has attached a layout.
            arrayLayout.request(mode);
        }
    }

    public int setPosition(int position) {
        if (getView() != null && position < items.size()) {
            // Returns the item's getType() value, or 0 for an index past the end or before any
            // items are set.
            return getView().get(position).getType();
        }
        return 0;
    }

    @Override
    public int getPosition() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(ViewGroup parent, @Nullable View convertView, int position) {
        ArrayViewHolder<T> holder;
        // the holder is kept in the item view's tag so recycled views reuse it
        if (convertView == null) {
            // The second argument is the item's type from setPosition, not its index.
            holder = createViewHolder(parent, setPosition(position));
            holder.getView().setTag(R.id.pb_array_item_id, holder);
        } else {
            // A recycled view keeps the holder it was created with, whatever the current item's
            // type.
            holder = (ArrayViewHolder<T>) convertView.getTag(R.id.pb_array_item_id);
        }
        // setPosition2 receives the item type and setPosition the index, both before binding.
        holder.setPosition2(setPosition(position));
        holder.setPosition(position);
        bindViewHolder((H) holder, position);

        View view = holder.getView();
        if (view == null) {
            throw new NullPointerException("item view is null");
        }
        return view;
    }

    @Override
    public void setArrayLayout(BaseArrayLayout arrayLayout) {
        this.arrayLayout = arrayLayout;
    }

    public BaseArrayLayout getArrayLayout() {
        return arrayLayout;
    }

    public abstract void bindViewHolder(H holder, int position);

    public abstract H createViewHolder(ViewGroup parent, int position);
}
