/*
 * Holds one body part of a topic as plain fields that are read only through getters, with no
 * setters and no logic. Which fields a reader should look at depends on type, as the class comment
 * lists; nothing here checks that the other fields agree with it.
 */
package com.mx.elnedex.legacy.model.bean;

import com.cyroza.fxbim.domain.entity.im_entity.ShopLevel;
import com.cyroza.fxbim.domain.entity.im_entity.PictureEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ProductEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopEntity;

/**
 * One part of a topic's body: by its type "text" (text), "image" (url), "video" (url and cover
 * image), "item" (a product) or "shop" (a shop).
 */
public class Components {
    private String id;
    private String name;
    private String icon;
    private String title;
    private String scheme;
    private String skuId;
    private String shopId;
    private String mshopId;
    /**
     * length is kept as a String, so any numeric use has to parse it.
     */
    private String length;
    private PictureEntity picture;
    private ShopLevel mshopLevel;
    /**
     * The value read first: it decides which of text, url, coverImage, item and shop carry the
     * part's content.
     */
    private String type;
    private String text;
    private String url;
    private String coverImage;
    /** 1 when url is an online image address. */
    private int onLine;
    private ProductEntity item;
    private ShopEntity shop;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverImage() {
        return coverImage;
    }

    /**
     * Returns the int flag itself despite the is prefix, so callers compare it with 1 as the field
     * comment gives.
     */
    public int isOnLine() {
        return onLine;
    }

    public ProductEntity getItem() {
        return item;
    }

    public ShopEntity getShop() {
        return shop;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getScheme() {
        return scheme;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getMshopId() {
        return mshopId;
    }

    public String getLength() {
        return length;
    }

    public PictureEntity getPicture() {
        return picture;
    }

    public ShopLevel getMshopLevel() {
        return mshopLevel;
    }
}
