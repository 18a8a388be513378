/*
 * A full-screen dialog announcing an earned badge that closes itself after ten seconds. The
 * constructor inflates the content and fills the badge image and name from the LiveBadgeResponse.
 * onCreate, which runs when the dialog is first shown, makes the window full screen and starts the
 * countdown. Tapping close, tapping the jump text and the end of the countdown all go through
 * dismiss, which cancels the timer first so no countdown outlives the dialog.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveBadgeResponse;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 徽章获取提示
 */
public class LiveRoomBadgeDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    //徽章
    private ImageView mIvBadge;
    //徽章名称
    private TextView mTvBadgeName;

    /**
     * Null whenever no countdown is running; startTimer and cancelTimer keep it that way, so
     * starting again never leaves an older timer running.
     */
    private CountDownTimer mCountDownTimer;

    private LiveBadgeResponse mBadgeResponse;

    public LiveRoomBadgeDialog(@NonNull Context context, LiveBadgeResponse response) {
        super(context);
        mContext = context;
        mBadgeResponse = response;
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (null != window) {
            //去除状态栏
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            // getAttributes returns the window's own parameters object, so wl and attributes below
            // are the same object, and the final setAttributes applies both the match-parent size
            // and the cutout mode.
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            //设置刘海全屏显示
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(attributes);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.setAttributes(wl);
        }
        startTimer();
    }

    private void initView() {
        View root = getLayoutInflater().inflate(R.layout.live_room_badge_dialog, null);
        setContentView(root);
        mIvBadge = root.findViewById(R.id.zb_live_badge_iv);
        mTvBadgeName = root.findViewById(R.id.zb_live_badge_name_tv);
        // With a null response the image and name keep their layout defaults, and the jump button
        // only closes the dialog.
        if (mBadgeResponse != null) {
            ImageManager.getInstance()
                    .with(mContext)
                    .load(mBadgeResponse.badgeIconUrl)
                    .error(ZhuboConfigThemeUtils.getUserDefaultImgRes())
                    .into(mIvBadge);
            mTvBadgeName.setText(mBadgeResponse.badgeName);
        }
        root.findViewById(R.id.zb_live_badge_jump_tv).setOnClickListener(this);
        root.findViewById(R.id.zb_live_room_badge_close_iv).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.zb_live_room_badge_close_iv) {
            //关闭
            dismiss();
        } else if (v.getId() == R.id.zb_live_badge_jump_tv) {
            //跳转
            if (mContext != null && mBadgeResponse != null && !TextUtils.isEmpty(mBadgeResponse.url)) {
                GZhiboBusConfig.getInstance().getSchemeCallback().openScheme(mContext, mBadgeResponse.url);
            }
            //关闭
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startTimer() {
        cancelTimer();
        //显示十秒，关闭弹框
        mCountDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Clears the field before dismiss, whose own cancelTimer call then finds nothing
                // left to cancel.
                cancelTimer();
                // Dismisses only while the dialog is still showing.
                if (isShowing()) {
                    dismiss();
                }
            }
        };
        mCountDownTimer.start();
    }

    private void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void dismiss() {
        cancelTimer();
        super.dismiss();
    }
}
