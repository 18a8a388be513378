/*
 * Describes one group of cart products: a seller bill ID with its child bill IDs, a product group,
 * its goods list, selection state, and the coupons, promotions, remarks, screen warranty and
 * allowance applied to the group. Private fields go through plain getters and setters that store
 * and return the given reference with no checks or copying. The remaining fields are public and
 * written directly.
 */
package cn.cyroza.staff.buss.guidelist.bean;

import java.util.ArrayList;
import java.util.List;

public class CartPrdGroups {

    /**
     * 购物车网龄
     */
    private NetOperatorInfo netOperatorInfo;

    /**
     * 套餐主品 或 普通商品
     */
    private String sellerBillId;
    /**
     * 套餐子品数组
     */
    private ArrayList<String> childSellerBillIds;

    /**
     * This field is public and has no accessors, unlike sellerBillId, so callers read and write it
     * directly.
     */
    public String selleBillType;

    public ScreenWarrantyInfo screenWarrantyInfo;

    private String unSelectReason;
    /**
     * Selection flags are strings rather than booleans, so callers compare text values; null means
     * the flag was never set.
     */
    private String isSelected;
    private String canSelected;
    private PrdGroup prdGroup;
    private List<GoodsList> goodsList;

    public List<String> usedCoupons;
    public List<UsedPromEntity> usedBuyAfterList;
    public List<UsedPromEntity> usedPromList;
    public List<String> remark;

    public AllowanceInfo allowanceInfo;

    public void setNetOperatorInfo(NetOperatorInfo netOperatorInfo) {
        this.netOperatorInfo = netOperatorInfo;
    }

    public NetOperatorInfo getNetOperatorInfo() {
        return netOperatorInfo;
    }

    public void setUnSelectReason(String unSelectReason) {
        this.unSelectReason = unSelectReason;
    }

    public String getUnSelectReason() {
        return unSelectReason;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setCanSelected(String canSelected) {
        this.canSelected = canSelected;
    }

    public String getCanSelected() {
        return canSelected;
    }

    public void setPrdGroup(PrdGroup prdGroup) {
        this.prdGroup = prdGroup;
    }

    public PrdGroup getPrdGroup() {
        return prdGroup;
    }

    public void setGoodsList(List<GoodsList> goodsList) {
        this.goodsList = goodsList;
    }

    public List<GoodsList> getGoodsList() {
        return goodsList;
    }

    public String getSellerBillId() {
        return sellerBillId;
    }

    public void setSellerBillId(String sellerBillId) {
        this.sellerBillId = sellerBillId;
    }

    /**
     * The parameter is declared as ArrayList rather than List, so callers must pass an ArrayList;
     * the list is stored as given.
     */
    public void setChildSellerBillIds(ArrayList<String> childSellerBillIds) {
        this.childSellerBillIds = childSellerBillIds;
    }

    public ArrayList<String> getChildSellerBillIds() {
        return childSellerBillIds;
    }

}
