/*
 * ScanApi.searchProduct's reply: BaseResponse's fields plus the list of found products.
 */
package com.cyroza.photo.scan.data.bean;

import com.cyroza.ecmall.business.dao.bean.ListProduct;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

/**
 * 按关键字搜到的商品
 */
public class ProductSearchResponse extends BaseResponse {
    public List<ListProduct> goodsList;
}
