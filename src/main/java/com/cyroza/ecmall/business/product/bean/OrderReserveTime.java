package com.cyroza.ecmall.business.product.bean;

/**
 * A day that a guide's service can be booked for: its code (sent as the reserve date), its label
 * and week day, and whether it is the one chosen.
 */
public class OrderReserveTime {
    public String code;
    public String label;
    public String reserveWeek;
    public boolean isSelect;
}
