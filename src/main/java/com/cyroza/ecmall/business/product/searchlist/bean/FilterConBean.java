/*
 * Holds one key and value pair, found again by its key.
 */
package com.cyroza.ecmall.business.product.searchlist.bean;

import java.io.Serializable;

/**
 * 已提交的特殊过滤条件：条件key和它的值
 */
public class FilterConBean implements Serializable {
    public String key;
    public String value;

    /**
     * Compares only the key; a null own key never matches, even a null argument.
     */
    public boolean isEqulsBean(String key) {
        return this.key != null && this.key.equals(key);
    }
}
