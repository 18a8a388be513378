/*
 * Base holder that looks up child views once from its constructor and, on each bind, stores the
 * item in data before handing position and item to the subclass.
 */
package cn.cyroza.staff.buss.category.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public T data;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        // This runs before subclass field initializers, so subclass view fields must have no
        // initializers or the values set here get overwritten.
        onInitViews(itemView);
    }

    /**
     * 初始化子布局view
     */
    protected abstract void onInitViews(View itemView);


    /**
     * 绑定数据
     * @param position
     * @param item
     */
    public void bind(int position, T item){
        this.data = item;
        onBindData(position, item);
    }


    /**
     * 绑定数据
     * @param position
     * @param item
     */
    protected abstract void onBindData(int position, T item);


}
