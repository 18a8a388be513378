package cn.cyroza.staff.buss.guide.orderlist.bean.im;

/**
 * IM 推送视频导购的 -- 结构
 */
public class ImVideoGuidesBean {


    /**
     * cardType : 卡片类型
     * groupId : 组织架构ID
     * storeId : 店铺ID
     * staffId : 员工ID
     * skuNo : 商品编码
     * bangke : 帮客信息
     * title : 分享标题
     * imageUrl : 图片URL
     * schemeUrl : SDK跳转地址
     * enumFrom : 来源枚举
     * productType : 产品类型
     * content : 分享文案
     */

    public String cardType;
    public String groupId;
    public String storeId;
    public String staffId;
    public String skuNo;
    /**
     * Stays null unless set, so readers must check it before use.
     */
    public BangKeBean bangke;
    public String title;
    public String imageUrl;
    public String schemeUrl;
    public String enumFrom;
    /**
     * Primitive int, so an absent productType reads as 0.
     */
    public int productType;
    public String content;

    public static class BangKeBean {
        /**
         * storeId : 店铺ID
         * gomeUid : 用户uid
         * staffUid : 员工uid
         * workType : 工作类型
         */

        public String storeId;
        public String gomeUid;
        public String staffUid;
        public String workType;
    }
}
