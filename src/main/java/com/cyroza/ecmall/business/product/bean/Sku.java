package com.cyroza.ecmall.business.product.bean;

import com.cyroza.ecmall.business.product.widget.AttributeTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product's sku (the cart's SkuProduct extends it; AttributeLinearLayout lists them); the files
 * in the build read none of its fields yet: add the members their callers read.
 */
public class Sku implements Serializable {
    public String skuID;
    /** Y when the sku is on sale */
    public String onSale;
    public List<SkuAttr> attributeList;

    /**
     * Whether this sku has every value chosen in the attribute views: each view's hint names its
     * attribute, its text the value.
     */
    public boolean isHaveSkuId(ArrayList<AttributeTextView> chosen) {
        if (attributeList == null) {
            return false;
        }
        for (AttributeTextView view : chosen) {
            boolean found = false;
            for (SkuAttr attr : attributeList) {
                if (String.valueOf(view.getHint()).equals(attr.saName) && String.valueOf(view.getText()).equals(attr.saValue)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
