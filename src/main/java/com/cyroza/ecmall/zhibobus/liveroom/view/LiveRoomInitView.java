/*
 * Contract for setting up a live room view: three callbacks take the room data for playback,
 * finished or ongoing state, while the rest report expiry or failure by an int type.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;

public interface LiveRoomInitView {

    void initZhiboPlayback(LiveRoomInfoResponse.LiveRoomData liveRoomData);

    void initZhiboFinished(LiveRoomInfoResponse.LiveRoomData liveRoomData);

    void initZhiboOnGoing(LiveRoomInfoResponse.LiveRoomData liveRoomData);

    void liveRoomExpired(int type);

    void initZhiboFailed(int type);

    /**
     * This overload also carries the IM account id and room number with the failure.
     */
    void initZhiboFailed(String vendorImAccountId, String liveRoomNo, int type);
}
