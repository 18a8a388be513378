/*
 * Asks to open an enlarged image from the tapped View. Each constructor fills either a URL list or
 * one ImageViewBean and leaves the other null, so handlers must test which one is present.
 */
package com.cyroza.im.customerservice.chat.view.event;

import android.view.View;

import com.cyroza.im.chat.chat.viewbean.ImageViewBean;

import java.util.ArrayList;

/**
 * @category 发送打开大图的事件
 */
public class OpenImageEvent {
    public ArrayList<String> picUrls;
    public ImageViewBean imageViewBean;
    public View imgView;

    public OpenImageEvent(ArrayList<String> picUrls, View imgView) {
        this.picUrls = picUrls;
        this.imgView = imgView;
    }

    public OpenImageEvent(ImageViewBean imageViewBean, View imgView) {
        this.imageViewBean = imageViewBean;
        this.imgView = imgView;
    }
}
