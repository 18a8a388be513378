/*
 * Describes one sort option: its label, two keys and a selected flag that starts false.
 */
package com.cyroza.ecmall.business.product.searchlist.bean.response;

public class SortSelectBean {
    public boolean isSelect = false;
    public String text;
    public String keyOne;
    public String keyTwo;
    }
