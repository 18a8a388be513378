/*
 * Base RecyclerView adapter that passes holder creation to the subclass and binding to the holders
 * themselves. onCreateViewHolder goes through createHolder to the abstract buildHolder.
 * onBindViewHolder casts the holder to AbstractRecycleBaseHolder and calls its bindItem with the
 * item at that position. The item list is kept by reference, so changes to the caller's list show
 * up once the adapter is notified.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.guidelist.view.AbstractRecycleBaseHolder;

import java.util.List;

/**
 * RecyclerView 的 adapter
 */
public abstract class AbstractRecycleBaseAdapter<T> extends RecyclerView.Adapter {
    private Context context;
    private List<T> items;

    /**
     * Built once from the constructor's context and public, so it is ready for buildHolder
     * implementations to inflate layouts.
     */
    public LayoutInflater inflater;

    public AbstractRecycleBaseAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * 子类实现此方法,创建不同类型的holder
     */
    public abstract AbstractRecycleBaseHolder buildHolder(ViewGroup parent, int viewType);

    /**
     * 创建holder
     */
    public AbstractRecycleBaseHolder createHolder(ViewGroup parent, int viewType) {
        return buildHolder(parent,viewType);
    }

    /**
     * 绑定holder
     */
    public void bindHolder(AbstractRecycleBaseHolder holder, int position) {
        // Passes both the item and its position, so the holder can bind state that depends on
        // where the row sits.
        holder.bindItem(this.items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks this adapter to bind a row.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AbstractRecycleBaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
