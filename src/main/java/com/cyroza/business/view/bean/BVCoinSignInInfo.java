/*
 * Serializable record of one sign-in day: state code, date label and coin amount text.
 */
package com.cyroza.business.view.bean;

import java.io.Serializable;

public class BVCoinSignInInfo implements Serializable {
    public int coinState;
    public String dateShow;
    public String coinCount;
}
