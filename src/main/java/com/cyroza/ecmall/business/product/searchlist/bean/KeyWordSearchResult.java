package com.cyroza.ecmall.business.product.searchlist.bean;

import com.cyroza.ecmall.business.dao.bean.ListProduct;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

/**
 * A page of the goods found for a keyword.
 */
public class KeyWordSearchResult extends BaseResponse {
    public List<ListProduct> goodsList;
}
