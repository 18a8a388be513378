package com.cyroza.ecmall.core.widget;

/**
 * A page's status panel: it shows the page's content, or that loading it failed.
 */
public interface EmptyViewController {
    void showContent();

    void showLoadFailed();
}
