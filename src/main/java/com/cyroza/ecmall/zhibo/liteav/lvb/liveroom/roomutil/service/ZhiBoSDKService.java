package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.req.ReqPKReq;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.res.ZhiBoPushRes;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.res.ZhiBoPushersRes;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.res.ZhiBoReconnetRes;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.res.ZhiBoReqPKRes;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.res.ZhiBoSDKResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GField;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * Function: 直播间网络请求（业务网络无关）
 */
public interface ZhiBoSDKService {

    /**
     * 请求上下线容灾连接信息
     */
    @FormUrlEncoded
    @POST(ZhiBoSDKUrl.DROPLINERECONNECTION_URL)
    Call<ZhiBoReconnetRes> dropLineReconnection(@GField("liveRoomId") String liveRoomId,
                                                @GField("role") String role);

    /**
     * 主播请求加入连麦
     */
    @FormUrlEncoded
    @POST(ZhiBoSDKUrl.REQJOINROOMLINKMIC_URL)
    Call<ZhiBoSDKResponse> reqJoinRoomLinkMic(@GField("roomID") String roomID,
                                              @GField("userID") String userID,
                                              @GField("userName") String userName,
                                              @GField("userAvatar") String userAvatar,
                                              @GField("pushurl") String accelerateURL);

    /**
     * 2、控制连麦主播音视频开关
     */
    @FormUrlEncoded
    @POST(ZhiBoSDKUrl.MODIFYCAMERAMICROPHONESTATE_URL)
    Call<ZhiBoSDKResponse> modifyCameraMicrophoneState(@GField("liveRoomId") String liveRoomId,
                                                       @GField("openAudio") int result,
                                                       @GField("openVideo") int way);

    /**
     * 2.2、主播在连麦时申请与其他主播 PK
     */
    @FormUrlEncoded
    @POST(ZhiBoSDKUrl.ANCHORINCONNECTIONPK_URL)
    Call<ZhiBoPushersRes> anchorInConnectionPk(@GField("liveRoomId") String liveRoomId);

    /**
     * 3、观众发起连麦申请
     */
    @FormUrlEncoded
    @POST(ZhiBoSDKUrl.REQLINKMICVIDEO_URL)
    Call<ZhiBoSDKResponse> reqLinkMicVideoAudio(@GField("liveRoomId") String liveRoomId,
                                                @GField("mediaType") String reason,
                                                @GField("reason") String way);

    /**
     * 4、观众取消连麦申请
     */
    @FormUrlEncoded
    @POST(ZhiBoSDKUrl.REVERTLINKMIC_URL)
    Call<ZhiBoSDKResponse> revertLinkMic(@GField("liveRoomId") String liveRoomId);

    /**
     * 5、主播处理观众连麦申请
     */
    @FormUrlEncoded
    @POST(ZhiBoSDKUrl.RESZB2CLINKMIC_URL)
    Call<ZhiBoSDKResponse> reszb2cLinkMic(@GField("applyId") String applyId,
                                          @GField("operate") String result);

    /**
     * 6、主播发起连麦邀请
     */
    @FormUrlEncoded
    @POST(ZhiBoSDKUrl.REQLINELINKMIC_URL)
    Call<ZhiBoSDKResponse> reqLineLinkMic(@GField("inviteeUserId") String toUserId,
                                          @GField("liveRoomId") String roomId,
                                          @GField("inviteeUserLiveRoomId") String accelerateURL);

    /**
     * 7、主播处理连麦邀请回复
     */
    @FormUrlEncoded
    @POST(ZhiBoSDKUrl.RESC2ZBLINKMIC_URL)
    Call<ZhiBoSDKResponse> resc2zbLinkMic(@GField("inviteId") String toUserId,
                                          @GField("operate") String result,
                                          @GField("liveRoomId") String roomId);

    /**
     * 8、主播邀请观众连麦（含好友）
     */
    @FormUrlEncoded
    @POST(ZhiBoSDKUrl.REQROOMUSERLINKMIC_URL)
    Call<ZhiBoSDKResponse> reqRoomUserFriendLinkMic(@GField("inviteeUserId") String userID,
                                                    @GField("liveRoomId") String roomId,
                                                    @GField("mediaType") String liveRoomId,
                                                    @GField("inviteeImUserId") String text,
                                                    @GField("isFriend") boolean friend);

    /**
     * 9、互动直播房间主播连麦列表
     */
    @FormUrlEncoded
    @POST(ZhiBoSDKUrl.REQROOMLINKMICUSERS_URL)
    Call<ZhiBoPushersRes> reqRoomLinkMicUsers(@GField("liveRoomId") String liveRoomId);

    /**
     * 10、关闭连麦完成通知
     */
    @FormUrlEncoded
    @POST(ZhiBoSDKUrl.CLOSELINKMIC_URL)
    Call<ZhiBoSDKResponse> closeLinkMic(@GField("liveRoomId") String liveRoomId,
                                        @GField("role") String result,
                                        @GField("outUserId") String way);



    /**
     * 16.2主播发起PK接口
     */
    @FormUrlEncoded
    @POST(ZhiBoSDKUrl.REQUESTPK_URL)
    Call<ZhiBoReqPKRes> requestRoomPK(@GObject ReqPKReq reqPKReq);

    /**
     * 16.4取消PK
     */
    @FormUrlEncoded
    @POST(ZhiBoSDKUrl.REQUESTCANCELPK_URL)
    Call<ZhiBoSDKResponse> requestCancelPK(@GField("inviteId") String inviteId);

    /**
     * 16.6被邀主播操作PK接口
     */
    @FormUrlEncoded
    @POST(ZhiBoSDKUrl.RESPONSEROOMPK_URL)
    Call<ZhiBoSDKResponse> responseRoomPK(@GField("liveRoomId") String liveRoomId,
                                          @GField("operate") String result,
                                          @GField("inviteId") String way);

    /**
     * 16.7PK结束操作
     */
    @FormUrlEncoded
    @POST(ZhiBoSDKUrl.CLOSEROOMPK_URL)
    Call<ZhiBoSDKResponse> closeRoomPK(@GField("applyLiveRoomId") String liveRoomId,
                                       @GField("applyUserId") String userID);

    /**
     * 2.4根据userid获取用户拉流地址
     */
    @FormUrlEncoded
    @POST(ZhiBoSDKUrl.REQUSESTREAM_URL)
    Call<ZhiBoPushRes> reqUserStream(@GField("userId") String userID);

}
