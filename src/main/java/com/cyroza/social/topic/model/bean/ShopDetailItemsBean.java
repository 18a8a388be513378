package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer of a shop's goods (ext/shop/itemsInShop).
 */
public class ShopDetailItemsBean extends MResponse {
}
