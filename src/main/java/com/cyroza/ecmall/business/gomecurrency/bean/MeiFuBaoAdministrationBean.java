/*
 * Plain holder of public String fields for account management: password, bank card number and
 * code, phone and ID numbers, names and a result message.
 */
package com.cyroza.ecmall.business.gomecurrency.bean;

/**
 * 美付宝用户管理
 */
public class MeiFuBaoAdministrationBean {
    public String mfbPwd;
    public String bankCardNo;
    public String execResultMsg;
    public String isFromCashier;
    public String phoneNo;
    public String idNo;
    public String name;
    public String mfbName;
    public String bankCode;
}
