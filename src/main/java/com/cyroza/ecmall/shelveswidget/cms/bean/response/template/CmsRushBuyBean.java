/*
 * One rush-buy round: id, name, logo, start and end times split into date, day and hour strings, a
 * delay and its product list.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

import java.util.List;

public class CmsRushBuyBean extends AbsHybridPlugin {
    public String channelType;
    public long delayTime;
    public String endDate;
    public String endDateDay;
    public String endDateHour;
    public int goodNum;
    public List<CmsProductBean> goodsList;
    /**
     * isStartRushBuy defaults to false, and delayTime is a long.
     */
    public boolean isStartRushBuy;
    public String noticeRushday;
    public String rondaId;
    public String rondaName;
    public String rushBuyLogo;
    public String startDate;
    public String startDateDay;
    public String startDateHour;

}
