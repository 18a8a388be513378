/* Stand-in for the pull-to-refresh library's list (com.handmark.pulltorefresh.library), which no registry serves: a RecyclerView. */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class WrapRecyclerView extends RecyclerView {
    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
