/*
 * Holds one product entry as public fields: prices, promotion and rank labels, shop and
 * recommendation data, and flags. Its string constants are codes compared against those string
 * fields. Two getters turn lowestSalePrice and highestSalePrice into range text: getDisplayPrice
 * caches its result in displayPrice, and getNotTagDisplayPrice reads that cache when it is set.
 * getDispalyName merges goodsName and ad into one plain string. The class is Serializable, and the
 * androidx @Keep annotation stops code shrinking from removing or renaming it.
 */
package com.cyroza.ecmall.business.dao.bean;

import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.cyroza.ecmall.business.product.searchlist.bean.ActivityAdLoction;
import com.cyroza.ecmall.business.utils.PriceUtils;
import com.cyroza.ecmall.core.util.text.HtmlColorWrapper;
import com.cyroza.ecmall.core.util.text.TextConverter;

import java.io.Serializable;
import java.util.List;

@Keep
public class ListProduct implements Serializable {

    public static final String STOCK_STATUS_NO = "0"; // 有货
    public static final String RESERVE_RUSH_YES = "4";//预约抢购
    public static final String YUAN = "¥";
    /**
     * Sort codes run from 1 to 7 and are not read anywhere inside this class.
     */
    public static final int SORTBY_PRICE_ASC = 1;
    public static final int SORTBY_PRICE_DESC = 2;
    public static final int SORTBY_SALE_DESC = 3;
    public static final int SORTBY_TIME_DESC = 4;
    public static final int SORTBY_HOT = 5;
    public static final int SORTBY_ABOUT = 6;
    public static final int SORTBY_FORYOU = 7;
    public static final String YUYUE_STATUS_YES = "1";
    public static final String PRESELL_STATUS_YES = "2";  //预售活动
    public static final String BLIND_SALE_YES = "3";
    public static final String AD_COLOR = "FF6928";

    public List<ListPromotion> promList;

    public List<SmartBuy> smart;
    public String skuID;
    public String evaluatecount;//评论数
    public String goodsType;
    public String upOrDown;//是否上架
    public String lowestSalePrice;
    /**
     * //for 展示
     */
    @Deprecated
    public String displayPrice;
    public String highestSalePrice;
    public String markingPrice;
    public List<PromLabel> promotionLabels;
    public List<PromLabel> labels;// 促销标签
    public List<FeatureInfo> featureList;
    public ActivityAdLoction activityAdLoction;
    public BBCShopInfo bbcShopInfo;
    //发起拼团商品的活动id
    public String promoId;
    //搜索返回的拼团开团人数
    public String fightGroupUser;
    public String brandIds;
    public String allowanceType;
    //搜索返回的拼团价格 活动2.0
    public String fightGroupPrice;
    public String discount;
    public String discountPrice;
    public String goodsNo;
    public String productImgURL;
    public String goodsName;
    public String salesVolume;

    //是否是Rxp商品 N：不是 S：标准 R：直播
    public String isliveBroadcast;


    public String isPalmVip; // P：标准  T:智慧

    public PromoTag promoTags;
    public String rankLabel;
    public String imgGalleryUrl; // 商品图 big图
    public String itemLabelDesc;//热卖描述

    public int rebate;
    public String rebateVal;//小编返佣金额
    public String shareRebateVal;//玩家返佣金额
    public String goodsShareUrl;

    /**
     * Builds the price text lazily and caches it in displayPrice. A non-empty displayPrice,
     * whether it came from data or from an earlier call, is returned as it is, so later changes to
     * the two price fields don't show.
     */
    public String getDisplayPrice() {
        if (TextUtils.isEmpty(displayPrice)) {
            if (!TextUtils.isEmpty(lowestSalePrice)) {
                StringBuffer sb = new StringBuffer();
                // The ¥ sign goes before the lowest price only when PriceUtils.isNumeric accepts
                // it, but the highest price always gets one.
                if (PriceUtils.isNumeric(lowestSalePrice)) {
                    sb.append(YUAN);
                }
                sb.append(lowestSalePrice);
                // If 99 passes isNumeric, 99 and 199 give ¥99 - ¥199, while 99 and 99 give just
                // ¥99.
                if (!TextUtils.isEmpty(highestSalePrice) && !highestSalePrice.equals(lowestSalePrice)) {
                    sb.append(" - ");
                    sb.append(YUAN);
                    sb.append(highestSalePrice);
                }
                displayPrice = sb.toString();
            } else {
                // The cached empty string still fails the isEmpty test, so each later call tries
                // to build again.
                displayPrice = "";
            }
        }
        return displayPrice;
    }

    /**
     * Builds the range without the ¥ sign, for example "99 - 199". It builds only while
     * displayPrice is empty, otherwise it uses that text without the ¥ sign, and never writes
     * to that cache.
     */
    public String getNotTagDisplayPrice() {
        String price = "";
        if (TextUtils.isEmpty(displayPrice)) {
            // Only null is checked here, not emptiness as in getDisplayPrice, and no ¥ is added
            // while building.
            if (lowestSalePrice != null) {
                StringBuffer sb = new StringBuffer("");
                sb.append(lowestSalePrice);
                if (highestSalePrice != null && !highestSalePrice.equals(lowestSalePrice)) {
                    sb.append(" - ");
                    sb.append(highestSalePrice);
                }
                price = sb.toString();
            } else {
                price = "";
            }
        } else {
            price = displayPrice;
        }
        // Strips every ¥, so a cached ¥99 - ¥199 comes back as 99 - 199.
        if (!TextUtils.isEmpty(price) && price.contains(YUAN)) {
            price = price.replace(YUAN, "");
        }
        return price;
    }

    public String rankText;

    public String rankUrl;

    //库存状态：0=有货；非0=无货
    public String stockStatus;

    public String sales;

    public String positionIndex;//当前Item的位置

    public String moduleContent;

    public String days;

    public String moduleType;

    public int marketTag;

    public StoreRecommendData storeRecommendations;

    public StoreRecommendAction activityRecommendations;

    public String trueChoice; // 周年庆 标志

    public Integer taoGou;// 是否是套购商品
    public String mallTag;

    public String memberLabel; //会员标签 0或null 非会员，1会员
    public int type = 1;// 在购物车 1:套装，2 :有赠品多选商品,3：有赠品不可多选
    public String skuNo = "";
    public String commission;
    public String warCommission;
    public String bangbangCommission = ""; //邦邦团 佣金（正常为：0元）
    public String ad;//广告
    public ADInfo adAMPInfo;
    public boolean isLoadImg;
    public String gomeCardType;
    public boolean isBrowseHistory = false; // 是不是浏览历史界面
    public boolean isAllowanceType = false;//是否能使用补贴

    public boolean isTaoGouAdd = false; //判断是否加购时成为套购商品

    public String containFodder; //是否有随单礼 :0:无赠品、1:有赠品

    public boolean joinVshop;

    public String buyRebate;


    public List<String> hotList;//热榜列表

    public String rankDesc;

    public List<String> itemLabelColors;//商品标签颜色

    public String isBbc;//是否自营,1：pop，0：自营

    public String wechatAppletShareURL = ""; //小程序分享路径
    public String productDetailUrl = "";
    public String itemLabel;//商品标签文案

    public boolean isCheck;//是否选择
    public String itemFlag;//标签
    public String intcmp;
    public String identification;//标识

    /**
     * Appends ad to goodsName after wrapping it through HtmlColorWrapper with AD_COLOR, then makes
     * the text half-width and parses it as HTML. Concatenating the resulting Spanned with "" keeps
     * only its characters and drops the styling.
     */
    public String getDispalyName(){
        String clear = TextUtils.isEmpty(ad) ? "" : HtmlColorWrapper.wrapWithColor(ad, AD_COLOR);
        // A null goodsName shows as the text null; an empty or null ad adds nothing.
        return Html.fromHtml(TextConverter.toHalfWidth(goodsName + clear))+"";
    }
}
