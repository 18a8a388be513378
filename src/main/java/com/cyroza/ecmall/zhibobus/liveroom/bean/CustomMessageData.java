/*
 * Builds a custom live-room message on GCustomMessage. The typed constructor stamps the sender's
 * user ID and user agent. The sender then fills only the payload fields its type needs, such as
 * goods, coupons, audience, moderation, gift, mention, red packet or ads. Unset fields stay null
 * or 0.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoomImpl;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CouponBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.IMRedPacketBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveAd;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveAudience;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingbagBean;

import java.util.List;

public class CustomMessageData extends MLVBLiveRoomImpl.GCustomMessage {
    public List<ShoppingbagBean> dataInfo;
    public List<CouponBean> couponInfo;

    public List<LiveAudience> audienceList;

    /**
     * Reads both values through the GZhiboBusConfig singleton, so its user callback and Retrofit
     * config must be in place first; a null from either getter makes this throw
     * NullPointerException.
     */
    public CustomMessageData(int type) {
        userId = GZhiboBusConfig.getInstance().getUserCallback().getUserId();
        ua = GZhiboBusConfig.getInstance().getRetrofitConfig().getUserAgent();
        msgType = type;
    }

    /**
     * Private, so no other class can build a message without the sender ID, agent and type.
     */
    private CustomMessageData() {}

    public static class AltMsg {
        public String userId;//用户id
        public String userName;//用户名称
        public String content;//消息内容
    }

    public int audienceCount;//观众数量

    //禁言或者踢人时使用
    public String reason;//操作原因
    public String adminName;//管理员名称

    public String count;

    //礼物
    public String giftId;//礼物Id
    public String giftName;//礼物名称
    public String giftUrl;//礼物预览图
    public String giftAnimationUrl;//礼物动画地址

    public AltMsg atInfo;

    //幸运红包
    public IMRedPacketBean redpacket;

    public List<LiveAd> advertisingList;

    @Override
    public String toString() {
        return "CustomMessageData{" +
                "msgType=" + msgType +
                ", content='" + content + '\'' +
                ", userId='" + userId + '\'' +
                ", count='" + count + '\'' +
                ", ua='" + ua + '\'' +
                ", dataInfo=" + dataInfo +
                ", couponInfo=" + couponInfo +
                ", reason=" + reason +
                ", adminName=" + adminName +
                ", redpacket=" + redpacket +
                '}';
    }
}
