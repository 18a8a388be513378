package com.cyroza.ecmall.business.product.searchlist.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个过滤条件及用户选中的取值
 */
public class FilterCondition implements Serializable {
    public String filterConId;
    /** The chosen values. */
    public List<ConditionValue> filterValList;

    /** @return the chosen values; null or empty when nothing is chosen */
    public List<ConditionValue> getSelectValues() {
        return filterValList;
    }
}
