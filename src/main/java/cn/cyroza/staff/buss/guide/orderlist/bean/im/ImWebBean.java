package cn.cyroza.staff.buss.guide.orderlist.bean.im;

/**
 * WEB h5 跳转之前需要保存的参数信息
 */
public class ImWebBean {
    /**
     * event : 事件
     * groupId : 组织ID
     * skuNo : 商品ID本身的SKU编码
     * goodImg : 商品图片
     * goodName : 商品名称
     * price : 商品价格
     */

    public String event;
    public String groupId;
    public String skuNo;
    public String goodImg;
    public String goodName;
    /**
     * Price is kept as text, so no formatting or rounding happens here.
     */
    public String price;

}
