package com.widget.ptr.listener;

/** Called when the user pulls the list down far enough to refresh it. */
public interface OnPullDownListener {
    void onPullDown();
}
