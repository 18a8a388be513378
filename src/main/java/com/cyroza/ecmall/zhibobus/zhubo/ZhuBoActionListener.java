/*
 * Callback with one no-argument method, invoked when an action happens.
 */
package com.cyroza.ecmall.zhibobus.zhubo;

public interface ZhuBoActionListener {
    void onAction();
}
