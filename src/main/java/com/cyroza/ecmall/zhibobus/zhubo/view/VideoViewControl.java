/*
 * Narrow video-area control: fetch the TXCloudVideoView, make it visible, start the live
 * notification and switch ViewPager pages.
 */
package com.cyroza.ecmall.zhibobus.zhubo.view;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface VideoViewControl {

    /**
     * 获取视频显示view
     */
    TXCloudVideoView getTxCloudVideoView();

    /**
     * 开启直播通知
     */
    void startZhiBoNotify();

    /**
     * 设置视频显示view 可见
     */
    void setVideoViewVisible();

    /**
     * 切换到第几页
     */
    void setViewPagerCurrentItem(int item, boolean smoothScroll);
}
