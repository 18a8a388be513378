/*
 * Request body that adds one businessType string to the fields inherited from BaseRequest.
 */
package com.cyroza.ecmall.shopping.shopcart.bean;

import retrofit2.BaseRequest;

public class GetRecCouponObjectRequest extends BaseRequest {
    public String businessType;
}
