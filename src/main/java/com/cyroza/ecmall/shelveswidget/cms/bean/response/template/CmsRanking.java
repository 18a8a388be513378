/*
 * Ranking body holding a list of CmsRankInfo tabs and a scheme.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import java.util.List;

public class CmsRanking  {
    public List<CmsRankInfo> rankList;
    public String scheme;
//排行标签体
}
