/*
 * Builds one banner page for the infinite slider. The constructor keeps the position and the bean.
 * getView inflates the default page layout and makes a click on the image open the bean's scheme.
 * It shows the ad label only when the bean has an ad id, then passes the page and the image to
 * bindEventAndShowOriginal.
 */
package com.cyroza.social.circletab.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.bridge.router.UrlDispatcher;
import com.cyroza.social.R;
import com.cyroza.social.circletab.bean.CircleTabBannerViewBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.widget.infiniteindicator.slideview.BaseSliderView;

/**
 * banner图
 *
 */
public class CircleTabBannerSliderView extends BaseSliderView {

    private final int position;
    private final CircleTabBannerViewBean bannerBean;

    public CircleTabBannerSliderView(Context context, int position,
                                       CircleTabBannerViewBean bannerView) {
        super(context,false);
        this.position=position;
        this.bannerBean=bannerView;
    }

    @Override
    public View getView() {
        // A fresh view is inflated on each call, and each call attaches a new click listener to
        // its image.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.infinite_render_type_default, null);
        SimpleDraweeView target = v.findViewById(R.id.slider_image);
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                openScheme(position,bannerBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // An empty or null ad id hides the label; any other value shows it.
        v.findViewById(R.id.tv_img_ad).setVisibility(TextUtils.isEmpty(bannerBean.getAdId())?View.GONE:View.VISIBLE);
        bindEventAndShowOriginal(v, target);
        return v;
    }

    private void openScheme(int position, CircleTabBannerViewBean bannerBean) {
        // Dispatches the bean's scheme through the router using the base class's mContext.
        UrlDispatcher.dispatch(mContext,bannerBean.scheme);
    }
}
