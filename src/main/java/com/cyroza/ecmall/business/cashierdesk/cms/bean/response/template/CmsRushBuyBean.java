/*
 * Rush-buy data: logo, rondaName and rondaId, scheme, start and end date strings, goodsList with a
 * separate goodNum, delayTime and noticeRushday.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

import java.util.List;

public class CmsRushBuyBean {
    public String rushBuyLogo;
    public String rondaName;
    public String scheme;
    public String rondaId;
    public String startDate;
    public String endDate;
    public int goodNum;
    public List<CmsProductBean> goodsList;
    public long delayTime;
    public String noticeRushday;
}
