package com.prirora.dalmevan.ad.listener;

import android.view.View;

import com.prirora.dalmevan.ad.bean.AdBean;

/**
 * An AdsListener that does nothing: owners override what they need.
 */
public class BaseAdsListener implements AdsListener {

    @Override
    public void adRequestSuccess() {
    }

    @Override
    public void adLoadSuccess(View adView) {
    }

    @Override
    public void adLoadFail() {
    }

    @Override
    public void adExposed() {
    }

    @Override
    public void adClick(AdBean adBean) {
    }
}
