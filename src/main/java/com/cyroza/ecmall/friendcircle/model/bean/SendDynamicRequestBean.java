package com.cyroza.ecmall.friendcircle.model.bean;

/**
 * A dynamic to publish.
 */
public class SendDynamicRequestBean {
}
