/*
 * Carries the coupon-list reply that CouponModel.getCouponList flattens into display rows. The
 * manager card row appears only when isShowMc passes StringUtils.isTrue, and the old-for-new row
 * needs both gomegjTip and gomegjUrl to be non-empty. payAmount and quanlity go only to the
 * blue-card payment row, and tips is copied onto every gift card.
 */
package cn.cyroza.staff.buss.createorder.coupon.bean.response;

import cn.cyroza.staff.buss.createorder.coupon.model.Coupon;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

public class CouponResponse  extends MResponse{

    /**
     * tips提示
     */
    public String tips;

    /**
     * is_show_mc  是否显示主管卡
     */
    public String isShowMc;
    /**
     * managerCoupon  主管卡
     */
    public Coupon managerCoupon;
    /**
     * 支付金额
     */
    public String payAmount;
    /**
     * 数量
     */
    public String quanlity;

    /**
     * guideCoupons 导购员的优惠券
     */
    public List<Coupon> guideCoupons;
    /**
     * GOMEGJ领取提示语
     */
    public String gomegjTip;
    /**
     * GOMEGJ领取链接
     */
    public String gomegjUrl;
    /**
     * storeCoupons 顾客的优惠券
     */
    public List<Coupon> storeCoupons;
    /***
     *   giftCards 导购领取的蓝卡列表
     */
    public List<Coupon> giftCards;

}
