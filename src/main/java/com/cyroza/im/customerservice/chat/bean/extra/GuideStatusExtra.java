package com.cyroza.im.customerservice.chat.bean.extra;

/**
 * Card with a staff status. The sample value 0 equals the int default.
 */
public class GuideStatusExtra extends CardExtra{

    /**
     * staffStatus : 0
     * title : {文案}
     * content : {文案}
     */

    public int staffStatus;
}
