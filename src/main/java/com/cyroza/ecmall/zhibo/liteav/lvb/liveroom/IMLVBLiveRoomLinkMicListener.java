/*
 * Declares the anchor-side link-mic callbacks received by an implementation registered through
 * MLVBLiveRoom.setLinkmicListener. They cover a replaced picture, being kicked out, state errors,
 * recovered audio and video, members entering or leaving, requests and answers in both directions,
 * and raw SEI payloads.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;

/**
 * onAnchorEnter and onAnchorExit share their signatures with IMLVBLiveRoomPKListener, so a class
 * implementing both interfaces has one method serving each pair.
 */
public interface IMLVBLiveRoomLinkMicListener {
    /***********************************连麦（主播）回调 begin => *********************************************/
    // 收到画面被替换会触发这个消息
    void recoverRoomLinkMic(AnchorInfo anchorInfo);

    //通知被踢出连麦
    void onKickoutJoinAnchor();

    // 回调事件（错误回调）
    void userStateChange(int errCode);

    // 通知接收码流复原
    void onVideoAudioPlaying(String sUserID, boolean recvFirst, boolean hasVideo);


    //回调连麦成员退出指令
    void onAnchorExit(AnchorInfo anchorInfo);

    //回调连麦成员加入指令
    void onAnchorEnter(AnchorInfo anchorInfo);

    //收到资料卡发送过来的同意，revert，拒绝连麦c2zb
    void onRequestC2ZB(AnchorInfo anchorInfo, String userID, boolean agree, String reason);
    //请求加入连麦的通知 zb2c
    void onRequestZB2C(AnchorInfo anchorInfo, String userID, String reason);
    /***********************************连麦（主播）回调 end <= ***********************************************/
    // 收到SEI消息的回调
    void onReceiveSeiMessage(int payloadType,  byte[] data);
}
