/*
 * Generic holder that pairs one view of type K with one data item of type T and a list position.
 * Subclasses implement bind to copy the stored data onto the view, so setData and setPosition must
 * be called before bind.
 */
package cn.cyroza.staff.buss.bill.holder;

import android.content.Context;
import android.view.View;

public abstract class BaseHolder2<T, K extends View> {
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }


    private K view;
    private Context context;
    private int position;
    private T data;

    public BaseHolder2(K view) {
        this(null, view);
    }

    public BaseHolder2(Context context, K view) {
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
