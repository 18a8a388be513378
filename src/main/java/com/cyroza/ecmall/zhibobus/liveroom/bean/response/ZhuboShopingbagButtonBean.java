/*
 * Pairs a button's display text with the key that identifies it.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

public class ZhuboShopingbagButtonBean {
    /**
     * buttonKey    按钮标识
     * name         显示文案
     */
    public String name;
    public String buttonKey;

}
