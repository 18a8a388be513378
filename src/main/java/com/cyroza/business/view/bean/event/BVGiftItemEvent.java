/*
 * Plain event object carrying a gift id, image URL and type, all filled in by the constructor.
 */
package com.cyroza.business.view.bean.event;

public class BVGiftItemEvent {


    public BVGiftItemEvent(int giftId, String imgUrl, int type) {
        this.giftId = giftId;
        this.imgUrl = imgUrl;
        this.type = type;
    }

    public int type;
    public int giftId;
    public String imgUrl;
}
