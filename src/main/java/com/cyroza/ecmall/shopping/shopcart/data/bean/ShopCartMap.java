package com.cyroza.ecmall.shopping.shopcart.data.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * The request parameters of a goods count change (item id to new count), carried in a broadcast's
 * extras to the cart screen, which sends them.
 */
public class ShopCartMap implements Serializable {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
