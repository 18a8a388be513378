package com.cyroza.mobile.widget.statusview;

import android.view.View;

/**
 * Told when the retry (or empty page) button of a status layout is clicked.
 */
public interface StatusCallbackClickListener {
    void onReLoadClick(View view);
}
