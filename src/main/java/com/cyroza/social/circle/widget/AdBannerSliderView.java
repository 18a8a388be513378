/*
 * One banner slide. It inflates a layout holding an image view and makes that image report the
 * slide's fixed index to onAdvClicked when tapped. It then passes the view and the image to the
 * base class to bind and display. onAdvClicked does nothing unless a subclass overrides it, as
 * AdBannerListView does.
 */
package com.cyroza.social.circle.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.social.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.widget.infiniteindicator.slideview.BaseSliderView;

public class AdBannerSliderView extends BaseSliderView {

    /**
     * The slide's position in the banner, set at construction and returned unchanged on every tap.
     */
    private final int index;

    public AdBannerSliderView(Context context, int index) {
        super(context,false);
        this.index = index;
    }

    @Override
    public View getView() {
        // A new view is inflated with no parent on every getView call, so each call also attaches
        // a fresh listener.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.infinite_render_type_default, null);
        //简单图片框
        final SimpleDraweeView target = (SimpleDraweeView) v.findViewById(R.id.slider_image);
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click hook runs before the tap is recorded for analytics.
                onAdvClicked(index);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //绑定事件和展示
        bindEventAndShow(v, target);
        return v;
    }


    /**
     * 点击事件
     */
    public void onAdvClicked(int index) {

    }
}
