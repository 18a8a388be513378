package com.cyroza.ecmall.shopping.shopcart.data.bean.coudan;

import java.util.ArrayList;

/**
 * A first-level category of the make-up list's filter, with its second-level categories.
 */
public class FilterCatListModel {
    public String catId;
    public String catName;
    public ArrayList<FilterCatSecondListModel> catList;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public ArrayList<FilterCatSecondListModel> getCatList() {
        return catList;
    }
}
