/*
 * Holds a coupon availability code, a tip and the coupons already used; it does not extend the
 * response base.
 */
package cn.cyroza.staff.buss.guidelist.bean.response;

import java.util.List;

public class DuopingCoupon {
    public String isAvailable; // 1：国美mall点券，2：合作伙伴点券，3:活动卡，4：夺宝码，
    public String tip;
    public List<String> usedCoupons;
}
