/*
 * Callback through which paging components report the new current page; BannerView implements it
 * to move its dots.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget.banner;

public interface PagerChangeListener {
    void onPagerChange(int position);
}
