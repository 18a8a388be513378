/*
 * Holds DEFAULT_VALUE, a static but non-final int initialised to 20.
 */
package com.cyroza.im.customerservice.product.constant;

public class ProductConstants {
    public static int DEFAULT_VALUE = 20 ;
}
