package com.cyroza.common.base.adapter;

import android.view.View;

/**
 * A tap on a row of a BaseListAdapter list: the row's view and its position.
 */
public interface ItemClickListener {
    void onClick(View v, int position);
}
