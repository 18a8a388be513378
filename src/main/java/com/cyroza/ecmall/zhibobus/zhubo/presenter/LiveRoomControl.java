/*
 * Contract between the broadcaster screen and the presenter behind it. The screen goes through it
 * to create or enter a room from a LiveRoomRequest, and to start, pause, resume, stop and finish
 * the push. It also binds or unbinds the TXCloudVideoView that shows the camera, sets camera,
 * flash, mute and resolution, and applies beauty settings. The same type carries the page-facing
 * outputs: alerts, toasts, red packets, record conflicts and shopping-bag updates. getLiveRoom
 * hands out the MLVBLiveRoom itself, so a caller can reach the SDK beyond these methods.
 */
package com.cyroza.ecmall.zhibobus.zhubo.presenter;

import com.cyroza.ecmall.zhibo.beauty.model.BeautyInfo;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.RecordOperationRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.UpdateLiveResolutionRatioRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.IMRedPacketBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingbagBean;
import com.cyroza.ecmall.zhibobus.zhubo.bean.request.LiveRoomRequest;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The broadcaster page's live room: pusher, preview, camera, beauty, room creation and state, as
 * ZhuBoRoomControlFragment drives it (implemented by presenter.impl.ZhuBoPresenter).
 */
public interface LiveRoomControl {
    void addCustomMessage(CustomMessageData data);
    void applyBeautyInfo(BeautyInfo beautyInfo);
    void bindVideoView(boolean flash, TXCloudVideoView mTXCloudVideoView);
    void createLiveRoom(LiveRoomRequest liveRoomRequest);
    void enterLiveRoom(LiveRoomRequest liveRoomRequest);
    void finishLive();
    MLVBLiveRoom getLiveRoom();
    LiveRoomInfoResponse.LiveRoomData getLiveRoomData();
    int getWatchCount();
    boolean isLiving();
    void onStartLive();
    void pauseLive();
    void release();
    void resumeLive();
    void setCameraState(boolean isEnterRoom, boolean isResetCamera);
    void setFlashState(boolean b, boolean isChangeCameraPosition);
    void setMuted(boolean isShowDilaog);
    void setPlaying(boolean isLiving);
    /**
     * Takes the SDK's own resolution enum, whereas updateLiveResolution takes a request bean
     * instead.
     */
    void setVideoResolution(MLVBLiveRoom.VideoResoltion resoltion);
    void showAlert(String liveRoomId);
    void showRedPacket(IMRedPacketBean imRedPacketBean);
    void showRecordConflict(RecordOperationRequest exceptRecordInfo, RecordOperationRequest responseInfo);
    void showToastMessage(String reason);
    void startPreview();
    void stopLive();
    void stopPreview();
    void unbindVideoView(boolean binMirror, TXCloudVideoView mTXCloudVideoView);
    void updateLiveResolution(UpdateLiveResolutionRatioRequest request);
    void updateShoppingbag(String operateType, ZhuboShoppingbagBean requestData);
}
