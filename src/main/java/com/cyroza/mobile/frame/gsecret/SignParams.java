package com.cyroza.mobile.frame.gsecret;

/**
 * The parts that SignUtils.sign signs, in this order.
 */
public class SignParams {
    public String prefix;
    public String main;
    public String secondary;
    public String extra;
}
