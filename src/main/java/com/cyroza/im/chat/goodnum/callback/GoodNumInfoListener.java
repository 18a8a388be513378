package com.cyroza.im.chat.goodnum.callback;

import com.cyroza.im.chat.goodnum.data.GomeNumber;

/**
 * 获取号码信息 回调
 *
 */
public interface GoodNumInfoListener {
    /**
     * 获取号码信息
     */
    void getGoodNumInfo(GomeNumber gomeNumber);
}
