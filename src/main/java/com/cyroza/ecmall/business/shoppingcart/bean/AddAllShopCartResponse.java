package com.cyroza.ecmall.business.shoppingcart.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * Description: 加入购物车返回结果
 */

public class AddAllShopCartResponse extends BaseResponse{

    /**
     * 购物商品个数，正常返回
     */
    public int totalCount;

}
