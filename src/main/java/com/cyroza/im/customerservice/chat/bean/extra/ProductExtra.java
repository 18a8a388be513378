/*
 * Product card with store and sku ids, an int product type, an appraisal count kept as a String,
 * promotion labels and rank fields.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import java.util.List;

public class ProductExtra extends CardExtra {

    public String storeId;
    public String skuId;
    public String skuNo;
    public String type;
    public int prodType;

    //评价信息
    public String appraiseNum;//评论数
    public List<Lable> promotionLabels;
    public String rankLabel;
    public String rankText;
    public String rankUrl;

    /**
     * Promotion label; labelColor is held as a String.
     */
    public static class Lable {
        public String labelName;
        public String labelColor;
        public String labelCode;
    }
}
