package com.cyroza.mobile.widget.watchimage.listener;

/**
 * Told the index of the picture that the viewer turns to.
 */
public interface PageSelectedListener {
    void onPageSelected(int position);
}
