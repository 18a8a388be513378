/*
 * Contract for the audio and video chat plugin: it reports line and availability state, takes the
 * caller's user details, accepts one callback per event kind through its setters, sends card and
 * goods messages, and starts and manages meetings. getVideoStatus is meant to be checked before
 * setSelfUserInfo, which can be skipped when it returns false, and init and release are the setup
 * and teardown entry points.
 */
package com.cyroza.im.plugin.videochat;

import android.app.Activity;
import android.content.Context;

import com.cyroza.im.plugin.videochat.callback.IMMeetingCallback;
import com.cyroza.im.plugin.videochat.callback.IMVirtualToUserCallback;
import com.cyroza.im.plugin.videochat.callback.ImCardCallback;
import com.cyroza.im.plugin.videochat.callback.ImProductCardCallback;
import com.cyroza.im.plugin.videochat.callback.ImSendMsgCallback;

import java.util.List;

public interface ImVideoChatPlugin {
    /**
     * push 消息到来时，是否在忙
     */
    boolean isBusyLine();

    /**
     * 判断音视频界面是否以及初始化
     */
    boolean isMeetingUIInit();

    /**
     * 获取音视频 可用性
     */
    boolean getVideoStatus();

    /**
     * 调试模式 设置
     */
    void setDebug(boolean isDebug);

    /**
     * 设置 音视频 信息（如果执行可用性为 false，不必执行此操作）
     */
    void setSelfUserInfo(Context context, String imSuows, ImModel.UserInfo userInfo);

    void setCardCallback(ImCardCallback callback);

    /**
     * 会议 弹框 点击事件  接听、挂断等
     */
    void setVideoCallback(IMMeetingCallback callback);

    /**
     * im 消息发送事件
     */
    void setSendMsgCallback(ImSendMsgCallback callback);

    /**
     * 记录切换 门店的id
     */
    void reportChangedStoreId(String oldStoreId, String newStoreId);

    void setChangePersonServiceCallback(IMVirtualToUserCallback callback);

    /**
     * Sends a CardInfo to the given recipient; sendGoodsCard below takes an account id and a
     * ProductExtra instead.
     */
    void sendCard(String toWhome, ImModel.CardInfo data);

    /**
     * 音视频接收到 消息
     */
    void receiveRtcMessage(ImModel.Msg msg);

    void sendGoodsCard(String accId, ImModel.ProductExtra productExtra);

    void setGoodsCardCallback(ImProductCardCallback callback);

    /**
     * Group calls take the members as UserInfo objects, the call type as a String rather than one
     * of the int TYPE_ constants, and a requestCode.
     */
    void startGroupCalling(Context context, List<ImModel.UserInfo> members, String type, int requestCode);

    /**
     * 判断是否在 聊天室
     */
    void onLineCheckMeeting(Context context, boolean bool);

    /**
     * 将超量音视频顾问放置后台
     */
    void onMaximize(Context context);

    /**
     * 将超量音视频顾问 退出
     */
    void onMaxToSmallByOut(Context context);

    /**
     * Takes an Activity, unlike the other meeting methods, which accept any Context.
     */
    void launchMeetingActivity(Activity activity);

    /**
     * 附加操作，目前仅针对 全球购对接使用，点击 进入 全球购购物车
     */
    void extraOpt(Context context, String extra, boolean bool);

    /**
     * 初始化
     */
    void init();

    /**
     * 释放 销毁
     */
    void release(Context context);
}
