/*
 * Single error callback taking a message string, extended by AnchorLiveListView and
 * AnchorVideoListView.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

public interface ErrorMessageView {
    void showError(String message);
}
