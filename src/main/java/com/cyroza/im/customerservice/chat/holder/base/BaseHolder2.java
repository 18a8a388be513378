/*
 * Base for view holders that inflate their own item view from a layout id supplied by a subclass.
 * The constructor calls getLayoutId() before any subclass fields are set, so implementations must
 * return a constant.
 */
package com.cyroza.im.customerservice.chat.holder.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

public abstract class BaseHolder2<T> {
    private Context context;
    private View itemView;

    public BaseHolder2(Context context) {
        this.context = context;
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // until the view is attached somewhere.
        itemView = LayoutInflater.from(context).inflate(getLayoutId(), null);
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    @LayoutRes
    public abstract int getLayoutId();

}
