/*
 * Hosts an auto-playing, looping, touch-scrollable ad banner. The constructor inflates the layout
 * and wires the BannerView with a scaling layout manager, a page snap helper, one BannerSetting
 * and one BannerAdapter. setAdData later pushes ad lists into that same adapter, so the banner is
 * configured once and only its data changes.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveAd;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.banner.BannerAdapter;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.banner.BannerPageSnapHelper;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.banner.BannerSetting;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.banner.BannerView;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.banner.ScaleBannerLayoutManager;

import java.util.List;

/**
 * 广告位View
 */
public class LiveRoomAdView extends LinearLayout {
    private Context mContext;
    private BannerView mBanner;

    private BannerAdapter mBannerAdapter;

    public LiveRoomAdView(Context context) {
        this(context, null);
    }

    public LiveRoomAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.zb_live_room_live_ad, this, true);
        initView(root);
    }

    private void initView(View view) {
        mBanner = view.findViewById(R.id.zb_live_room_ad_banner);
        //广告适配器
        mBannerAdapter = new BannerAdapter(mContext);

        BannerSetting bannerSetting = new BannerSetting()
                // 水平滚动
                .setOrientation(0)
                // 开启自动播放
                .setAutoPlay(true)
                // 开启手动触摸
                .setTouchEnabled(true)
                // 开启无限循环
                .setLoop(true)
                // 无限轮播间隔
                .setInterval(3000);

        // 缩放效果
        mBanner.setLayoutManager(new ScaleBannerLayoutManager());
        // The layout manager and snap helper are attached before setUp, so they are already in
        // place when the banner receives its settings and adapter.
        mBanner.setSnapHelper(new BannerPageSnapHelper());
        mBanner.setUp(bannerSetting, mBannerAdapter);


    }


    /**
     * 设置广告数据
     * @param liveAds
     *            广告数据
     * @param adSum
     *                     广告个数
     * **/
    public void setAdData(List<LiveAd> liveAds, int adSum) {
       // Only forwards the ad list and adSum to the adapter the banner was set up with; the banner
       // shows whatever the adapter then holds.
       if(mBannerAdapter != null) mBannerAdapter.setData(liveAds, adSum);
    }


}
