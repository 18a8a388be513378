package com.cyroza.ecmall.business.product.searchlist.bean;

/**
 * 搜索列表商家信息
 */
public class TopShopInfo {
    public String shopId;           //商家ID
    
    public String shopName;         //商家名称
    
    public String shopType;         //商家类型  自营 宅配 商家物流 第三方
    
    public String shopLogo;         //商家图片

    
    public String shopAdress;       //商家地址
    
    /**
     * Held as received text; nothing in this class parses or converts it.
     */
    public String distance;         //相对距离
    
    public String shopDetailUrl;    //商家详情url
}
