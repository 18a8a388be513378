/*
 * Describes one special filter option: key, value, label, selection state and its yes/no texts,
 * all as strings.
 */
package com.cyroza.ecmall.business.product.searchlist.bean.response;

public class SelectFilterBean {
    public String key;
    public String value;
    public String text;// 名称
    public String selected;
    public String isSelect;
    public String noSelect;
    }
