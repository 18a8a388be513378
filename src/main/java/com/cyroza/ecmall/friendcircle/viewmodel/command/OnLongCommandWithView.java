package com.cyroza.ecmall.friendcircle.viewmodel.command;

import android.view.View;

/**
 * What a long press on a row of the friend circle does, with the pressed view (the bubble menu
 * shows over it).
 */
public interface OnLongCommandWithView {
    boolean onLongCommand(View view);
}
