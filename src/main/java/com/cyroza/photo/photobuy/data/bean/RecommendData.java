/*
 * Holds one recommended product for the recommendation response as mostly public string fields
 * kept as sent, covering price variants with their descriptions, topic and activity links, shop
 * details and tags. The goods tag is private and read through getTagName and getTagCode, while
 * setGoodsTag also copies its name and code into the public tagName and tagCode fields.
 * getMember99TagName turns a missing tag or an empty name into an empty string.
 */
package com.cyroza.photo.photobuy.data.bean;

import android.text.TextUtils;

import com.cyroza.ecmall.business.recommend.bean.GoodsTag;
import com.cyroza.ecmall.business.recommend.bean.Member99Tag;
import com.cyroza.ecmall.business.recommend.bean.PromotionLabel;
import com.cyroza.ecmall.business.recommend.bean.YanXuanTag;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendData implements Serializable {

    public String productId;
    public String goodsName;
    public String sapSkuType;
    public String productDetailUrl;
    public String productImgURL;
    public String moduleType;
    public String moduleContent;
    public String price;
    public String priceDesc;
    public String groupPrice;
    public String groupPriceDesc;
    public String member99Price;
    public String member99PriceDesc;
    public String topicName;
    public String topicId;
    public String promoType;
    public String skuId;
    public String impressionUrl;
    public String clickUrl;
    public int maxPeopleNum;
    public String topicTags;
    public String activityId;
    public String topicUrl;
    public String activityUrl;
    public String activityPicUrl;
    public String topicImage;

    public String headImgUrl;
    public String userAvatar;
    public String activityName;
    public String isBbc;
    public String type;

    /**
     * shopId starts as "", while every other reference field starts as null.
     */
    public String shopId = "";
    public String shopName;
    public String shopLogoUrl;
    public String shopImgUrl;
    public String shopDetailUrl;
    public String promotionId;
    public String patchGroupDesc;
    public String bangbangCommission;
    public YanXuanTag yanxuanTag;
    public String itemLabelDesc;

    public String markingPrice;
    public String markingPriceDesc;

    public ArrayList<PromotionLabel> promotionLabels;

    private GoodsTag goodsTag;

    public Member99Tag member99Tag;

    public String tagName;
    public String tagCode;

    public String skuNo;

    public String intcmp;//埋点

    public String miniProgramShareUrl;

    /**
     * Reads from goodsTag, not from the tagName field, so a tagName assigned directly, without
     * setGoodsTag, is not what this returns. getTagCode works the same way.
     */
    public String getTagName() {
        return goodsTag != null ? goodsTag.name : null;
    }

    public String getTagCode() {
        return goodsTag != null ? goodsTag.code : null;
    }

    /**
     * setGoodsTag is the only place that keeps the three fields in step, and passing null clears
     * tagName and tagCode as well.
     */
    public void setGoodsTag(GoodsTag goodsTag) {
        this.goodsTag = goodsTag;
        this.tagName =  goodsTag != null ? goodsTag.name : null;
        this.tagCode = goodsTag != null ? goodsTag.code : null;
    }

    public String getMember99TagName() {
        // A null tag and an empty name both give "", so callers can test the result with
        // TextUtils.isEmpty alone.
        if (member99Tag == null || TextUtils.isEmpty(member99Tag.name)) {
            return "";
        }
        return member99Tag.name;
    }
}
