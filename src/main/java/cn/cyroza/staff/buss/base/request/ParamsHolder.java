/*
 * Pairs a string key with a raw parameter Map, and only the map has a getter.
 */
package cn.cyroza.staff.buss.base.request;

import java.util.Map;

public class ParamsHolder {
    private String key;

    private Map params;

    public ParamsHolder(String key, Map params) {
        this.key = key;
        this.params = params;
    }

    public Map getParams() {
        return params;
    }
}
