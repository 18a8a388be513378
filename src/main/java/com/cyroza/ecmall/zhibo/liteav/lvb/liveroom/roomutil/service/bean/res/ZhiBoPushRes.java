/*
 * Reply to reqUserStream: the common status fields plus one user's pull and push stream addresses.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.res;

import java.io.Serializable;

public class ZhiBoPushRes extends ZhiBoSDKResponse {

    public ZhiBoPusherData data;

    public static class ZhiBoPusherData implements Serializable{

        public String pullStream;

        public String pushStream;

    }

}
