package com.cyroza.ecmall.business.shoppingcart.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * 类名: ShopCartAddedResult</p>
 * 包名: com.cyroza.ecmall.business.shoppingcart.bean</p>
 * 描述: 加入购物车返回的结果 </p>
 */
public class ShopCartAddedResult extends BaseResponse {
    /**
     * 购物商品个数，正常返回
     */
    public int totalCount;

    /**
     * Kept as a String, unlike the int totalCount above.
     */
    public String isSubmit;

}
