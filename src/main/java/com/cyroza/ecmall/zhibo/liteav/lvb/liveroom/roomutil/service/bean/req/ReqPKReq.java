/*
 * Argument of requestRoomPK, passed whole through @GObject rather than as separate @GField values;
 * it names the initiating room, an invite type and the anchors to invite.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.req;

import java.util.List;

import retrofit2.BaseRequest;

public class ReqPKReq extends BaseRequest {

    /**
     * 发起方直播间id
     */
    public String fromLiveRoomId;

    /**
     * 邀请方式
     */
    public String inviteType;

    /**
     * 被邀请主播列表
     */
    public List<ToAnchorListDTO> anchorDtoList;

    /**
     * One invited anchor: user ID plus that anchor's own room ID.
     */
    public static class ToAnchorListDTO {
        /**
         * 被邀请用户id
         */
        public String userId;

        /**
         * 被邀请主播直播间id
         */
        public String liveRoomId;


    }

}
