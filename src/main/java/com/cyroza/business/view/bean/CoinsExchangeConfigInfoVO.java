/*
 * One exchange task entry listed in ExchangeListVO; counts and states are ints, while lastDate is
 * kept as a string.
 */
package com.cyroza.business.view.bean;

import java.io.Serializable;

public class CoinsExchangeConfigInfoVO implements Serializable {
    /** 任务编码 */
    public int exchangeId;
    /** 任务名称 */
    public String workName;
    /** 任务图标url */
    public String workIcon;
    /** 任务描述 */
    public String workDesc;
    /** 高亮描述 */
    public String highlightDesc;
    /** 跳转链接url */
    public String liveUrl;
    /** 任务可领取次数 */
    public int validTimes;
    /**任务活动状态*/
    public int activityState;
    /**领取次数*/
    public int exchangeTimes;
    /**是否已领取完成*/
    public int finished;
    public String lastDate;

}
