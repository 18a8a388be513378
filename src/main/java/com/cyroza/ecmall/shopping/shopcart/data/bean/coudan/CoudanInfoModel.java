/*
 * Holds one server response for a cart promotion. It extends BaseResponse and adds string fields
 * such as type, amount, condition, desc, discount, promTitle and the gift button flags, most of
 * them behind plain getters and setters. Gift choices are nested: each GiftGroupInfoList entry
 * holds a list of GoodsList items, and a GoodsList item can hold its own goodsList, so the goods
 * form a tree. selectHgNum and maxHgNum sit beside the groups as public strings. No method
 * computes anything; every accessor only reads or writes its own field.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean.coudan;

import com.cyroza.ecmall.business.dao.bean.BBCShopInfo;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

public class CoudanInfoModel extends BaseResponse {

    private String type;
    private String amount;
    private String mainItemId;
    private String openGiftLayer;
    private String showGiftGetButton;
    /**
     * Starts with a capital letter, unlike the other fields. getGiftGetButtonDesc and
     * setGiftGetButtonDesc reach it, and the setter can assign it without this because the
     * parameter name differs in case.
     */
    private String GiftGetButtonDesc;
    /**
     * Public and also reachable through getGiftGetButtoncode and setGiftGetButtoncode, so callers
     * can change it either way.
     */
    public String giftGetButtoncode;
    private String discount;

    public String getAddSuccess() {
        return addSuccess;
    }

    public void setAddSuccess(String addSuccess) {
        this.addSuccess = addSuccess;
    }

    private String addSuccess;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    private String condition;
    private String desc;
    private String proId;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

	public String getProId() {
		return proId;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMainItemId() {
		return mainItemId;
	}

	public void setMainItemId(String mainItemId) {
		this.mainItemId = mainItemId;
	}

    public String getOpenGiftLayer() {
        return openGiftLayer;
    }

    public void setOpenGiftLayer(String openGiftLayer) {
        this.openGiftLayer = openGiftLayer;
    }

    public String getShowGiftGetButton() {
        return showGiftGetButton;
    }

    public void setShowGiftGetButton(String showGiftGetButton) {
        this.showGiftGetButton = showGiftGetButton;
    }

    public String getGiftGetButtonDesc() {
        return GiftGetButtonDesc;
    }

    public void setGiftGetButtonDesc(String giftGetButtonDesc) {
        GiftGetButtonDesc = giftGetButtonDesc;
    }

    private String promTitle;

    public String getPromTitle() {
        return promTitle;
    }

    public void setPromTitle(String promTitle) {
        this.promTitle = promTitle;
    }

    public String getGiftGetButtoncode() {
        return giftGetButtoncode;
    }

    public void setGiftGetButtoncode(String giftGetButtoncode) {
        this.giftGetButtoncode = giftGetButtoncode;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Public list of gift groups with the same name as its element class. It has no accessor, so
     * callers read and assign it directly, and it stays null until assigned.
     */
    public List<GiftGroupInfoList> GiftGroupInfoList;

    /**
     * Both counts are strings, not numbers, so any comparison between them needs parsing first.
     */
    public String selectHgNum;
    public String maxHgNum;

    /**
     * One selectable group. isSelected and canSelect are string flags for the whole group, groupNo
     * identifies it, and goodsList holds the goods offered in it.
     */
    public static class GiftGroupInfoList {
        public String isSelected;
        public String canSelect;
        public String groupNo;
        public List<GoodsList> goodsList;
    }

    /**
     * One goods entry. groupNo ties it back to its group, and its own goodsList lets an entry hold
     * child entries of the same type to any depth.
     */
    public static class GoodsList {
        public String groupNo;
        public String type;
        public String skuId;
        public String num;
        public String shopNo;
        public String productId;
        public String isSelected;
        public String isGrayed;
        public String canSelect;
        public String stateCode;
        public String stateDesc;
        public List<GoodsList> goodsList;

        public String skuImg;
        public String price;

        public String skuNo;
        public String mainItemId;
        public String shopType;
        public String skuName;
        public String unSelectReason;
        /**
         * Plain booleans with field initializers, so a new instance starts as not first and as
         * group goods until code sets them otherwise.
         */
        public boolean isFirst = false;
        public boolean isGroupGoods = true;

        public BBCShopInfo bbcShopInfo; //专卖店相关
    }

    /**
     * A flat set of identifiers for one promoted item. It shares field names with GoodsList but
     * has number in place of num and carries no selection state.
     */
    public static class PromotionGoodsInfo {
        public String groupNo;
        public String productId;
        public String skuId;
        public String shopNo;
        public String type;
        public String number;
        public String mainItemId;
        public String skuNo;
        public String shopType;
    }

}
