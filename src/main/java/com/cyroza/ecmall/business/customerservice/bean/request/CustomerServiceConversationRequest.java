/*
 * Body that requestConversation sends to obtain an IM session; osName is fixed to android. When
 * isVideoShoppingGuideGroupChat is "1", startConversation sends nothing and copies only the staff
 * fields, storeId and workType into a video-guide parameter.
 */
package com.cyroza.ecmall.business.customerservice.bean.request;

public class CustomerServiceConversationRequest {
    public String osName = "android";

    public String orgi;
    /**
     * 品牌id
     */
    public String brandcode;
    /**
     * 品类id
     */
    public String categoryid;
    /**
     * 店铺id
     */
    public String storeId;
    /**
     * 客服人员id
     */
    public String staffid;
    /**
     * 商品skuid
     */
    public String skuid;
    /**
     * 商品skuno
     */
    public String skuno;
    /**
     * 用户id
     */
    public String userid;
    /**
     * 来源入口标识
     */
    public String entry;

    public String invokefrom;
    public String ordertype;

    /**
     * 视频导购员信息
     */
    public String staffHead;
    public String staffNick;
    public String staffRank;
    public String gomeUid;
    public String staffUid;
    public String workType;

    // 是否视频导购
    public String isVideoShoppingGuideGroupChat;
}
