/*
 * Holds the item list behind a RecyclerView adapter whose row holders are typed to the same item
 * type, and builds the inflater from the context passed to the constructor. getItemCount reports
 * the list size. Only removeItem and replaceItems call notifyDataSetChanged, so after addItem,
 * addItems, insertItems or clearItems the caller must notify the adapter before the RecyclerView
 * shows the change.
 */
package com.cyroza.ecmall.business.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.base.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装较好的BaseRecycleAdapter
 */
public abstract class BaseRecycleAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    /**
     * LayoutInflater.
     */
    protected LayoutInflater inflater;

    /**
     * 数据集.
     */
    protected final List<T> items;

    /**
     * 上下文.
     */
    private final Context context;

    /**
     * 构造方法
     * 初始化数据
     *
     * @param context 上下文
     */
    public BaseRecycleAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<T>();
    }

    /**
     * 数据集的数量.
     *
     * @return 数据集的数量
     */
    public int getSize() {
        return items.size();
    }

    /**
     * 根据索引获取item.
     *
     * @param position 列表索引
     * @return 对应索引的数据
     */
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the list's content-based hashCode plus the position, so every id shifts
        // whenever any item changes; the sum is int arithmetic and can wrap before widening to
        // long, e.g. hashCode 100 at position 2 gives 102.
        return items.hashCode() + position;
    }

    @Override
    public int getItemCount() {
        return getSize();
    }

    /**
     * 添加对应数据.
     *
     * @param item 添加的数据
     */
    public void addItem(final T item) {
        items.add(item);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 全部添加数据集合.
     *
     * @param items 数据集合
     */
    public void addItems(final List<T> items) {
        // A null list is ignored, and an empty list adds nothing.
        if (items == null) {
            return;
        }
        this.items.addAll(items);
    }

    public void replaceItems(final List<T> items) {
        // The old items are cleared first, so passing null to addAll throws with the adapter
        // already empty.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public void insertItems(int position, final List<T> items) {
        // Position must be from 0 to the current size inclusive, otherwise addAll throws
        // IndexOutOfBoundsException.
        this.items.addAll(position, items);
    }

    /**
     * 清空adapter.
     */
    public void clearItems() {
        items.clear();
    }

    protected Context getContext() {
        return context;
    }
}
