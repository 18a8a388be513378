package com.cyroza.social.topic.model.bean;

import java.util.List;

/**
 * A page of the shops found by the shop search.
 */
public class ShopSearchDetailList {
    private List<ShopSearchDetail> data;

    public List<ShopSearchDetail> getData() {
        return data;
    }
}
