/*
 * Holds one product, extending BaseEntity with getters and setters over private fields. Its prices
 * (price, discount, originalPrice, salePrice and finalPrice) are held as Money objects, and each
 * getter returns the stored reference unchanged. skuHighestPrice stays a plain int. Nothing here
 * converts one price into another or relates them. Rebate data is split between the isRebate flag
 * and a nested RebateEntity, and no method keeps the two in step. Every accessor stores or returns
 * its value directly, with no validation, so unset object fields read as null and numeric ones as
 * zero.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

import com.cyroza.im.user.bean.BaseEntity;
import com.mx.obverel.json.Money;

public class ProductEntity extends BaseEntity {
    private String name;

    private String scheme;          //商品跳转链接
    private String id;    		    //商品id
    private boolean shopFlag;
    private String skuId;
    private String mainImage;       //商品图片url地址
    private Money price;            //商品售价
    private Money discount;         //折扣
    /**
     * A Money reference like price and discount, set only through its own setter and not derived
     * from the other prices.
     */
    private Money originalPrice;
    private Money salePrice;
    private Money finalPrice;
    private String pricetype;       //价格类型
    private String itemId;          //商品编号
    private int status;         //商品生效状态
    /**
     * An int, not a Money like the other prices, so it is returned unformatted.
     */
    private int skuHighestPrice;
    private long userId;  		    //用户userId
    private long shopId;     	    //店铺id
    private long brandId;		    //品牌id
    private int saleQuantity;       //销量
    private long onShelfAt;	        //商品上架时间
    private long offShelfAt;	    //商品下架时间
    private boolean isInstock;	    //商品是否有货
    private double distance;		//距离
    private int commentQuantity;    //评论数
    /**
     * Stored separately from id, skuId and itemId; no code here links these identifiers.
     */
    private long spuId;
    /**
     * Set independently of rebateSummary, so true here does not guarantee that a summary is
     * present.
     */
    private boolean isRebate;
    private RebateEntity rebateSummary;//返利信息

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean isShopFlag() {
        return shopFlag;
    }

    public void setShopFlag(boolean shopFlag) {
        this.shopFlag = shopFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    /**
     * May return null when no price was set, since the setter accepts any reference.
     */
    public Money getPrice() {
        return price;
    }

    public void setPrice(Money price) {
        this.price = price;
    }

    public Money getDiscount() {
        return discount;
    }

    public void setDiscount(Money discount) {
        this.discount = discount;
    }

    public Money getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Money originalPrice) {
        this.originalPrice = originalPrice;
    }

    public Money getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Money salePrice) {
        this.salePrice = salePrice;
    }

    public Money getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(Money finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getPricetype() {
        return pricetype;
    }

    public void setPricetype(String pricetype) {
        this.pricetype = pricetype;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSkuHighestPrice() {
        return skuHighestPrice;
    }

    public void setSkuHighestPrice(int skuHighestPrice) {
        this.skuHighestPrice = skuHighestPrice;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(int saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public long getOnShelfAt() {
        return onShelfAt;
    }

    public void setOnShelfAt(long onShelfAt) {
        this.onShelfAt = onShelfAt;
    }

    public long getOffShelfAt() {
        return offShelfAt;
    }

    public void setOffShelfAt(long offShelfAt) {
        this.offShelfAt = offShelfAt;
    }

    public boolean isInstock() {
        return isInstock;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier. The
     * setter name drops the is prefix.
     */
    public void setInstock(boolean instock) {
        isInstock = instock;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getCommentQuantity() {
        return commentQuantity;
    }

    public void setCommentQuantity(int commentQuantity) {
        this.commentQuantity = commentQuantity;
    }

    public long getSpuId() {
        return spuId;
    }

    public void setSpuId(long spuId) {
        this.spuId = spuId;
    }

    public boolean isRebate() {
        return isRebate;
    }

    /**
     * Same naming pattern as setInstock: the setter drops the is prefix, and the parameter name
     * differs from the field.
     */
    public void setRebate(boolean rebate) {
        isRebate = rebate;
    }

    public RebateEntity getRebateSummary() {
        return rebateSummary;
    }

    public void setRebateSummary(RebateEntity rebateSummary) {
        this.rebateSummary = rebateSummary;
    }

    /**
     * Prints the Money fields and rebateSummary through their own toString, or as null when unset.
     * It leaves out name, scheme, shopFlag, skuId, finalPrice, pricetype and itemId.
     */
    @Override
    public String toString() {
        return "ProductEntity{" +
                "id=" + id +
                ", mainImage='" + mainImage + '\'' +
                ", price=" + price +
                ", discount=" + discount +
                ", originalPrice=" + originalPrice +
                ", salePrice=" + salePrice +
                ", status=" + status +
                ", skuHighestPrice=" + skuHighestPrice +
                ", userId=" + userId +
                ", shopId=" + shopId +
                ", brandId=" + brandId +
                ", saleQuantity=" + saleQuantity +
                ", onShelfAt=" + onShelfAt +
                ", offShelfAt=" + offShelfAt +
                ", isInstock=" + isInstock +
                ", distance=" + distance +
                ", commentQuantity=" + commentQuantity +
                ", spuId=" + spuId +
                ", isRebate=" + isRebate +
                ", rebateSummary=" + rebateSummary +
                '}';
    }

    public String getName() {
        return name;
    }
}
