/*
 * Keeps the bound view bean as its specific subtype D so subclasses can read it back without
 * casting. bindData casts the untyped data and forwards it to bind, which lets the base holder
 * bind first and then stores the bean. The item view given to the constructor is kept for getView.
 */
package com.cyroza.im.customerservice.chat.view.holder.binuess;

import android.content.Context;
import android.view.View;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.view.holder.BaseMessageHolder;

public class BaseBusinessHolder<D extends BaseViewBean> extends BaseMessageHolder {

    private D viewBean;
    private View view;

    @Override
    public void bindData(Object data, int position) {
        // The cast to D is unchecked, so a bean of another subtype passes here.
        bind((D) (BaseViewBean) data, position);
    }

    public BaseBusinessHolder(Context context, View view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void bind(BaseViewBean viewBean, int position) {
        super.bind(viewBean, position);
        this.viewBean = (D) viewBean;
    }

    public D getViewBean() {
        return viewBean;
    }

    public View getView() {
        return view;
    }
}
