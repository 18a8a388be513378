/*
 * Single refresh callback that carries no data and returns no result.
 */
package com.cyroza.ecmall.zhibobus.zhubo.listener;

public interface LiveDataRefreshListener {
    void refresh();
}
