/*
 * Callback receiving the PromsBean of a tapped promo word and the tapped view.
 */
package com.cyroza.ecmall.business.templet.listener;

import android.view.View;

import com.cyroza.ecmall.business.templet.bean.PromsBean;

public interface PromWordOnClickListener {
    public abstract void onPromWordClick(PromsBean promsBean, View view);
}
