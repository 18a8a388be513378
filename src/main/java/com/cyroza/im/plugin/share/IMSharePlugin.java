/*
 * Share plugin contract: the caller fills a ShareBean and passes it, together with an Activity, to
 * share.
 */
package com.cyroza.im.plugin.share;

import android.app.Activity;

public interface IMSharePlugin {

    void share(Activity activity, ShareBean shareBean);

    /**
     * These are plain int constants rather than an enum, so ShareBean.type accepts any int, and
     * only 1 to 3 are named here.
     */
    public static interface ShareType {
        /**
         * 分享文本
         */
        int text = 0x01;
        /**
         * 分享链接
         */
        int link = 0x02;
        /**
         * 分享图片
         */
        int image = 0x03;
    }

    /**
     * Mutable holder with public fields and no checks; every field starts as null or 0 until it is
     * set.
     */
    public static class ShareBean{
        /**
         * 分享类型
         */
        public int type;
        /**
         * 图片地址
         */
        public String imageUrl;
        /**
         * 内容
         */
        public String content;
        /**
         * 标题
         */
        public String title;
        /**
         * 本地 图片
         */
        public String imageIcon;
        /**
         * 分享手机wap连接
         */
        public String wapUrl;
    }
}
