/*
 * Handles a gold-coin reward response by showing a BVGetCoinDialog with the server's tip text when
 * the user has won. Only a body with non-null data and an isSuccess of "Y" is considered; non-2xx
 * replies and transport failures are ignored silently.
 */
package com.cyroza.business.view.service;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.cyroza.business.view.bean.BVGoldCoinsResponse;
import com.cyroza.business.view.dialog.BVGetCoinDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GoldCoinCallback implements Callback<BVGoldCoinsResponse> {

    final GoldCoinService service;

    GoldCoinCallback(GoldCoinService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Call<BVGoldCoinsResponse> call, Response<BVGoldCoinsResponse> response) {
        if (response.body() != null && response.body().data != null && "Y".equals(response.body().isSuccess)) {
            BVGoldCoinsResponse.GoldCoinsVO goldCoinsVO = response.body().data;
            if (goldCoinsVO.winFlag && !TextUtils.isEmpty(goldCoinsVO.tipsMessageNew)) {
                // The cast requires service.context to be a FragmentActivity; any other Context
                // throws ClassCastException here.
                BVGetCoinDialog.newInstance(goldCoinsVO.tipsMessageNew).show(((FragmentActivity)service.context).getSupportFragmentManager(), "BVGetCoinDialog");
            }
        }
    }

    @Override
    public void onFailure(Call<BVGoldCoinsResponse> call, Throwable t) {
    }
}
