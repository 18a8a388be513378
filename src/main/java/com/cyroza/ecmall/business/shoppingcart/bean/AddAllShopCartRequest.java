/*
 * Request body for adding several products to the cart in one call; businessType and addType both
 * start as "1".
 */
package com.cyroza.ecmall.business.shoppingcart.bean;

import java.util.List;

import retrofit2.BaseRequest;

/**
 * Description: 批量添加购物车请求
 */

public class AddAllShopCartRequest extends BaseRequest {

    public String businessType = "1";
    public String addType = "1";
    public List<ShopCartProductItem> cartBatchAddList;

}
