/*
 * Holds a switch filter's key, its on or off state, and the value for each state.
 */
package com.cyroza.ecmall.business.product.searchlist.bean;

import java.io.Serializable;

/**
 * 开关式的特殊过滤条件（配送方式、促销、有货...），带选中和未选中时提交的值
 */
public class GomeFilterCondition implements Serializable {
    public String key;
    public boolean isSelectItme;
    /** 选中时提交的值 */
    public String isSelect;
    /** 未选中时提交的值 */
    public String noSelect;

    /**
     * Reads isSelectItme, which is false until something sets it.
     */
    public boolean isSelected() {
        return isSelectItme;
    }
}
