/*
 * Coupon floor template: a list of CouponListBean entries plus a template-level window and a usage
 * flag.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.List;

public class CmsCouponFloorTemp extends CmsBaseTemplate {
    public List<CouponListBean> couponList;
    /**
     * The template window uses int dates, while each coupon carries its own dates as strings.
     */
    public int endDate;
    public int startDate;
    public String templateUseFlag; //1使用中；2未使用

    public static class CouponListBean {
        public String blueRule;
        public String couponAmount;
        public String couponDesc;
        public String couponLabel;//标签透传
        public String couponLabelDetail;
        public String couponParam;
        public int couponType; //1:白色样式;2:红色样式,3:灰色样式
        /**
         * delayStartTime is an int, so it reads 0 when never set.
         */
        public int delayStartTime;
        public String endDate;
        public String fetchState; //1已领过;2领取当中;3未领取
        public String imageUrl;
        public String name;
        public String promoCaseId;
        public String promsUrl;
        public String saleDesc;
        public String startDate;
    }
}
