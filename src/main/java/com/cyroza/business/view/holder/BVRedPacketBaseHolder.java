/*
 * Base row holder that inflates its layout into the parent without attaching it, then asks the
 * subclass to find its child views. bindViews runs inside this constructor, before the subclass
 * constructor body, so subclasses should only assign view fields there.
 */
package com.cyroza.business.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BVRedPacketBaseHolder<T> extends RecyclerView.ViewHolder{

    protected Context context;
    protected View view;

    public BVRedPacketBaseHolder(Context context, ViewGroup parent, int viewResId) {
        super(LayoutInflater.from(context).inflate(viewResId, parent, false));
        view = itemView;
        this.context = context;
        bindViews(itemView);
    }


    /**
     * 实例化控件
     *
     * @param itemView 父控件
     */
    protected abstract void bindViews(final View itemView);


}
