/*
 * Fetches room info and maps the room's liveState and credentials to one outcome on the init view.
 * It is driven through ErrorCallback: showError only records the room id and showEmpty sends the
 * request with it. showError must therefore run first, or the request goes out with a null id.
 */
package com.cyroza.ecmall.zhibobus.liveroom.presenter.impl;

import android.text.TextUtils;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.ErrorCallback;
import com.cyroza.ecmall.zhibobus.liveroom.view.LiveRoomInitView;

public class LiveRoomInfoPresenterImpl implements ErrorCallback{
    private LiveRoomInitView view;
    private LiveRoomModelImpl model;
    private String roomId;
    public LiveRoomInfoPresenterImpl(LiveRoomInitView view) {
        this.view = view;
        model = new LiveRoomModelImpl();
    }

    @Override
    public void showError(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void showEmpty() {
        model.getLiveRoomInfo(roomId,new DataLoadCallback<LiveRoomInfoResponse.LiveRoomData>(){
            @Override
            public void loadDataSuccess(LiveRoomInfoResponse.LiveRoomData data) {
                // Captured once, so every failure call reports the state that was checked.
                int liveState = data.liveRoom.liveState;
                if (data.liveRoom.liveState == 0) {
                    // States 0 and 1 go on to the ongoing view only with a non-empty userSig;
                    // otherwise they fail with their state.
                    if (!TextUtils.isEmpty(data.userSig)) {
                        view.initZhiboOnGoing(data);
                    } else {
                        view.initZhiboFailed(liveState);
                    }
                } else if (1 == data.liveRoom.liveState) {
                    if (!TextUtils.isEmpty(data.userSig)) {
                        view.initZhiboOnGoing(data);
                    } else {
                        view.initZhiboFailed(liveState);
                    }
                } else if (2 == data.liveRoom.liveState) {
                    // State 2 also needs at least one pull stream URL, so a null or empty list
                    // fails as well.
                    if (data.liveRoom.pullStreamUrlList == null || data.liveRoom.pullStreamUrlList.size() <= 0 || TextUtils.isEmpty(data.userSig)) {
                        view.initZhiboFailed(liveState);
                    } else {
                        view.initZhiboOnGoing(data);
                    }

                } else if (3 == data.liveRoom.liveState) {
                    // State 3 chooses between playback and finished by isReplay, with no
                    // credential check.
                    if (data.liveRoom.isReplay) {
                        view.initZhiboPlayback(data);
                    } else {
                        view.initZhiboFinished(data);
                    }
                } else if (4 == data.liveRoom.liveState) {
                    view.liveRoomExpired(liveState);
                } else {
                    // Any state other than 0 to 4 is reported as a failure with that state.
                    view.initZhiboFailed(liveState);
                }
            }

            @Override
            public void loadDataFail(String errorCode, String errorMessage) {
                // No room data arrived here, so the server's code and message are passed with
                // state -1.
                view.initZhiboFailed(errorCode,errorMessage,-1);
            }
        });
    }
}
