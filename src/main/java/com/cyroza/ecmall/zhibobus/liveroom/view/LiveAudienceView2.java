/*
 * Audience list callbacks: one gets the page number with its list, the other signals failure
 * without details.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveAudienceList;

public interface LiveAudienceView2 {

    void showLiveAudienceList(int mPage, LiveAudienceList obj);

    void liveAudienceFailed();
}
