/*
 * Holds one added block of the topic editor as a mutable bean: a type code from the four TYPE_
 * constants selects which group of fields (share link, photo, product or shop) carries its
 * content, while the other groups stay at their defaults. The class never checks type against the
 * fields, so each setter accepts any value regardless of the current type. Implementing
 * Serializable with only String and primitive fields lets the whole object be serialized as is.
 */
package com.mx.velrivex.model.bean;

import java.io.Serializable;

/**
 * Description :话题编辑页,添加视图部分bean
 */
public class StartTopicAddBean implements Serializable {

    /**
     * 图片bean
     */
    public static final int TYPE_ADD_PHOTO = 1;

    /**
     * 商品
     */
    public static final int TYPE_ADD_PRODUCT = 2;

    /**
     * 商铺
     */
    public static final int TYPE_ADD_SHOP = 3;

    /**
     * 分享链接
     */
    public static final int TYPE_GOME_SHARE_LINK = 4;

    /**
     * stid is carried through its getter and setter only and is left out of toString.
     */
    private String stid;


    /**
     * Expected to match one of the TYPE_ constants; a fresh bean holds 0, which matches none of
     * them, until setType is called.
     */
    private int type;

    /**
     * Mutable focus flag with no logic attached here; toString omits it.
     */
    private boolean focus;

    /**
     * Free text entered for this block; null until set, in which case toString prints the word
     * null.
     */
    private String inputText;

    //连接分享
    private String shareLinkImgUrl;
    private String shareLinkTitle;
    private String shareLinkUrl;

    //图片
    private String photoUri;
    /**
     * Flag paired with photoUri and photoUrl; its setter is the boolean overload of setPhotoUrl,
     * not a setIsPhotoUrl method.
     */
    private boolean isPhotoUrl;

    /**
     * Read by getPhotoUrl; the isPhotoUrl flag is read by isPhotoUrl() instead.
     */
    private String photoUrl;

    /**
     * Photo dimensions default to 0 and are excluded from toString.
     */
    private int photoWidth;
    private int photoHeight;


    //商品显示
    private String productUrl;
    private String productName;
    /**
     * Price and rebate are kept as strings, so no numeric parsing or formatting happens in this
     * bean.
     */
    private String productPrice;
    private String productRebate;

    // 商品所属店铺id
    private long productShopId;

    //店铺显示
    private String shopUrl;
    private String shopName;
    /**
     * Shop counters are longs defaulting to 0; toString prints them as plain numbers.
     */
    private long shopTotalSales;
    private long shopStoreNums;
    /**
     * Boolean read through isShopCouPon, defaulting to false.
     */
    private boolean shopCouPon;

    //id
    private String kid;
    /**
     * Identifier fields kept as strings; toString includes kid, skuId and id.
     */
    private String skuId;
    private String id;


    public String getStid() {
        return stid;
    }

    public void setStid(String stid) {
        this.stid = stid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public String getShareLinkImgUrl() {
        return shareLinkImgUrl;
    }

    public void setShareLinkImgUrl(String shareLinkImgUrl) {
        this.shareLinkImgUrl = shareLinkImgUrl;
    }

    public String getShareLinkTitle() {
        return shareLinkTitle;
    }

    public void setShareLinkTitle(String shareLinkTitle) {
        this.shareLinkTitle = shareLinkTitle;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Returns the flag; getPhotoUrl returns the string, and under JavaBeans naming both describe a
     * property called photoUrl.
     */
    public boolean isPhotoUrl() {
        return isPhotoUrl;
    }

    /**
     * Boolean overload of setPhotoUrl: it sets the isPhotoUrl flag, not the photoUrl string, so
     * setPhotoUrl(true) and setPhotoUrl("x") change different fields.
     */
    public void setPhotoUrl(boolean photoUrl) {
        isPhotoUrl = photoUrl;
    }

    public int getPhotoWidth() {
        return photoWidth;
    }

    public void setPhotoWidth(int photoWidth) {
        this.photoWidth = photoWidth;
    }

    public int getPhotoHeight() {
        return photoHeight;
    }

    public void setPhotoHeight(int photoHeight) {
        this.photoHeight = photoHeight;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductRebate() {
        return productRebate;
    }

    public void setProductRebate(String productRebate) {
        this.productRebate = productRebate;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public long getShopTotalSales() {
        return shopTotalSales;
    }

    public void setShopTotalSales(long shopTotalSales) {
        this.shopTotalSales = shopTotalSales;
    }

    public long getShopStoreNums() {
        return shopStoreNums;
    }

    public void setShopStoreNums(long shopStoreNums) {
        this.shopStoreNums = shopStoreNums;
    }

    public boolean isShopCouPon() {
        return shopCouPon;
    }

    public void setShopCouPon(boolean shopCouPon) {
        this.shopCouPon = shopCouPon;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getProductShopId() {
        return productShopId;
    }

    public void setProductShopId(long productShopId) {
        this.productShopId = productShopId;
    }

    @Override
    public String toString() {
        // Lists type and most content fields but leaves out stid, focus, photoWidth and
        // photoHeight; null strings appear inside quotes as 'null'.
        return "StartTopicAddBean{" +
                "type=" + type +
                ", inputText='" + inputText + '\'' +
                ", shareLinkImgUrl='" + shareLinkImgUrl + '\'' +
                ", shareLinkTitle='" + shareLinkTitle + '\'' +
                ", shareLinkUrl='" + shareLinkUrl + '\'' +
                ", photoUri='" + photoUri + '\'' +
                ", isPhotoUrl=" + isPhotoUrl +
                ", photoUrl='" + photoUrl + '\'' +
                ", productShopId=" + productShopId +
                ", productUrl='" + productUrl + '\'' +
                ", productName='" + productName + '\'' +
                ", productPrice='" + productPrice + '\'' +
                ", productRebate='" + productRebate + '\'' +
                ", kid='" + kid + '\'' +
                ", skuId='" + skuId + '\'' +
                ", shopUrl='" + shopUrl + '\'' +
                ", shopName='" + shopName + '\'' +
                ", shopTotalSales=" + shopTotalSales +
                ", shopStoreNums=" + shopStoreNums +
                ", shopCouPon=" + shopCouPon +
                ", id='" + id + '\'' +
                '}';
    }
}
