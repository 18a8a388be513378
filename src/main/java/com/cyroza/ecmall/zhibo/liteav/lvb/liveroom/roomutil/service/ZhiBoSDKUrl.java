/*
 * Relative endpoint paths for the live-room calls; each @POST in ZhiBoSDKService names one of
 * these constants, which must be static final literals because Java accepts only compile-time
 * constants as annotation values. Retrofit resolves each path against its configured base URL.
 * REQJOINROOMLINKMIC_URL and REQROOMLINKMICUSERS_URL hold the same path, so editing one leaves the
 * other pointing at the old endpoint; the two calls differ only in their form fields. Changing a
 * value here changes every request that uses the constant, with no further edit in the service
 * interface.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service;

/**
 * Function: 直播相关接口
 */
public class ZhiBoSDKUrl {


    /**
     * 主播上下线获取rtmp连接
     */
    public final static String DROPLINERECONNECTION_URL = "live/room/anchor/dropLineReconnection";

    /**
     * 主播请求加入连麦
     */
    public final static String REQJOINROOMLINKMIC_URL = "live/room/anchor/anchorInConnection";

    /**
     * 2.1控制连麦主播音视频开关
     */
    public final static String MODIFYCAMERAMICROPHONESTATE_URL = "live/room/anchor/modifyCameraMicrophoneState";

    /**
     * Used by anchorInConnectionPk, which posts only liveRoomId and reads the reply as
     * ZhiBoPushersRes, the same anchor list that reqRoomLinkMicUsers returns.
     */
    public final static String ANCHORINCONNECTIONPK_URL = "live/room/anchor/anchorInConnectionPk";

    /**
     * 3、观众发起连麦申请
     */
    public final static String REQLINKMICVIDEO_URL = "live/room/audience/createConnectMicApply";

    /**
     * 4、观众取消连麦申请
     */
    public final static String REVERTLINKMIC_URL = "live/room/audience/cancelConnectMicApply";

    /**
     * 5、主播处理观众连麦申请
     */
    public final static String RESZB2CLINKMIC_URL = "live/room/anchor/handleConnectMicApply";

    /**
     * 6、主播发起连麦邀请
     */
    public final static String REQLINELINKMIC_URL = "live/room/anchor/inviteAnchorConnectMic";

    /**
     * 7、主播处理连麦邀请回复
     */
    public final static String RESC2ZBLINKMIC_URL = "live/room/anchor/handleConnectMicInvite";

    /**
     * 8、主播邀请观众连麦（含好友）
     */
    public final static String REQROOMUSERLINKMIC_URL = "live/room/anchor/inviteAudienceConnectMic";

    /**
     * 9、互动直播房间主播连麦列表
     */
    public final static String REQROOMLINKMICUSERS_URL = "live/room/anchor/anchorInConnection";

    /**
     * 10、关闭连麦完成通知
     */
    public final static String CLOSELINKMIC_URL = "live/room/anchor/closeConnect";

    /**
     * 10.1、结束连麦通知
     */
    public final static String CLOSELINELINKMIC_URL = "live/room/anchor/finishConnect";

    /**
     * 16.2主播发起PK接口
     */
    public final static String REQUESTPK_URL = "live/room/anchor/initiatePK";

    /**
     * 16.4取消PK接口
     */
    public final static String REQUESTCANCELPK_URL = "live/room/anchor/cancelPK";

    /**
     * 16.5PK结束返回礼物价值给直播间
     */
    public final static String REQUESTPKFINISHRESULT_URL = "live/room/anchor/pkEndReturnsGiftValue";

    /**
     * 16.6被邀主播操作PK接口
     */
    public final static String RESPONSEROOMPK_URL = "live/room/anchor/pkRequestHandler";

    /**
     * 16.7PK结束操作
     */
    public final static String CLOSEROOMPK_URL = "live/room/anchor/finishPK";

    /**
     * 赏罚操作
     */
    public final static String ENDPUNISHOREXCHANGE_URL = "live/room/anchor/endPunishOrExchange";


    /**
     * 根据userid获取用户拉流地址
     */
    public final static String REQUSESTREAM_URL = "live/room/anchor/getUserPullStream";



    //----------------------------------------------------------------------------------------------
    //以下接口地址为空

    /**
     * 3.2观众取消连麦接口
     */
    public final static String REVERTLINELINKMIC_URL = "";

    /**
     * 3.4断开主播连麦接口
     */
    public final static String CLOSEUSERLINKMIC_URL = "";

    /**
     * 3.5主播踢出观众连麦接口
     */
    public final static String KICKOUTUSERLINKMIC_URL = "";

    /**
     * 16.3主播随机匹配转发接口
     */
    public final static String REQUESTRANDOMPK_URL = "";

    /**
     * Inviting a friend is not sent to this path: reqRoomUserFriendLinkMic posts to
     * REQROOMUSERLINKMIC_URL with an isFriend flag instead.
     */
    public final static String REQFRIENDLINKMIC_URL = "";

    public final static String JOINLINELINKMIC_URL = "";

    /**
     * 取消随机匹配接口
     */
    public final static String REQUESTREVERTRANDOMPK_URL = "";

    /**
     * 3.2 根据IM用户ID获取主播信息
     */
    public final static String REQUEST_USER_INFO = "live/room/anchor/connectAnchorInfo";
}
