/*
 * Request body for a cart query, carrying only a recommended id.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

public class CartQueryRequest {
    public String recommendedId;
}
