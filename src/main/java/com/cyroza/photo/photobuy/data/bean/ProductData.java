/*
 * Holds one product from search results as public fields, mostly strings kept as sent, and builds
 * display text from them. getDisplayPrice turns the lowest and highest sale prices into a range
 * with the ¥ sign and caches it in displayPrice. getNotTagDisplayPrice gives the same range with
 * the sign removed and reads that cache when it is set. getDispalyName joins goodsName with the ad
 * text colored as HTML and returns the result as plain text. The stock-status and sort string and
 * int constants are not read anywhere in this class.
 */
package com.cyroza.photo.photobuy.data.bean;

import android.text.Html;
import android.text.TextUtils;

import com.cyroza.ecmall.business.dao.bean.BBCShopInfo;
import com.cyroza.ecmall.business.dao.bean.FeatureInfo;
import com.cyroza.ecmall.business.dao.bean.ListPromotion;
import com.cyroza.ecmall.business.dao.bean.PromLabel;
import com.cyroza.ecmall.business.dao.bean.PromoTag;
import com.cyroza.ecmall.business.dao.bean.SmartBuy;
import com.cyroza.ecmall.business.dao.bean.StoreRecommendAction;
import com.cyroza.ecmall.business.dao.bean.StoreRecommendData;
import com.cyroza.ecmall.business.product.searchlist.bean.ActivityAdLoction;
import com.cyroza.ecmall.business.utils.PriceUtils;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.core.util.text.HtmlColorWrapper;

import java.io.Serializable;
import java.util.List;

public class ProductData implements Serializable {

    public List<FeatureInfo> featureList;
    public List<ListPromotion> promList;
    public String productImgURL;
    /**
     * Starts as "" rather than null, as do skuNo, bangbangCommission and wechatAppletShareURL,
     * while the other reference fields start as null.
     */
    public String productDetailUrl = "";
    public String goodsNo;
    public String skuID;
    public String stockStatus;
    public String goodsType;
    public String lowestSalePrice;
    public String highestSalePrice;
    public String promoId;
    public String sales;
    public String goodsName;
    public String ad;
    public String discount;
    public List<String> hotList;
    /**
     * A boxed Integer, so it stays null when absent instead of becoming 0, and unboxing a null
     * value throws.
     */
    public Integer taoGou;
    public String isBbc;
    public String evaluatecount;
    public List<SmartBuy> smart;
    public String days;
    public int marketTag;
    public String gomeCardType;
    public String itemLabel;
    public String shareRebateVal;
    public String buyRebate;
    public String isliveBroadcast;
    public String itemLabelDesc;
    public String trueChoice;
    public BBCShopInfo bbcShopInfo;
    public String imgGalleryUrl;
    public String intcmp;
    public List<PromLabel> labels;

    public String memberLabel;

    public PromoTag promoTags;
    public String markingPrice;
    public String containFodder;

    public boolean isLoadImg;
    public String salesVolume;
    public ActivityAdLoction activityAdLoction;

    public int rebate;//返利比率
    public boolean isBrowseHistory = false;
    public boolean isTaoGouAdd = false;

    public String warCommission;//赚钱商品的佣金
    public String goodsShareUrl;//商品分享URL
    public boolean isAllowanceType = false; // 是否是补贴样式
    public String allowanceType;
    public String fightGroupPrice;// 拼团价格
    public String fightGroupUser; //拼团人数

    public String itemFlag;
    public String skuNo = "";

    public String rebateVal; //返利
    public String commission;

    public String moduleContent;

    public String moduleType;

    public String upOrDown; //商品是否下架

    public String bangbangCommission = "";//邦邦佣金

    public List<PromLabel> promotionLabels = null;//促销标签信息集合

    public String isPalmVip;

    public String wechatAppletShareURL = "";

    public static final String STOCK_STATUS_NO = "0";//此商品不能采购
    public static final String YUYUE_STATUS_YES = "1";//此商品为预约
    public static final String PRESELL_STATUS_YES = "2";//此商品为预售
    public static final String BLIND_SALE_YES = "3";//此商品为盲卖
    public static final String RESERVE_RUSH_YES = "4";//此商品为预约抢购

    public int type = 1;
    public boolean isCheck;
    public String discountPrice;
    public String positionIndex;

    public static final int SORTBY_PRICE_ASC = 1;
    public static final int SORTBY_PRICE_DESC = 2;
    public static final int SORTBY_SALE_DESC = 3;
    public static final int SORTBY_TIME_DESC = 4;
    public static final int SORTBY_HOT = 5;
    public static final int SORTBY_ABOUT = 6;
    public static final int SORTBY_FORYOU = 7;

    /**
     * Deprecated, yet it is still the cache that getDisplayPrice writes and getNotTagDisplayPrice
     * reads, so setting it from outside overrides the result of both methods.
     */
    @Deprecated
    public String displayPrice;

    /**
     * Builds the price text only while displayPrice is empty, then keeps it. Example: lowest "99",
     * highest "129" gives "99 - ¥129", with a leading ¥ when PriceUtils.isNumeric says
     * so. Equal prices give only the lowest. An empty lowest caches "", which is rebuilt on the
     * next call.
     */
    public String getDisplayPrice() {
        // An empty cache is the only trigger for a rebuild, so changing lowestSalePrice or
        // highestSalePrice after the first call has no effect until displayPrice is cleared.
        if (TextUtils.isEmpty(displayPrice)) {
            if (!TextUtils.isEmpty(lowestSalePrice)) {
                StringBuffer r = new StringBuffer();
                // When PriceUtils.isNumeric rejects the lowest price, that price gets no leading
                // sign, yet a differing highest price still gets one.
                if (PriceUtils.isNumeric(lowestSalePrice)) {
                    r.append(YUAN);
                }
                r.append(lowestSalePrice);
                // Equality is by text, not by value, so lowest "99" with highest "99.00" still
                // appends " - ¥99.00".
                if (!TextUtils.isEmpty(highestSalePrice) && !highestSalePrice.equals(lowestSalePrice)) {
                    r.append(" - ");
                    r.append(YUAN);
                    r.append(highestSalePrice);
                }
                displayPrice = r.toString();
            } else {
                displayPrice = "";
            }
        }
        return displayPrice;
    }

    /**
     * Plain price range with no currency sign, built fresh on every call and never cached, or
     * displayPrice without the sign once that is set. Example: lowest "99", highest "129" gives
     * "99 - 129".
     */
    public String getNotTagDisplayPrice() {
        String str = "";
        if (TextUtils.isEmpty(displayPrice)) {
            // Tests only for null, where getDisplayPrice tests for empty text.
            if (lowestSalePrice != null) {
                StringBuffer sb = new StringBuffer("");
                sb.append(lowestSalePrice);
                if (highestSalePrice != null && !highestSalePrice.equals(lowestSalePrice)) {
                    sb.append(" - ");
                    sb.append(highestSalePrice);
                }
                str = sb.toString();
            } else {
                str = "";
            }
        } else {
            // Once getDisplayPrice has cached a range such as "¥99 - ¥129", that text is reused
            // here, and its signs are stripped below.
            str = displayPrice;
        }

        // String.replace removes every ¥, not just the first, so "¥99 - ¥129" becomes "99 - 129".
        if (!TextUtils.isEmpty(str) && str.contains("¥")) {
            str = str.replace("¥", "");
        }

        return str;
    }

    /**
     * 广告文字的颜色
     */
    public static final String AD_COLOR = "FF6928";

    public String getDispalyName() {
        // ad is wrapped as colored HTML only when it is non-empty. TextConverter.toHalfWidth then
        // runs over the whole joined string, markup included.
        String name = TextConverter.toHalfWidth(goodsName + (TextUtils.isEmpty(ad) ? "" : HtmlColorWrapper.wrapWithColor(ad, AD_COLOR)));
        // Html.fromHtml parses the markup, and appending "" turns the result into a plain String,
        // so the tags and the color are dropped from what is returned.
        return Html.fromHtml(name) + "";
    }


    /**
     * getDisplayPrice adds this sign, but getNotTagDisplayPrice strips a literal "¥" rather than
     * this constant, so the two must stay the same character.
     */
    public static final String YUAN = "¥";
    public StoreRecommendAction activityRecommendations;
    public StoreRecommendData storeRecommendations;
    public String brandIds;
    public String identification;
    public String mallTag;
}
