package com.cyroza.rtmp.api.bean;

import java.io.Serializable;

/**
 * A product shown in the live room's goods list: name, picture, price text and its button
 * (buttonType "1" buy, "2" similar products).
 */
public class ProductInfo implements Serializable {
    private String name;
    private String pic;
    private String priceDesc;
    private String buttonTitle;
    private String buttonType;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getButtonType() {
        return buttonType;
    }
}
