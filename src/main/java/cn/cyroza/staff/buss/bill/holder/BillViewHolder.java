/*
 * Holds a view together with the item and position last assigned to it. An adapter sets the data
 * and position and then calls bind, which subclasses implement to copy that data into the view.
 */
package cn.cyroza.staff.buss.bill.holder;

import android.content.Context;
import android.view.View;

public abstract class BillViewHolder<T,K extends View> {

    private Context context;

    private K view;

    private T data;

    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public BillViewHolder(Context context, K view) {
        this.view = view;
        this.context = context;
    }


    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public K getView() {
        return view;
    }

    public abstract void bind();

}
