package com.cyroza.ecmall.core.widget;

/**
 * A page's status panel: it shows the page's content, or that loading it failed.
 */
public interface EmptyViewController extends EmptyViewListener {
    void showContent();

    void showLoadFailed();

    /** A page's panel is told of its task's end as an EmptyViewListener. */
    default void onLoadSucceeded() {
        showContent();
    }

    default void onLoadFailed() {
        showLoadFailed();
    }
}
