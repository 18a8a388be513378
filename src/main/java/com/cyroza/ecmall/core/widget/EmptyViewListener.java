package com.cyroza.ecmall.core.widget;

/**
 * Told when a task that fills a page ends, so that the page's empty view shows the content or the
 * failure.
 */
public interface EmptyViewListener {
    void onLoadSucceeded();

    void onLoadFailed();
}
