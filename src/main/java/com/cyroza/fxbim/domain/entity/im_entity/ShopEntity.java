package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * A shop as the user-info and topic answers carry it: id, name, icon and how many collected it.
 */
public class ShopEntity {
    private String id;
    private String name;
    private String icon;
    private ShopCollectionQuantity shopCollectionQuantity;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public ShopCollectionQuantity getShopCollectionQuantity() {
        return shopCollectionQuantity;
    }
}
