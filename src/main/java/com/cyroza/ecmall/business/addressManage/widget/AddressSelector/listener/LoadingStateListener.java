/*
 * Callback toggling a loading indicator, true to show and false to hide.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.listener;

public interface LoadingStateListener {
    void onLoadingChanged(boolean isShow);
}
