package com.cyroza.ecmall.business.product.bean;

import java.io.Serializable;

/**
 * One attribute of a sku: its name (the sales property, e.g. 颜色) and this sku's value of it.
 */
public class SkuAttr implements Serializable {
    public String saName;
    public String saValue;
}
