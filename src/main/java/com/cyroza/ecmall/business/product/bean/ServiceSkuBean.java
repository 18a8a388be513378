package com.cyroza.ecmall.business.product.bean;

import java.io.Serializable;

/**
 * One after-sales service sku chosen for a product; its fields go into the add-to-cart request.
 */
public class ServiceSkuBean implements Serializable {
    public String skuId;
    public String skuNo;
    public String serviceGroupId;
    public String skuShowName;
}
