/*
 * Response wrapper whose data field holds one ProductBasicInfo.
 */
package com.cyroza.ecmall.shopping.shopcart.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class ProductBasicResponse extends BaseResponse {
    public ProductBasicInfo data;
}
