/*
 * Single callback that hands a badge response object to the view after success.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveBadgeResponse;

public interface LiveBadgeView {

    void sendBadgeSuccess(LiveBadgeResponse obj);
}
