/*
 * Holds the string codes that tell the four cashier site kinds apart.
 */
package com.cyroza.ecmall.business.cashierdesk.bean;

public class CashierSite {
    //自营
    public static final String EntitySite = "1";
    //海外
    public static final String OverseasSite = "2";
    //虚拟
    public static final String VirtualSite = "3";
    //金融
    public static final String FinancialSite = "4";
}
