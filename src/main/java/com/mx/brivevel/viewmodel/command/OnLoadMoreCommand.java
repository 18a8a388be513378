package com.mx.brivevel.viewmodel.command;

/** What a data-bound list runs when it is scrolled to its end and may load more rows. */
public interface OnLoadMoreCommand {
    void onLoadMore();
}
