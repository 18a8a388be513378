/*
 * Serializable summary of a shopping cart: guide name and role, customer name, discount, total and
 * item count kept as strings, a selected item index and the list of GoodsInfo. The getters for
 * guideName, guideRole and customerName turn null into an empty string; all other getters return
 * the stored value as is. Price and count text is never parsed here.
 */
package com.cyroza.rtc.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ShopCart implements Serializable {
    private String guideName = "";
    private String guideRole = "";
    private String customerName = "";
    private String reducedPrice = ""; //已优惠金额
    private String totalPrice = ""; //总金额
    private String goodsTotalNum = ""; //商品数量
    /**
     * Starts at -1, which lies outside any valid list position.
     */
    private int index = -1;//商品下标
    /**
     * Null until set; getGoodsList returns the same list reference, so changes a caller makes to
     * it are visible through this cart.
     */
    private List<GoodsInfo> goodsList = null;

    public String getCustomerName() {
        // Both null and empty names yield the empty string.
        if (customerName == null || TextUtils.isEmpty(customerName)) {

            return "";
        }
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getReducedPrice() {
        return reducedPrice;
    }

    public void setReducedPrice(String reducedPrice) {
        this.reducedPrice = reducedPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getGoodsTotalNum() {
        return goodsTotalNum;
    }

    public void setGoodsTotalNum(String goodsTotalNum) {
        this.goodsTotalNum = goodsTotalNum;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<GoodsInfo> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public String getGuideName() {
        if (guideName == null) {
            return "";
        }
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public String getGuideRole() {
        if (guideRole == null) {
            return "";
        }
        return guideRole;
    }

    public void setGuideRole(String guideRole) {
        this.guideRole = guideRole;
    }

    /**
     * guideName and guideRole are not included in this output.
     */
    @Override
    public String toString() {
        return "ShopCart{" +
            "customerName='" + customerName + '\'' +
            ", reducedPrice='" + reducedPrice + '\'' +
            ", totalPrice='" + totalPrice + '\'' +
            ", goodsTotalNum='" + goodsTotalNum + '\'' +
            ", index=" + index +
            ", goodsList=" + goodsList +
            '}';
    }
}
