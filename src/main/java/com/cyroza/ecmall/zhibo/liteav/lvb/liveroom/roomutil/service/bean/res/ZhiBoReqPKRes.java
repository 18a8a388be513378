/*
 * Reply to requestRoomPK; data.inviteId is what requestCancelPK and responseRoomPK later send as
 * inviteId.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.res;

import java.io.Serializable;

public class ZhiBoReqPKRes extends ZhiBoSDKResponse {

    public ZhiboReqPKData data;

    public class ZhiboReqPKData implements Serializable{
        public String inviteId;
    }

}
