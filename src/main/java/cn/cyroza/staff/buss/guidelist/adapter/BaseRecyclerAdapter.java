/*
 * RecyclerView adapter base that leaves holder creation to subclasses through newViewHolder and
 * binds by calling RecyclerHolder.bindItem with the item at that position. Every holder it binds
 * is cast to RecyclerHolder, so newViewHolder must return that type.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.guidelist.view.RecyclerHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    private Context context;
    private List<T> items;
    public LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecyclerHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseRecyclerAdapter(Context context, List<T> items){
        this.context = context;
        this.items = items;

        inflater = LayoutInflater.from(context);
    }


    public RecyclerHolder createHolder(ViewGroup parent,int viewType){
        RecyclerHolder holder = newViewHolder(parent,viewType);
        return holder;
    }


    public abstract RecyclerHolder newViewHolder(ViewGroup parent,int viewType);

    public void bindItem(RecyclerHolder holder, int position){
        holder.bindItem(items.get(position),position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives; bindItem
        // itself does not check for null.
        return items==null?0:items.size();
    }
}
