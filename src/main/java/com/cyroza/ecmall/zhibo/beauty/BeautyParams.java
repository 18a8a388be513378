package com.cyroza.ecmall.zhibo.beauty;

/**
 * The beauty settings a linked-in anchor starts with: smooth style at level 4, whitening 1,
 * ruddiness 0.
 */
public class BeautyParams {
    public int mBeautyStyle = 0;
    public int mBeautyLevel = 4;
    public int mWhiteLevel = 1;
    public int mRuddyLevel = 0;
}
