/*
 * Carries the data block of a multiple-search reply: page bar, content items, special filter
 * options, sort options and module id.
 */
package com.cyroza.ecmall.business.product.searchlist.bean.response;

import com.cyroza.ecmall.business.product.searchlist.bean.PageBar;

import java.util.List;

public class SearchMultipleData {
    public PageBar pageBar;
    public List<SearchContentItem> contentSearchList;
    public List<SelectFilterBean> specialFilterConList;
    public List<SortSelectBean> selectConList;// 排序
    public String moduleId;
    }
