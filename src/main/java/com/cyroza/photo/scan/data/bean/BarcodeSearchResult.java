/*
 * Holds the product fields that a barcode lookup returns, on top of BaseResponse. It is
 * serializable so it can be carried inside a BarcodeResult.
 */
package com.cyroza.photo.scan.data.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.io.Serializable;

/**
 * 按条码查到的商品
 */
public class BarcodeSearchResult extends BaseResponse implements Serializable {
    /** "Y" when a product was found. */
    public String searchSuccess;
    public String goodsNo;
    public String skuId;
    public String goodsName;
    public String img;
    public String price;
}
