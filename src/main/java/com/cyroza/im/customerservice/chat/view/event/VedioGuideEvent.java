package com.cyroza.im.customerservice.chat.view.event;

/**
 * Description: 视频指引
 */
public class VedioGuideEvent {
}
