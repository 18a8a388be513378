/*
 * Plain holder of four tip strings with no logic.
 */
package com.cyroza.ecmall.zhibobus.zhubo.bean;

public class ZhuboRedPTipBean {

    public String ordinaryTips;

    public String randomTips;

    public String refundTips;

    public String forUser;

}
