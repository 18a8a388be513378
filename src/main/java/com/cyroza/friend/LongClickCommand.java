package com.cyroza.friend;

import android.view.View;

/**
 * What a row does on a long press; returns whether the press was consumed.
 */
public interface LongClickCommand {
    boolean onLongClick(View view);
}
