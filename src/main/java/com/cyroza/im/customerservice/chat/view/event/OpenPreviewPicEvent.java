/*
 * Carries the path of one image to show in a large preview.
 */
package com.cyroza.im.customerservice.chat.view.event;

/**
 * @category 发送打开预览大图的事件
 */
public class OpenPreviewPicEvent {

    public String imagePath;

    public OpenPreviewPicEvent(String imagePath) {
        this.imagePath = imagePath;
    }


}
