/*
 * Extends Sku with a text price, its description and a list of image URLs.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

import com.cyroza.ecmall.business.product.bean.Sku;

import java.util.List;

public class SkuProduct extends Sku {
    public String skuPrice;
    public String skuPriceDesc;
    public List<String> goodsImgUrlList;
}
