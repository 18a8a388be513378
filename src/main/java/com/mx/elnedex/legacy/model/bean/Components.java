package com.mx.elnedex.legacy.model.bean;

import com.cyroza.fxbim.domain.entity.im_entity.ProductEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopEntity;

/**
 * One part of a topic's body: by its type "text" (text), "image" (url), "video" (url and cover
 * image), "item" (a product) or "shop" (a shop).
 */
public class Components {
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

    public int isOnLine() {
        return onLine;
    }

    public ProductEntity getItem() {
        return item;
    }

    public ShopEntity getShop() {
        return shop;
    }
}
