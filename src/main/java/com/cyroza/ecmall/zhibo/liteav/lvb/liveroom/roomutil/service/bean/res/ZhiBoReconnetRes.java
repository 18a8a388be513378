/*
 * Reply to dropLineReconnection: status fields plus the room ID, a state string and two
 * millisecond values, the remaining and the configured timeout, held as long so large millisecond
 * counts do not overflow an int.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.res;

import java.io.Serializable;

public class ZhiBoReconnetRes extends ZhiBoSDKResponse{

    public ZhiBoReconnetData data;

    public static class ZhiBoReconnetData implements Serializable{

        /**
         * 手机直播间号
         */
        public String liveRoomId;
        /**
         * 状态响应
         */
        public String state;
        /**
         * 剩余判定超时：单位/毫秒
         */
        public long surplusLength;
        /**
         * 设置判定超时：单位/毫秒
         */
        public long totalLength;

    }

}
