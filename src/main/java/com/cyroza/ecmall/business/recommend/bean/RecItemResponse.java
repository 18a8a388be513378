/*
 * Describes one recommended entry in RecResponse.goodsList, with product, price, shop, topic,
 * activity and tracking fields mostly held as strings. Tag name and code exist both as plain
 * fields and as values derived from goodsTag. setGoodsTag copies goodsTag's values into tagName
 * and tagCode, while getTagName and getTagCode read goodsTag directly. getMember99TagName turns a
 * missing member tag or an empty name into an empty string, so callers can show it without null
 * checks.
 */
package com.cyroza.ecmall.business.recommend.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class RecItemResponse implements Serializable{

    public String type;
    public String topicId;
    /**
     * Starts as an empty string rather than null unless it is assigned.
     */
    public String shopId="";
    public String productImgURL;
    public String productId;
    public String sapSkuType;
    public String price;
    public String priceDesc;
    public String groupPrice;//团购
    public String groupPriceDesc;//描述
    public String productDetailUrl;
    public String goodsName;
    public String patchGroupDesc;
    public String headImgUrl;
    public String activityId;
    public String markingPrice;
    public String markingPriceDesc;
    public String promoType;
    public String activityName;
    public String activityUrl;
    public String shopDetailUrl;
    public String tagName;
    public String tagCode;
    public int position;
    public String promotionId;
    public String skuId;//只有商品有用
    public String skuNo;
    public String intcmp;
    public String clickUrl;
    public String impressionUrl;
    public String moduleType;
    public String moduleContent;
    public String shopLogoUrl;
    public String member99Price;//99会员价
    public String member99PriceDesc;//99会员价描述
    public Member99Tag member99Tag;

    public String topicUrl;
    public String topicName;
    public String topicImage;
    public String topicTags;
    public String userAvatar;//用户的头像
    public String shopName;//店铺名称
    public String shopImgUrl;//店铺图片

    public String activityPicUrl;//活动图片
    public String bangbangCommission;//bbc的佣金
    public String isBbc;//是否是BBC店铺的商品，isBbc=true是BBC商品
    public String miniProgramShareUrl;//小程序的分享链接，属于组团活动的商品才有
    public int maxPeopleNum;//开团人数 最多
    public GoodsTag goodsTag;
    public ArrayList<PromotionLabel> promotionLabels;
    public YanXuanTag yanxuanTag;
    /**
     * Keeps tagName and tagCode in step with goodsTag; a null tag sets both to null.
     */
    public void setGoodsTag(GoodsTag goodsTag) {
        this.goodsTag = goodsTag;
        tagName = goodsTag != null ? goodsTag.name : null;
        tagCode = goodsTag != null ? goodsTag.code : null;
    }

    /**
     * Reads goodsTag, not the tagName field, so a tagName assigned directly without a goodsTag is
     * not returned here.
     */
    public String getTagName() {
        return goodsTag != null ? goodsTag.name : null;
    }

    public String getTagCode() {
        return goodsTag != null ? goodsTag.code : null;
    }

    /**
     * Returns "" both when member99Tag is null and when its name is empty.
     */
    public String getMember99TagName() {
        if (member99Tag != null && !TextUtils.isEmpty(member99Tag.name)) {
            return member99Tag.name;
        } else {
            return "";
        }
    }
}
