package com.cyroza.ecmall.friendcircle.model.bean;

/**
 * The circle's cover picture to set: the address of an uploaded image.
 */
public class SendFriendDynamicBackgroundImageRequestBean {
    public String backgroundImage;
}
