package com.cyroza.ecmall.friendcircle.model.bean;

/**
 * A text to check for words the server refuses.
 */
public class CheckSensitiveWordsRequestBean {
    public String sensitive;
}
