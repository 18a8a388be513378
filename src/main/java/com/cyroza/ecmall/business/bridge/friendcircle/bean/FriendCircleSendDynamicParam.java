/*
 * Carries local image paths and share content for posting a dynamic; jumpKey stays -1 unless a
 * caller sets it.
 */
package com.cyroza.ecmall.business.bridge.friendcircle.bean;

import java.util.ArrayList;

public class FriendCircleSendDynamicParam {
    public int jumpKey = -1;
    /**
     * 需要发布的图片 本地地址
     */
    public ArrayList<String> image;
    public FriendCircleShareBean friendCircleShareBean;
}
