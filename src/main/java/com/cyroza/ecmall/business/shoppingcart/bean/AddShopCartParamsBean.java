/*
 * Mutable parameter holder for adding one SKU to the cart, with no logic of its own: callers fill
 * the public fields directly and nothing is checked here. Besides skuId, shopNo and number it
 * carries promotion, staff, store and region identifiers, warranty details, and two separate
 * add-on service lists, one of ServiceSkuBean and one of AddServices.
 */
package com.cyroza.ecmall.business.shoppingcart.bean;

import com.cyroza.ecmall.business.product.bean.ServiceSkuBean;

import java.util.List;

/**
 * Description: 加入购物车的请求类
 */

public class AddShopCartParamsBean {
    /**
     * 购物车类型
     */
    public int fromType;

    public String skuId;

    public String shopNo;

    public int number;

    public int businessType;

    public String threeProductId;
    public String threeActivityId;

    public String meidianId;

    public String matchbuypId;
    public String matchbuyprdAndSkus;

    public String guideNum;

    public String periodId;
    public String staffId;
    public String storeId;
    public String districtCode; //	区域ID
    public String sapId; //	SAPID


    public String salePromotionId;
    public String cuid;

    public String activityId;    //增值服务活动ID
    public String commodityiDentification;    //商品identification
    public String activityType;  //活动类型
    public String skuNo;

    public String goodsType; //活动商品标识
    public String addCartPagerType;

    public List<ServiceSkuBean> addAfterServiceList;//增值服务
    public String warrantyProId;
    public String warrantySkuId;
    public int warrantyQuantity;
    public String goodsNo;
    public int requestType;

    public String fanliKeyId;

    public List<AddServices> addServicesList;
}
