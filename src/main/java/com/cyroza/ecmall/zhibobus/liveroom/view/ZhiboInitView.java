/*
 * Extends LiveRoomInitView with callbacks for each outcome of loading live room data: playback,
 * finished, ongoing, failure or expiry.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;

public interface ZhiboInitView extends LiveRoomInitView {
    void initZhiboPlayback(LiveRoomInfoResponse.LiveRoomData liveRoomInfoData);

    void initZhiboFailed(int code);

    void initZhiboFinished(LiveRoomInfoResponse.LiveRoomData data);

    /**
     * Overload of initZhiboFailed that takes a string code, a message and a status.
     */
    void initZhiboFailed(String code, String msg, int status);

    void initZhiboOnGoing(LiveRoomInfoResponse.LiveRoomData data);

    void liveRoomExpired(int status);
}
