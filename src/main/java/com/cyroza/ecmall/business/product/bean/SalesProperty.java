package com.cyroza.ecmall.business.product.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product's sales property, one attribute group (ProductBasicInfo,
 * ProductShowData.salesPropertyList); the files in the build read none of its fields yet: add the
 * members their callers read.
 */
public class SalesProperty implements Serializable {
    public String attrName;
    public ArrayList<Skution> attrList;
}
