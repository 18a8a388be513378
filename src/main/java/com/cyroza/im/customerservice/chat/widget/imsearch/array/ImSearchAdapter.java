package com.cyroza.im.customerservice.chat.widget.imsearch.array;

import android.view.View;
import android.view.ViewGroup;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.BaseArrayLayout;

/**
 * What an array layout asks of its adapter: the columns, each column's type and view, and the
 * delay (ms) by which each later column's slide-in starts.
 */
public interface ImSearchAdapter {
    void setLayout(BaseArrayLayout layout);

    int getColumnCount();

    int getItemType(int colum);

    View getItemView(ViewGroup parent, View convertView, int colum);

    int getCount();
}
