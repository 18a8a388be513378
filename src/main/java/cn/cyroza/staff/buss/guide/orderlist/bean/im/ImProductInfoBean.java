package cn.cyroza.staff.buss.guide.orderlist.bean.im;

/**
 * IM 分享推送的 -- 商品信息结构
 */
public class ImProductInfoBean {
    /**
     * productId : 店铺产品ID
     * productImage : 产品图片
     */

    public String productId = "";
    /**
     * Both fields default to "" rather than null.
     */
    public String productImage = "";

}
