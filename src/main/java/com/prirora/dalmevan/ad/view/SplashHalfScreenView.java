/*
 * Half-screen splash view that runs on attach and detach. Attaching sends the impression through
 * the data manager, notifies adShow, shows the remaining seconds and schedules countdownTask after
 * one second. Detaching drops the bitmap, notifies adHide and removes the pending countdown task.
 */
package com.prirora.dalmevan.ad.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirora.dalmevan.ad.bean.AdBean;
import com.prirora.dalmevan.ad.listener.MXAdsListener;
import com.prirora.dalmevan.ad.manger.MXAdDataManger;

/**
 * 开屏广告视图，倒计时5秒
 */
public class SplashHalfScreenView extends RelativeLayout {

    private Bitmap bitmap;
    private Activity activity;
    private TextView countdownView;
    private Handler handler; // 处理器，用于辅助实现计时
    private Runnable countdownTask; // 倒计时任务
    private int elapsedTime;
    private MXAdDataManger dataManager;
    private AdBean adBean;
    private MXAdsListener listener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        elapsedTime = 0; // 恢复到初始时间
        dataManager.adExposure(adBean.getImpressionUrl(),activity);

        if (listener != null) {
            listener.adShow();
        }
        // Integer division gives whole seconds: an elapsedTime of 0 shows "5秒", and 1500 would
        // show "3秒".
        countdownView.setText(Integer.toString((5000-elapsedTime) / 1000) + "秒");
        handler.postDelayed(countdownTask, 1000);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bitmap = null;
        if (listener != null) {
            listener.adHide();
        }
        // Removing the task keeps the countdown from running after the view leaves the window.
        handler.removeCallbacks(countdownTask);
    }

    protected SplashHalfScreenView() {
        super(null);
    }
}
