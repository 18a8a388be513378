/*
 * Holds the Context that GoldCoinCallback uses to show its dialog, plus a GiftApi proxy built once
 * from the shared Retrofit.
 */
package com.cyroza.business.view.service;

import retrofit2.GRetrofit;

import android.content.Context;

import com.cyroza.business.view.BusinessViewManager;

public class GoldCoinService {
    Context context;
    private final GiftApi api;

    public GoldCoinService(Context context) {
        this.context = context;
        api = GRetrofit.create(BusinessViewManager.getInstance().getRetrofit(), GiftApi.class);
    }
}
