package com.cyroza.photo.photobuy.ui.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The result page's goods list: a RecyclerView inside the drawer's scroll view, which scrolls it.
 */
public class DisTouchRecyclerView extends RecyclerView {

    public DisTouchRecyclerView(@NonNull Context context) {
        super(context);
    }

    public DisTouchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
