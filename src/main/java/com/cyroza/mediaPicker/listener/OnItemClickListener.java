/*
 * Callback for a click on a list item, with its position, check flags and type.
 */
package com.cyroza.mediaPicker.listener;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View view, int position,boolean isCheckedImage, boolean original, int type);
}
