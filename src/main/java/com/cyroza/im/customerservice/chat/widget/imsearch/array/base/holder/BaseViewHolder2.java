/*
 * Base holder that keeps an item view, its Context, one data item and a position. The one-argument
 * constructor takes the Context from the view itself, so the view passed to it must not be null.
 */
package com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder;

import android.content.Context;
import android.view.View;

public class BaseViewHolder2<T> {

    private Context context;
    private View itemView;
    private T data;
    private int position;

    public BaseViewHolder2() {
    }

    public BaseViewHolder2(View view) {
        this(view.getContext(), view);
    }

    public BaseViewHolder2(Context context, View view) {
        this.context = context;
        this.itemView = view;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public T getData() {
        return data;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public View getItemView() {
        return itemView;
    }
}
