/*
 * Base holder: initViews finds the views at construction, and bindData stores the item in data
 * before onBindItem draws it.
 */
package cn.cyroza.staff.buss.category.ui.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public abstract class CategoryViewHolder<T> extends RecyclerView.ViewHolder {

    public T data;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        // Runs before subclass field initializers, so fields set in initViews must not have
        // initializers.
        initViews(itemView);
    }

    protected abstract void initViews(View itemView);

    public void bindData(int position, T data) {
        this.data = data;
        onBindItem(position, this.data);
    }

    protected abstract void onBindItem(int position, T data);
}
