/*
 * One shop group from the ordered-list response. MyOrderedListAdapter reads shopInfo for the shop
 * name and icon and hands the whole bean to MyOrderedItemAdapter. Item data comes in three shapes:
 * itemInfos gives per-SKU summaries, normalCartGroups gives promotion groups with full item rows,
 * and shopInfoList gives item rows whose fields match ItemListBean. Most flags are strings rather
 * than booleans, so checks must compare against the server's text values.
 */
package com.cyroza.im.customerservice.product.bean;

import java.util.List;

public class MyOrderedBean{

    public String isGome;
    public String shopDiscount;
    public String shopIsAllSelected;
    public String shopIsCanSelect;
    public String totalAmount;
    public int totalCount;
    public String usedBrandCouponAmount;
    public int usedBrandCouponNum;
    public String freeMailTip;
    public int canSelectCount;
    public String canFetchGCCCoupon;
    public String shippingId;

    /**
     * May be null; the list adapter then shows a blank shop name and hides the icon.
     */
    public ShopInfoBean     shopInfo;
    public int mainItemCount;
    public List<ShopInfo> shopInfoList;
    public List<ItemInfosBean> itemInfos;
    public List<NormalCartGroupsBean> normalCartGroups;


    /**
     * Shop identity; the list adapter reads bbcShopName for the row text and shopIcon for the
     * image.
     */
    public static class ShopInfoBean {

        public String bbcShopId;
        public String bbcShopName;
        public String shopType;
        public String isFnShop;
        public String isMoveTOCheckoutShop;
        public String isHaiwaiShop;
        public String isKdpPromShop;
        /**
         * Null or empty hides the icon in the row.
         */
        public String shopIcon;

    }


    /**
     * Per-SKU summary: count is an int, while selected and totalPrice are strings.
     */
    public static class ItemInfosBean {
        public String skuId;
        public int count;
        public String selected;
        public String itemId;
        public String totalPrice;

    }

    /**
     * Item rows grouped together with the promotions listed for that group.
     */
    public static class NormalCartGroupsBean {

        public List<GeneralPromotionsBean> generalPromotions;
        public List<ItemListBean> itemList;

        /**
         * A full item row; note that finalPrice is a double while originalPrice and totalPrice are
         * strings.
         */
        public static class ItemListBean {
            public String goodsNo;
            public int goodsCount;
            public double finalPrice;
            public String goodIsSelected;
            public String skuID;
            public long createDate;
            public String type;
            public String type2;
            public String goodsType;
            public String commerceItemID;
            public String skuThumbImgUrl;
            public String skuName;
            public String skuNo;
            public String storeCode;
            public String canSelect;
            public int index;
            public String originalPrice;
            public String totalPrice;
            public String canDel;
            public String canModify;
            public String canModifySku;
            public int countByCoorPer;
            public String schemeUrl;
            public int maxBuyQuantity;
            public String isGrayed;
            public String inventoryNum;
            public String goodsStatusCode;
            public String channel;
            public String isBbc;
            public String install;
            /**
             * Starts as an empty string, unlike the other String fields, which start null.
             */
            public String salePriceForKF="";
            public String hasBuyWarranty;
            public String isHaiWaiGoods;

            /**
             * relCommIds is an untyped list, so its elements need a cast when read.
             */
            public static class CanSelectPromListBean {

                public String activetyId;
                public String promId;
                public String promDesc;
                public String promState;
                public String isShowCouDan;
                public String isKdpPromotion;
                public String selected;
                public String canSelect;
                public List<?> relCommIds;

            }
        }

        /**
         * A promotion attached to the whole group rather than to one item.
         */
        public static class GeneralPromotionsBean {

            public String activetyId;
            public String promLabel;
            public String promFlagCode;
            public String promId;
            public String promDesc;
            public String promState;
            public String promFlag;
            public String isShowCouDan;
            public String promType;
            public String isKdpPromotion;
            public String selected;
            public String canSelect;

        }
    }


    /**
     * Despite its name, this holds per-item fields matching ItemListBean, not shop identity, which
     * lives in ShopInfoBean.
     */
    public static class ShopInfo{


        public String goodsNo;
        public int goodsCount;
        public double finalPrice;
        public String goodIsSelected;
        public String skuID;
        public long createDate;
        public String type;
        public String type2;
        public String goodsType;
        public String commerceItemID;
        public String skuThumbImgUrl;
        public String skuName;
        public String skuNo;
        public String storeCode;
        public String canSelect;
        public int index;
        public String originalPrice;
        public String totalPrice;
        public String canDel;
        public String canModify;
        public String canModifySku;
        public int countByCoorPer;
        public String schemeUrl;
        public int maxBuyQuantity;
        public String isGrayed;
        public String inventoryNum;
        public String goodsStatusCode;
        public String channel;
        public String isBbc;
        /**
         * Starts as an empty string, unlike the other String fields here.
         */
        public String salePriceForKF="";


        public String install;
        public String isHaiWaiGoods;
        public String hasBuyWarranty;





    }

}
