package com.prirora.dalmevan.ad.listener;

import android.view.View;

import com.prirora.dalmevan.ad.bean.AdBean;

/**
 * What an ad view tells its owner: the ad answered, its picture shown or failed, exposed, clicked.
 */
public interface AdsListener {

    void adRequestSuccess();

    void adLoadSuccess(View adView);

    void adLoadFail();

    void adExposed();

    void adClick(AdBean adBean);
}
