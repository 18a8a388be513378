package com.cyroza.mobile.widget.watchimage.listener;

import android.view.View;

/**
 * A long press on a shown picture: its view, index and address.
 */
public interface ImageLongClickListener {
    void onLongClick(View v, int index, String imageUrl);
}
