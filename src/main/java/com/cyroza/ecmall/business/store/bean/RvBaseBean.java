/*
 * Common fields for RecyclerView list entries: an int item type plus optional title, subtitle and
 * store tip text. StoreInfoBean rows and other kinds of row can share one list through this type.
 */
package com.cyroza.ecmall.business.store.bean;

public class RvBaseBean {
    public int rvItemType;
    public String rvItemTitle;
    public String rvItemSubTitle;
    public String rvItemStoreTip;

    /**
     * rvItemType stays 0 and every text field stays null.
     */
    public RvBaseBean() {
    }

    public RvBaseBean(int rvItemType) {
        this.rvItemType = rvItemType;
    }

    public RvBaseBean(int rvItemType, String rvItemTitle) {
        this.rvItemType = rvItemType;
        this.rvItemTitle = rvItemTitle;
    }

    public RvBaseBean(int rvItemType, String rvItemTitle, String rvItemSubTitle, String rvItemStoreTip) {
        this.rvItemType = rvItemType;
        this.rvItemTitle = rvItemTitle;
        this.rvItemSubTitle = rvItemSubTitle;
        this.rvItemStoreTip = rvItemStoreTip;
    }

    /**
     * Prints all four fields, and null text prints as the word null.
     */
    @Override
    public String toString() {
        return "RvBaseBean{" +
                "rvItemType=" + rvItemType +
                ", rvItemTitle='" + rvItemTitle + '\'' +
                ", rvItemSubTitle='" + rvItemSubTitle + '\'' +
                ", rvItemStoreTip='" + rvItemStoreTip + '\'' +
                '}';
    }
}
