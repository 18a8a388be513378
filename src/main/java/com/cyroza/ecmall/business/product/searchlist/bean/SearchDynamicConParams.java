package com.cyroza.ecmall.business.product.searchlist.bean;

import java.io.Serializable;

/**
 * 动态过滤条件；搜索请求只原样携带
 */
public class SearchDynamicConParams implements Serializable {
}
