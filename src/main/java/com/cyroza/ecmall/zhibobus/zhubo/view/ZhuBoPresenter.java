package com.cyroza.ecmall.zhibobus.zhubo.view;

import com.cyroza.ecmall.zhibo.beauty.BeautyParams;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingbagBean;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Broadcaster-side presenter. It drives the MLVBLiveRoom, the live state, shopping bag operations,
 * mute, camera and beauty settings for the page.
 */
public interface ZhuBoPresenter {
    /**
     * 刷新直播间
     */
    void refreshLiveRoom();

    /**
     * 展示评论信息
     * @param data
     */
    void showCustomMessage(CustomMessageData data);

    /**
     * 是否正在直播
     * @return
     */
    boolean isLiving();

    /**
     * 开启推流
     */
    void startPushing();

    /**
     * stopLive ends the session, while pauseLive and resumeLive act on a session that is still
     * open.
     */
    void stopLive();

    void pauseLive();

    void resumeLive();

    /**
     * 在线人数
     * @return
     */
    int getOnlineCount();

    /**
     * 直播间对象
     * @return
     */
    MLVBLiveRoom getLiveRoom();

    /**
     * 直播间信息
     * @return
     */
    LiveRoomInfoResponse.LiveRoomData getLiveRoomData();

    /**
     * 购物袋
     * @param operationType
     * @param liveBagItem
     */
    void operateShoppingbag(String operationType, ZhuboShoppingbagBean liveBagItem);


    /**
     * Takes the same living and camera flag pair as setLiveState.
     */
    void setPlayState(boolean isLiving, boolean isCameraEnabled);

    /**
     * 静音 切换
     * @param isMuted true 静音
     */
    void setMuted(boolean isMuted);

    /**
     * 前/后置摄像头
     * @param isFront  true 前置摄像头
     */
    void setCameraEnabled(boolean isFront);

    /**
     * Same parameter order as setPlayState: the living flag first, then the camera flag.
     */
    void setLiveState(boolean isLiving, boolean isCameraEnabled);

    /**
     * 美颜 默认参数
     * @param params
     */
    void setBeautyParams(BeautyParams params);

    /**
     * 设置视频显示view
     * @param view
     */
    void setVideoView(TXCloudVideoView view);
}
