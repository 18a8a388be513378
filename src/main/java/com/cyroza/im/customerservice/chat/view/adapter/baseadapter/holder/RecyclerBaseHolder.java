/*
 * View holder base that keeps the row view and one bound data object, plus a helper that either
 * shows text or hides an empty label.
 */
package com.cyroza.im.customerservice.chat.view.adapter.baseadapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerBaseHolder<D> extends RecyclerView.ViewHolder {

    private View view;
    private D data;

    public RecyclerBaseHolder(View view) {
        super(view);
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setData(D data) {
        this.data = data;
    }

    public D getData() {
        return data;
    }

    public void bindText(String str, TextView view) {
        bindText(str, view, View.INVISIBLE);
    }

    /**
     * @param r_int 传递 View.GONE 或者是 View.INVISIBLE 或者 View.VISIBLE
     */
    public void bindText(String str, TextView view, int r_int) {
        // Empty or null text leaves the old text in place and only applies r_int. The two-argument
        // form passes INVISIBLE, which keeps the label's space in the layout.
        if (TextUtils.isEmpty(str)) {
            view.setVisibility(r_int);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(str);
        }
    }

}
