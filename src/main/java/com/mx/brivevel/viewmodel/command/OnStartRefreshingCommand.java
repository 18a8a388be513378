package com.mx.brivevel.viewmodel.command;

/** What a data-bound list runs when a refresh starts. */
public interface OnStartRefreshingCommand {
    void onStartRefreshing();
}
