package com.mx.brivevel.viewmodel.command;

/** What a data-bound list runs while it is pulled down (factor: how far, 1 at the refresh point). */
public interface OnPullDownCommand {
    void pullToRefresh();

    void releaseToRefresh();

    void refreshing();

    void reset();

    void onPull(float factor);
}
