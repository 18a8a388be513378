package com.cyroza.ecmall.business.product.bean;

import java.io.Serializable;

/**
 * A feature of a product (such as its installation service): its description, which for the
 * installation service is the service line's number.
 */
public class ProductFeaInfo implements Serializable {
    public String feaDesc;
}
