/*
 * Shows a list of image paths as a set of auto-scrolling slides, one AdBannerSliderView per path.
 * A tap on a slide is passed to the registered ItemClickCommand together with that slide's
 * position in the list. setItemBanners rebuilds every slide on each call. setItemCommand can be
 * called before or after it, because the command is looked up only when a tap happens.
 */
package com.cyroza.social.circle.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import org.cyroza.widget.infiniteindicator.InfiniteIndicatorLayout;
import org.cyroza.widget.infiniteindicator.slideview.BaseSliderView;

public class AdBannerListView extends InfiniteIndicatorLayout {

    /**
     * Read when a slide is tapped, not when slides are built, so a command set after
     * setItemBanners still gets taps; while it is null, taps are dropped.
     */
    private ItemClickCommand itemCommand;

    public AdBannerListView(Context context) {
        super(context);
    }

    public AdBannerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdBannerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Removes the old slides first, so calling this again replaces the banner instead of adding to
     * it. Indices follow list order from 0: paths [a, b, c] give slides 0, 1 and 2. An empty list
     * leaves no slides, but scrolling is still set up and started.
     */
    public void setItemBanners(List<String> paths) {
        removeAllSlider();

        int index = 0;
        for (String path : paths) {
            // The anonymous subclass fills in the empty click hook; the index it receives is the
            // one fixed by this constructor call.
            AdBannerSliderView defaultSliderView = new AdBannerSliderView(getContext(),index) {
                @Override
                public void onAdvClicked(int index) {
                    if (itemCommand != null) {
                        itemCommand.onClickItemCommand(index);
                    }
                }
            };
            defaultSliderView
                    .image(path)
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop);

            // Slides are added in list order, so slide order matches the index each one reports.
            addSlider(defaultSliderView);
            index++;
        }

        // These scroll settings are applied again on every call, after all slides are added.
        setScrollDurationFactor(3);
        setStopScrollWhenTouch(true);
        setIndicatorPosition(IndicatorPosition.Right_Bottom);
        startAutoScroll();
    }


    public void setItemCommand(ItemClickCommand itemCommand) {
        this.itemCommand = itemCommand;
    }
}
