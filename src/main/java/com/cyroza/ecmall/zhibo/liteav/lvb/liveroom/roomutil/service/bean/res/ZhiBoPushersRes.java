package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * Reply type of both reqRoomLinkMicUsers and anchorInConnectionPk: the inherited status fields
 * plus the list of anchors in the link. In each entry openAudio and openVideo are strings, while
 * modifyCameraMicrophoneState sends the same switches as ints.
 */
public class ZhiBoPushersRes extends ZhiBoSDKResponse{

    /**
     * 连麦主播列表
     */
    public List<ZhiBoAnchorInfo> data;

    public String roomID;

    public static class ZhiBoAnchorInfo implements Serializable{

        /**
         * im用户ID
         */
        public String imUserId;

        /**
         * 用户ID
         */
        public String userId;
        /**
         * Address from which this anchor's stream is played, as opposed to pushed.
         */
        public String pullStream;
        /**
         * 用户名称
         */
        public String nickName;
        /**
         * 用户头像
         */
        public String userIcon;
        /**
         * 主播房间号
         */
        public String liveRoomId;
        /**
         * PK值
         */
        public String pkValue;
        /**
         * 音频开关状态
         */
        public String openAudio;
        /**
         * 视频开关状态
         */
        public String openVideo;
        /**
         * 角色
         */
        public String role;

    }

}
