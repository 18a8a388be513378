// Stand-in for the infinite banner library's layout (no registry serves it): the slides added, in a
// pager that turns to the next slide every few seconds once auto scroll starts, from the last back
// to the first (unless set not infinite). It draws no indicator; its position and the touch and speed settings are kept.
package org.cyroza.widget.infiniteindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.cyroza.widget.infiniteindicator.slideview.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class InfiniteIndicatorLayout extends FrameLayout {
    public enum IndicatorPosition {
        Center_Bottom,
        Right_Bottom
    }

    private static final long INTERVAL = 3000;
    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPager pager;
    private IndicatorPosition indicatorPosition = IndicatorPosition.Center_Bottom;
    private boolean stopScrollWhenTouch;
    private boolean infinite = true;
    private double scrollDurationFactor = 1;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (sliders.size() > 1 && (infinite || pager.getCurrentItem() < sliders.size() - 1)) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % sliders.size());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public InfiniteIndicatorLayout(Context context) {
        this(context, null);
    }

    public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfiniteIndicatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return sliders.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = sliders.get(position).getView();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        pager.getAdapter().notifyDataSetChanged();
    }

    public void removeAllSlider() {
        sliders.clear();
        pager.getAdapter().notifyDataSetChanged();
    }

    /** false: auto scroll stops at the last slide instead of going back to the first. */
    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public void setScrollDurationFactor(double scrollDurationFactor) {
        this.scrollDurationFactor = scrollDurationFactor;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setIndicatorPosition(IndicatorPosition indicatorPosition) {
        this.indicatorPosition = indicatorPosition;
    }

    public void startAutoScroll() {
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }
}
