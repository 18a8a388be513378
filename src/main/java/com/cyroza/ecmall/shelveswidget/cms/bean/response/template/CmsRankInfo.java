/*
 * One ranking tab: its product list, position index, date, description, name and scheme.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import java.util.List;

public class CmsRankInfo  {
    public List<CmsProductBean> goodsList;
    public int index;
    public String rankDate;
    public String rankDesc; //排行描述
    public String rankName;
    public String scheme;

}
