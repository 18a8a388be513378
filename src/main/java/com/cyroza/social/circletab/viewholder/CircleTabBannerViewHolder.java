/*
 * Binds the banner row. initView sizes the indicator to a fixed aspect of the screen width. Each
 * bindData rebuilds the slides from the bean's banner list and restarts infinite auto-scroll, with
 * the indicator at the bottom right.
 */
package com.cyroza.social.circletab.viewholder;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.social.circletab.bean.CircleTabBannerListViewBean;
import com.cyroza.social.circletab.bean.CircleTabBannerViewBean;
import com.cyroza.social.circletab.widget.CircleTabBannerSliderView;
import com.cyroza.social.databinding.CircleTabListItemBannerBinding;

import java.util.List;

import org.cyroza.widget.infiniteindicator.InfiniteIndicatorLayout;
import org.cyroza.widget.infiniteindicator.slideview.BaseSliderView;

/**
 * 圈子列表-banner
 */

public class CircleTabBannerViewHolder extends BaseViewHolder<CircleTabBannerListViewBean> {

    private CircleTabListItemBannerBinding binding;

    public CircleTabBannerViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        binding = DataBindingUtil.bind(rootView);
        // 设置banner高度
        binding.bannerIndicator.getLayoutParams().height = getBannerHeight();
    }

    public void bindData(CircleTabBannerListViewBean pData) {
        LogUtils.logDebug("CircleTabBannerViewHold", "banner update...");
        bindBanners(pData.getBannerList());
    }

    /**
     * 轮播广告
     */
    private void bindBanners(List<CircleTabBannerViewBean> bannerDataList) {
        // A null or empty list returns before removeAllSlider, leaving the previous slides in
        // place.
        if (ListUtils.isEmpty(bannerDataList)) {
            return;
        }
        // Clearing first keeps repeated binds from stacking slides.
        binding.bannerIndicator.removeAllSlider();

        int position = 0;
        //绑定banner
        for (CircleTabBannerViewBean bannerData : bannerDataList) {
            // position++ gives each slide its 0-based index in list order.
            CircleTabBannerSliderView mBannerSlider = new CircleTabBannerSliderView(context, position++, bannerData);
            mBannerSlider.image(bannerData.getImageUrl()).setScaleType(BaseSliderView.ScaleType.CenterCrop);
            binding.bannerIndicator.addSlider(mBannerSlider);
        }
        binding.bannerIndicator.setScrollDurationFactor(3);
        binding.bannerIndicator.setStopScrollWhenTouch(true);
        binding.bannerIndicator.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
        binding.bannerIndicator.startAutoScroll();
        binding.bannerIndicator.setInfinite(true);
    }

    /**
     * 按屏幕宽度获取banner的高度(750,296)
     */
    private int getBannerHeight() {
        int displayWidth = DensityUtils2.getScreenWidth(context);
        // Integer arithmetic, e.g. a 1080 px wide screen gives 1080 * 296 / 750 = 426 px, with the
        // fraction dropped.
        int displayHeight = displayWidth * 296 / 750;
        return displayHeight;
    }

}
