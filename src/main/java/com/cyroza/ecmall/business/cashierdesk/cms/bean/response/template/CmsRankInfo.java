/*
 * One ranking list: its description, name and products, plus an integer index, a scheme and a date
 * string.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

import java.util.List;

public class CmsRankInfo {
    public String rankDesc;
    public String rankName; //榜单名称
    public List<CmsProductBean> goodsList;

    public int index;
    public String scheme;
    public String rankDate;
    
}
