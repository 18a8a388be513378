package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

import java.util.List;

/**
 * The answer of a shop's goods (ext/shop/itemsInShop): a page of the shop's items.
 */
public class ShopDetailItemsBean extends MResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ShopProductV2Item> items;

        public List<ShopProductV2Item> getItems() {
            return items;
        }
    }
}
