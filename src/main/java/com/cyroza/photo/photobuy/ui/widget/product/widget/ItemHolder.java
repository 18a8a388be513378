/*
 * Keeps a context, a view, the last data set and a position for one item; the no-argument
 * constructor leaves context and view null.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

import android.content.Context;
import android.view.View;

public class ItemHolder<T> {

    private Context context;
    private View view;
    private T data;
    private int position;

    public ItemHolder() {
    }

    public ItemHolder(View view) {
        // The context is taken from the view, so the view must not be null.
        this(view.getContext(), view);
    }

    public ItemHolder(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public View getView() {
        return view;
    }
}
