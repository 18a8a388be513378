/*
 * Holds one product result from a friend-circle product search, with getters and setters over
 * private fields. Several price fields are stored as integers but read back as text. getDiscount,
 * getOriginalPrice and getSkuHighestPrice wrap the stored number in a new Money and return its
 * getYuanFormat(2) string, so each getter's type differs from its setter's. price and salePrice
 * keep long values and offer both a raw getter and a separate String getter that uses the same
 * Money formatting. mostRebate is a float returned exactly as stored, without Money.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

import com.mx.obverel.json.Money;

public class FriendCircleSearchProductItem {

    private boolean rebate;//是否有返利
    private float mostRebate;//返利金额
    private boolean shopFlag;
    private String skuId;
    private String icSource;
    private String identification;
    private String id;
    private String shopId;
    /**
     * Read back only as a formatted string through getDiscount, apart from toString; no getter
     * returns the raw int.
     */
    private int discount;
    private String name;
    private String mainImage;
    /**
     * Like discount, this int is exposed only as a formatted string.
     */
    private int originalPrice;
    private long price;
    private long salePrice;
    private int status;
    private int stock;
    private int productTag;
    private int saleQuantity;
    private int skuHighestPrice;
    private long onShelfAt;
    private int commentQuantity;
    private int thirtyDaysVolume;   //30天销量
    private int totalVolume;    //总销量

    public boolean isShopFlag() {
        return shopFlag;
    }

    public void setShopFlag(boolean shopFlag) {
        this.shopFlag = shopFlag;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public boolean isRebate() {
        return rebate;
    }

    public void setRebate(boolean rebate) {
        this.rebate = rebate;
    }

    public float getMostRebate() {
        return mostRebate;
    }

    public void setMostRebate(float mostRebate) {
        this.mostRebate = mostRebate;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getIcSource() {
        return icSource;
    }

    public void setIcSource(String icSource) {
        this.icSource = icSource;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getDiscount() {
        // Builds a new Money on each call, so the string always follows the current discount
        // value.
        return new Money(discount).getYuanFormat(2);
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginalPrice() {
        return new Money(originalPrice).getYuanFormat(2);
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * The formatted counterpart of getPrice; both read the same long field.
     */
    public String getPriceString() {
        return (new Money(price)).getYuanFormat(2);
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
    /**
     * Returns the raw long; getSalePriceString gives the formatted text.
     */
    public long getSalePrice(){
        return salePrice;
    }

    /**
     * Accepts an int, which widens to the long field on assignment, so values outside int range
     * cannot be set through this setter.
     */
    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public String getSalePriceString() {
        return (new Money(salePrice)).getYuanFormat(2);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }


    public int getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(int saleQuantity) {
        this.saleQuantity = saleQuantity;
    }


    /**
     * Same pattern as getDiscount: the int field comes back as Money's formatted string.
     */
    public String getSkuHighestPrice() {
        return (new Money(skuHighestPrice)).getYuanFormat(2);
    }

    public void setSkuHighestPrice(int skuHighestPrice) {
        this.skuHighestPrice = skuHighestPrice;
    }

    public long getOnShelfAt() {
        return onShelfAt;
    }

    public void setOnShelfAt(long onShelfAt) {
        this.onShelfAt = onShelfAt;
    }
    public int getCommentQuantity() {
        return commentQuantity;
    }

    public void setCommentQuantity(int commentQuantity) {
        this.commentQuantity = commentQuantity;
    }

    public int getThirtyDaysVolume() {
        return thirtyDaysVolume;
    }

    public void setThirtyDaysVolume(int thirtyDaysVolume) {
        this.thirtyDaysVolume = thirtyDaysVolume;
    }

    public int getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(int totalVolume) {
        this.totalVolume = totalVolume;
    }

    public int getProductTag() {
        return productTag;
    }

    public void setProductTag(int productTag){
        this.productTag = productTag;
    }

    /**
     * Labels itself SearchProductItem and prints the raw integer price fields, not the formatted
     * strings. It leaves out rebate, mostRebate, shopFlag, skuId, identification, productTag and
     * totalVolume, and prints the String ids without quotes.
     */
    @Override
    public String toString() {
        return "SearchProductItem{" +
                "icSource='" + icSource + '\'' +
                ", id=" + id +
                ", shopId=" + shopId +
                ", discount=" + discount +
                ", name='" + name + '\'' +
                ", mainImage='" + mainImage + '\'' +
                ", originalPrice=" + originalPrice +
                ", price=" + price +
                ", salePrice=" + salePrice +
                ", status=" + status +
                ", stock=" + stock +
                ", saleQuantity=" + saleQuantity +
                ", skuHighestPrice=" + skuHighestPrice +
                ", onShelfAt=" + onShelfAt +
                ", commentQuantity=" + commentQuantity +
                ", thirtyDaysVolume=" + thirtyDaysVolume +
                '}';
    }
}
