/*
 * Base for non-RecyclerView holders that wrap one item view and bind a data object of type T.
 * Subclasses look up child views through findView.
 */
package cn.cyroza.staff.buss.guidelist.view;

import android.view.View;

public abstract class BaseHolder<T> {
    public View itemView;

    public BaseHolder(View itemView) {
        this.itemView = itemView;
    }

    /**
     * 根据id查找itemView中的子视图
     */
    protected <V extends View> V findView(int id) {
        // V is chosen by the caller, so asking for the wrong view type fails at the call site. A
        // null itemView gives null.
        V view = itemView != null ? (V) itemView.findViewById(id) : null;
        return view == null ? null : view;
    }

    /**
     * 返回视图
     */
    public abstract View getItemView();

    /**
     * 实现绑定数据
     */
    public abstract void bindData(T data);

}
