/*
 * Response bean that adds an integer merchant status and an integer shop status to the shared base
 * response, with constants naming 1 as the open shop value and 0 as not open.
 */
package com.cyroza.social.topic.task.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class ShopStatusInfo extends BaseResponse {

    public static final int SHOP_STATIS_OPEN = 1;
    public static final int SHOP_STATUS_NOT_OPEN = 0;
    private int merchantStatus;
    private int shopStatus;

    public int getMerchantStatus() {
        return merchantStatus;
    }

    public void setMerchantStatus(int merchantStatus) {
        this.merchantStatus = merchantStatus;
    }

    public int getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
    }
}
