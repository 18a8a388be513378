/*
 * Declares the callbacks registered through MLVBLiveRoom.setPKListener for anchor-to-anchor line
 * link-mic and PK. They cover recovery of a line link-mic PK, the other side quitting either mode
 * with a reason, members entering or leaving, incoming requests, state errors, and PK gift totals
 * carried as MLVBLiveRoomImpl.PKgifts.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;

/**
 * onAnchorEnter, onAnchorExit and userStateChange have the same signatures as in
 * IMLVBLiveRoomLinkMicListener, so a class implementing both handles each of these events from
 * both listeners in one method.
 */
public interface IMLVBLiveRoomPKListener {
    /*********************************PK相关回调 begin => ********************************************/

    void recoverRoomLineLinkMicPK(boolean success, AnchorInfo anchorInfo);



    //////////////////////////////////////////
    ///  相互连麦和PK当前使用的回调
    ////////////////////////////////////////



    //主播2连麦b 退出连麦
    void onQuitRoomLineLinkMic(AnchorInfo anchorInfo, String reason);
    // 退出PK回调
    void onQuitRoomPK(AnchorInfo anchorInfo, String reason);

    //回调连麦成员退出指令
    void onAnchorExit(AnchorInfo anchorInfo);

    //回调连麦成员加入指令
    void onAnchorEnter(AnchorInfo anchorInfo);


    //主播1收到主播2的拒绝信息 zb2zb
    void onRequestRoomLineLinkMic(AnchorInfo anchorInfo, String userID, String reason);

    // 收到资料卡申请PK的通知 zb2zb
    void onRequestRoomPK(AnchorInfo anchorInfo, String userID, String reason);
    // 回调事件（错误回调）
    void userStateChange(int errCode);
    // 礼物统计
    void onPKGiftValue(MLVBLiveRoomImpl.PKgifts pkgifts);




	/***********************************PK相关回调 end <= ***********************************************/
}
