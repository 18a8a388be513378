/*
 * Groups one product's ProductInfo with its SkuProduct list and its SalesProperty list;
 * ProductBasicResponse carries an instance of it in its data field.
 */
package com.cyroza.ecmall.shopping.shopcart.bean;

import com.cyroza.ecmall.business.product.bean.ProductInfo;
import com.cyroza.ecmall.business.product.bean.SalesProperty;
import com.cyroza.ecmall.shopping.shopcart.data.bean.SkuProduct;

import java.util.ArrayList;

public class ProductBasicInfo {
    public ProductInfo itemInfo;
    public ArrayList<SkuProduct> skuList;
    public ArrayList<SalesProperty> salesPropertyList;
}
