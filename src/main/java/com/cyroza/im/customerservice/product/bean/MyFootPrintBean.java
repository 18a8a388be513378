package com.cyroza.im.customerservice.product.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

/**
 * Reply to getFootprints: one page of the goods looked at (footPrints, each a MyFootPrintBean of
 * its own) and the number of pages.
 */
public class MyFootPrintBean extends BaseResponse {
    public List<MyFootPrintBean> footPrints;
    public int totalPage;
    public String skuId;
    public String skuNo;
    public String produceName;
    public String salePrice;
    public String imgUrl;
    public String schemeUrl;
    public String shopId;
}
