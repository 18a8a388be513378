package com.cyroza.ecmall.business.product.bean;

import java.io.Serializable;

/**
 * A product's sku (the cart's SkuProduct extends it; AttributeLinearLayout lists them); the files
 * in the build read none of its fields yet: add the members their callers read.
 */
public class Sku implements Serializable {
}
