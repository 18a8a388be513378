/*
 * Groups several ranking lists under one shared scheme string.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

import java.util.List;

public class CmsRanking {
    public String scheme;
    public List<CmsRankInfo> rankList;
}
