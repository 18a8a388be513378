/*
 * Holds a poster template's render parameters in public fields, with nested beans for product,
 * live and coupon data. writeToParcel turns the whole object into one string with Gson, and
 * CREATOR parses it back into a new instance, nested beans and lists included. The boolean helpers
 * test string and list fields for emptiness. The picture-list setters replace the list, copy it,
 * or put a picture at its head.
 */
package com.cyroza.bus.share.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 海报模板的渲染参数：文案、图片、二维码、店铺，以及商品、直播、优惠券的信息。
 * It travels in a Parcel as the JSON of its fields.
 */
public class RenderParamBean implements Parcelable {

    /**
     * Shared by writeToParcel and CREATOR; Gson instances are thread-safe, so one static copy
     * serves every parcel.
     */
    private static final Gson GSON = new Gson();

    public String templateCode;
    public String name;
    public String content;
    public String promDesc;
    public String storeName;
    public String qrCodeImage;
    public String footLogoImg;
    /** A poster image the server rendered, used as is. */
    public String cardImgUrl;
    /** The server-rendered card for mini programs. */
    public String smallCardImgUrl;
    /** The size of a visiting card's image. */
    public ShareIncomImgBean shareIncomImgBean;
    /** "isVisitedCard" for a visiting card poster. */
    public String visitingCard;
    /**
     * Has a setter but no getter, so readers use the public field directly.
     */
    public String isVideoLiveActivity;
    /** Null when the template takes no pictures. */
    public List<String> imgUrls;
    public ProductInfoBean productInfo;
    public LiveInfoBean liveInfo;
    public CouponInfoBean couponInfo;

    /**
     * A no-argument constructor, which Gson uses to create instances when parsing.
     */
    public RenderParamBean() {
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPromDesc() {
        return promDesc;
    }

    public void setPromDesc(String promDesc) {
        this.promDesc = promDesc;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getQrCodeImage() {
        return qrCodeImage;
    }

    public String getFootLogoImg() {
        return footLogoImg;
    }

    public String getCardImgUrl() {
        return cardImgUrl;
    }

    /**
     * True only when cardImgUrl is neither null nor empty, e.g. "" gives false.
     */
    public boolean isCardImgUrl() {
        return !TextUtils.isEmpty(cardImgUrl);
    }

    public String getSmallCardImgUrl() {
        return smallCardImgUrl;
    }

    public boolean isSmallCardImgUrl() {
        return !TextUtils.isEmpty(smallCardImgUrl);
    }

    public ShareIncomImgBean getShareIncomImgBean() {
        return shareIncomImgBean;
    }

    /**
     * Returns the stored string, not a boolean; it is null when the field is unset.
     */
    public String isVisitingCard() {
        return visitingCard;
    }

    public void setIsVideoLiveActivity(String isVideoLiveActivity) {
        this.isVideoLiveActivity = isVideoLiveActivity;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    /** @return true when the template has no picture, so get(0) is read only when it is false */
    public boolean isImgUrls() {
        return imgUrls == null || imgUrls.isEmpty();
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    /** Makes the given picture the first (in place of an empty first one). */
    public void setImgUrlsItemFirst(String imgUrl) {
        // A null list is created first so the picture can always be placed.
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        // An empty or null first entry is overwritten; otherwise the picture is inserted and the
        // rest move right. For example, ["", b] becomes [x, b] and [a, b] becomes [x, a, b].
        if (!imgUrls.isEmpty() && TextUtils.isEmpty(imgUrls.get(0))) {
            imgUrls.set(0, imgUrl);
        } else {
            imgUrls.add(0, imgUrl);
        }
    }

    /** Takes a copy of all the given pictures. */
    public void setImgUrlsAll(List<String> imgUrls) {
        // Later changes to the caller's list do not reach this bean, unlike setImgUrls, which
        // keeps the list it is given.
        this.imgUrls = imgUrls == null ? null : new ArrayList<>(imgUrls);
    }

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    public LiveInfoBean getLiveInfo() {
        return liveInfo;
    }

    public CouponInfoBean getCouponInfo() {
        return couponInfo;
    }

    /**
     * Every field is a String, prices and counts included, so nothing is parsed here.
     */
    public static class ProductInfoBean {
        public String salePrice;
        public String markingPrice;
        public String discountPrice;
        public String priceDesc;
        public String discount;
        public String ticket;
        public String couponName;
        public String couponValueDesc;
        public String groupUserNum;
        public String activityEndTime;
        public String appraiseSummary;
        public String itemLabelDesc;
        public String itemTypeDesc;
        public String memberIcon;
        public String memberLabel;
        public String shareCopy;
        public String trueChoice;
        /** What sharing this product earns, and the tip shown with it. */
        public String bangBangCommission;
        public String commissionTip;

        public String getSalePrice() { return salePrice; }
        public String getMarkingPrice() { return markingPrice; }
        public String getDiscountPrice() { return discountPrice; }
        public String getPriceDesc() { return priceDesc; }
        public String getDiscount() { return discount; }
        public String getTicket() { return ticket; }
        public String getCouponName() { return couponName; }
        public String getCouponValueDesc() { return couponValueDesc; }
        public String getGroupUserNum() { return groupUserNum; }
        public String getActivityEndTime() { return activityEndTime; }
        public String getAppraiseSummary() { return appraiseSummary; }
        public String getItemLabelDesc() { return itemLabelDesc; }
        public String getItemTypeDesc() { return itemTypeDesc; }
        public String getMemberIcon() { return memberIcon; }
        public String getMemberLabel() { return memberLabel; }
        public String getShareCopy() { return shareCopy; }
        public String getTrueChoice() { return trueChoice; }
        public String getBangBangCommission() { return bangBangCommission; }
        public String getCommissionTip() { return commissionTip; }
    }

    /**
     * Both values default to 0 when they are missing from the JSON.
     */
    public static class ShareIncomImgBean {
        public int imgWidth;
        public int imgHeight;

        public int getImgWidth() { return imgWidth; }
        public int getImgHeight() { return imgHeight; }
    }

    public static class LiveInfoBean {
        public String liveTime;
        public String liveTypeDesc;
        /** The live tag's gradient, as colour strings. */
        public List<String> liveGradientColor;

        public String getLiveTime() { return liveTime; }
        public String getLiveTypeDesc() { return liveTypeDesc; }
        public List<String> getLiveGradientColor() { return liveGradientColor; }
    }

    public static class CouponInfoBean {
        public String threshold;
        public String faceValue;
        public String getTime;

        public String getThreshold() { return threshold; }
        public String getFaceValue() { return faceValue; }
        public String getGetTime() { return getTime; }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With Gson's default settings, null fields are left out of the JSON and come back null.
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<RenderParamBean> CREATOR = new Creator<RenderParamBean>() {
        @Override
        public RenderParamBean createFromParcel(Parcel source) {
            // Builds a new instance, so the receiver gets its own lists and nested beans, not the
            // sender's objects.
            return GSON.fromJson(source.readString(), RenderParamBean.class);
        }

        @Override
        public RenderParamBean[] newArray(int size) {
            return new RenderParamBean[size];
        }
    };
}
