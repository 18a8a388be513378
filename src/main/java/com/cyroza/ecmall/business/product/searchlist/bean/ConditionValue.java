/*
 * One chosen value of a filter condition, held in FilterCondition.filterValList.
 */
package com.cyroza.ecmall.business.product.searchlist.bean;

import java.io.Serializable;

/**
 * 过滤条件的一个取值
 */
public class ConditionValue implements Serializable {
    public String filterVal;
}
