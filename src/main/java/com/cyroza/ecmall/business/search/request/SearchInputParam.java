/*
 * Plain serializable holder of search inputs (keyword, category, brand, shop, coupon, promotion,
 * filter and entry-source values) with public mutable fields and no behaviour. Most fields start
 * as null, false or 0; a few get explicit defaults noted below.
 */
package com.cyroza.ecmall.business.search.request;

import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementOperator;
import com.cyroza.ecmall.business.product.searchlist.bean.FilterCondition;

import java.io.Serializable;
import java.util.List;

public class SearchInputParam implements Serializable {

    public String keyword;

    public String extraWord;

    public String couponType;

    public String catId;

    public String sapSecCategory;

    public String firstCatId;

    public String brand;

    public String oneTitle;

    public String twoTitle;

    public String threeTitle;

    public String shoppingCartActivityId;

    /**
     * Arrays and lists here stay null until assigned, so an absent value is null rather than
     * empty.
     */
    public String[] brandCodes;

    public String blueId;

    public String blueDesc;

    public String isGome;

    /**
     * Defaults to an empty string rather than null, as do shopName and rewriteFlag.
     */
    public String shopId = "";

    public String shopName = "";

    public int promoType;

    public int stockState;

    public int searchTab;

    public String orgId;

    public String merchantId;

    public String rewriteFlag = "";

    /**
     * Starts at 7 rather than 0 when the caller sets no sort order.
     */
    public int sortBy =7;

    public int fromType;

    public String searchMode;


    public String recommendedId;

    public int keyWordIndex;

    public String searchLocal;

    public String mShopId;

    public String mShopName;

    public boolean isMShop;

    public boolean isShopSearch;

    public String mO2oFilterConId;

    public String mO2oFilterValue;

    public boolean fromTakeCouponDialog;

    public boolean fromOrderFillCoupon;

    public String storeId;

    public String activityKey;

    public int pageType;

    /**
     * Starts at -1 rather than 0, so an unset value differs from a set 0.
     */
    public int rebateTopShowKey =-1;

    public String searchChanne;

    public List<String> relCommIds;


    public String prePageName;//获取进入搜索结果页的上一页pageName

    public int categoryFlag;//是否是分类页面进入搜索结果页

    public String isOverseas;

    public String fastDelivery;

    public int flag;

    public String mid;

    public int mFlag;

    /**
     * 搜索首页热词的plugId、schemeUrl和热词
     */
    public String homeSearchPlugId;
    public String homeSearchSchemeUrl;
    public String homeSearchHotWord;

    public boolean isSingleTopicProduct;
    public List<FilterCondition> filterConList;
    public TopicElementOperator topicElementOperator;

    public boolean isFromSearchList;//是否是搜索联想进入的搜索页
}
