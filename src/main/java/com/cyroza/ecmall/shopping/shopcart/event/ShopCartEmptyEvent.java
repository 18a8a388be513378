/*
 * Marker event with no fields or methods, recognised only by its type.
 */
package com.cyroza.ecmall.shopping.shopcart.event;

public class ShopCartEmptyEvent {
}
