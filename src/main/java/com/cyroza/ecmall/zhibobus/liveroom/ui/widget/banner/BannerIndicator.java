/*
 * Callback through which the banner reports its settled page and raw per-frame scroll progress.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget.banner;

public interface BannerIndicator {
    void onPageSelected(int position);

    void onPageScrolled(int x, float y);
}
