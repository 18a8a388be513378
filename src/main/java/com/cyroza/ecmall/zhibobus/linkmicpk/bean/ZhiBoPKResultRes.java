/*
 * Inherits success and failure fields from ZhiBoSDKResponse, so BaseSdkCallback handles it there.
 * data lists one entry per anchor, with its result, value and room id as strings.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.bean;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.res.ZhiBoSDKResponse;

import java.io.Serializable;
import java.util.List;

public class ZhiBoPKResultRes extends ZhiBoSDKResponse {

    public List<ZhiBoResultData> data;

    public static class ZhiBoResultData implements Serializable {
        public String anchorUserId;
        public String pkResult;
        public String pkValue;
        public String liveRoomId;
    }
}
