/*
 * Exchange result returned in ExchangeRes.data; besides type, status, record id, link and message
 * it carries display texts, with earn and spend as strings.
 */
package com.cyroza.business.view.bean;

import java.io.Serializable;

public class CoinsExchangeVO implements Serializable {
    /** 兑换类型 */
    public int exchangeType;
    /** 兑换状态 */
    public int exchangeStatus;
    /** 兑换记录id */
    public String orderNumber;
    /** 页面链接 */
    public String url;
    /** 覆盖描述 */
    public String msg;

    public String title;
    public String titleHighlight;
    public String content;
    public String buttonName;
    public String earn;
    public String spend;

}
