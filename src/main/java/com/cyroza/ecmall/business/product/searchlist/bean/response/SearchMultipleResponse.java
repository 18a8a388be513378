/*
 * Wraps a multiple-search reply, adding its payload in dataInfo to BaseResponse.
 */
package com.cyroza.ecmall.business.product.searchlist.bean.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class SearchMultipleResponse extends BaseResponse {
    public SearchMultipleData dataInfo;
    }
