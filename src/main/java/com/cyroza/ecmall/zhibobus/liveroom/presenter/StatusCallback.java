/*
 * One callback with an object id, a replay flag and a position.
 */
package com.cyroza.ecmall.zhibobus.liveroom.presenter;


public interface StatusCallback {
    void onStatusChanged(String objectId, boolean isPlayback, int currentPosition);
}
