package com.cyroza.ecmall.shopping.shopcart.data.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * 商品信息实体类
 */
public class ProductShow extends BaseResponse {

    /**
     * 商品信息
     */
    public ProductShowData data;

}
