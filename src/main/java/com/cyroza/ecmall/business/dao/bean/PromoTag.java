/*
 * Promotion tag with an id, a price held as text and an int type.
 */
package com.cyroza.ecmall.business.dao.bean;

public class PromoTag {
    public String id;
    public String promoPrice;
    public int promoType;

}
