package com.mx.brivevel.viewmodel.command;

/**
 * What a data-bound list runs as it scrolls: dy is how far the list is scrolled from its top,
 * positionStart the first row shown, itemCount the rows shown and totalCount all its rows.
 */
public interface OnScrollCommand {
    void onScrolled(int dx, int dy, int positionStart, int itemCount, int totalCount);

    void onScrollStateChanged(int newState, int status);
}
