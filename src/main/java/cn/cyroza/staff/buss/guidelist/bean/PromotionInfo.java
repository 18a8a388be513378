/*
 * Holds a promotion block's availability flag, the chosen offer ids and offers, a selectable-offer
 * text, a count text and a tip. isAvailable and forbidTips are public; the rest are private with
 * accessors.
 */
package cn.cyroza.staff.buss.guidelist.bean;

import java.util.ArrayList;

public class PromotionInfo {

    /**
     * 是否可用 0不可用，1可用
     */
    public String isAvailable;

    /**
     * 促销优惠
     */
    private ArrayList<String> usedPromIds;

    public void setUsedPromIds(ArrayList<String> usedPromIds) {
        this.usedPromIds = usedPromIds;
    }

    public ArrayList<String> getUsedPromIds() {
        return usedPromIds;
    }

    private String canSelectPromDesc;

    public String getCanSelectPromDesc() {
        return canSelectPromDesc;
    }

    public void setCanSelectPromDesc(String canSelectPromDesc) {
        this.canSelectPromDesc = canSelectPromDesc;
    }


    /**
     * Holds display text like the sample in its comment rather than a bare number, so parsing it
     * as an integer would fail.
     */
    private String availablePromCount;//": "可用优惠2个",

    public String getAvailablePromCount() {
        return availablePromCount;
    }

    public void setAvailablePromCount(String availablePromCount) {
        this.availablePromCount = availablePromCount;
    }


    private ArrayList<String> usedProms;

    public ArrayList<String> getUsedProms() {
        return usedProms;
    }

    public void setUsedProms(ArrayList<String> usedProms) {
        this.usedProms = usedProms;
    }

    public String forbidTips;
}
