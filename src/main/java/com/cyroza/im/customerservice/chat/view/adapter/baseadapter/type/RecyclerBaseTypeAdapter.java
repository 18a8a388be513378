/*
 * Adapter base for lists that mix row kinds. Each element implements RecyclerBaseType, and its
 * getType value becomes the RecyclerView view type. onBindViewHolder casts the holder to
 * RecyclerBaseTypeHolder and hands it the element at that position through bindItem. Subclasses
 * create the holders for each view type.
 */
package com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.holder.RecyclerBaseTypeHolder;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.model.RecyclerBaseType;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerBaseTypeAdapter extends RecyclerView.Adapter {

    private List<RecyclerBaseType> types;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder returned by the subclass's onCreateViewHolder must be a
        // RecyclerBaseTypeHolder, or this cast throws.
        RecyclerBaseTypeHolder r_holder= (RecyclerBaseTypeHolder) holder;
        bindItem(r_holder, position);
    }

    public void setTypes(List<RecyclerBaseType> data) {
        if (types == null) {
            types  = new ArrayList<>();
        }
        types .clear();
        if (null == data) {

            notifyDataSetChanged();
            return;
        }
        types .addAll(data);
        notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    public List<RecyclerBaseType> getTypes() {
        return types;
    }


    @Override
    public int getItemViewType(int position) {
        return types.get(position).getType();
    }

    /**
     * Subclasses may override this to bind extra fields. The default only passes the element to
     * holder.bindData, which decides whether to keep it.
     */
    public void bindItem(RecyclerBaseTypeHolder<? extends RecyclerBaseType> holder, int position) {
        holder.bindData(getTypes().get(position));
    }
}
