/*
 * Base for view holders not tied to RecyclerView. It keeps a root view and an attached data
 * object, and subclasses supply bindView and getView. findViewByIdHelper returns null when either
 * the root view is null or the ID is not found.
 */
package cn.cyroza.staff.buss.guidelist.view;

import android.view.View;

public abstract class AbstractViewHolder<T> {
    //viewHolder对应的view
    public View mRootView;
    //绑定的数据对象
    private T data;

    public AbstractViewHolder(View mRootView) {
        this.mRootView = mRootView;
    }

    /* 绑定数据方法 */
    public abstract void bindView(T data);

    /* 返回viewHolder对应的view对象 */
    public abstract View getView();

    @SuppressWarnings("unchecked")
    protected <V extends View> V findViewByIdHelper(int rid) {
        View v=null;
        if(mRootView!=null){
            v = mRootView.findViewById(rid);
        }
        return v == null ? null : (V)v;
    }

    public void setData(T data) {
        this.data = data;
    }
    public T getData() {
        return data;
    }
}
