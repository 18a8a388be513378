package com.cyroza.ecmall.shopping.shopcart.data.bean.coudan;

/**
 * A second-level category of the make-up list's filter: its id is sent as the list's catId.
 */
public class FilterCatSecondListModel {
    public String catId;
    public String catName;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }
}
