/*
 * Pairs an activity type string with the ranking data it carries.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

public class CmsRankingActive {
    public String activeType;
    public CmsRanking rank;
}
