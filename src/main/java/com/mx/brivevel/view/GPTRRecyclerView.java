package com.mx.brivevel.view;

import android.content.Context;
import android.util.AttributeSet;

/** The data-bound list as the app's layouts name it. */
public class GPTRRecyclerView extends PullToRefreshRecyclerView {

    public GPTRRecyclerView(Context context) {
        super(context);
    }

    public GPTRRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
