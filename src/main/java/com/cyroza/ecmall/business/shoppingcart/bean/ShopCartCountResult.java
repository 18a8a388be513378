package com.cyroza.ecmall.business.shoppingcart.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * 类名: ShopCartCountResult</p>
 * 包名: com.cyroza.ecmall.business.shoppingcart.bean</p>
 * 描述: 购物车计数结果集</p>
 */
public class ShopCartCountResult extends BaseResponse {
    /**
     * A String here, while ShopCartAddedResult.totalCount is an int. Callers must parse it.
     */
    public String totalCount;
}
