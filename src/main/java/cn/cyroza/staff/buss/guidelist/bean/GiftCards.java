/*
 * Holds a gift card's type, its description and amount, as strings.
 */
package cn.cyroza.staff.buss.guidelist.bean;

/**
 * 礼品卡
 */
public class GiftCards {
    public String cardTypeDesc;
    public String amount;
    public String cardType;
}
