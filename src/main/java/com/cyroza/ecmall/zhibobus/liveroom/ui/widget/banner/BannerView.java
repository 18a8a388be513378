/*
 * Hosts a paged banner built on one RecyclerView, plus a row of dot indicators in a second
 * RecyclerView, both inflated from one layout. Callers inject a BannerLayoutManager and a
 * BannerPageSnapHelper through setters, then call setUp with a BannerSetting and an adapter. setUp
 * registers this view as PagerChangeListener on both and starts autoplay if it is enabled. Page
 * changes reach the dots through onPagerChange, while raw scroll events go to an optional
 * BannerIndicator. Autoplay is a self-reposting Runnable on a main-looper Handler, paused by
 * touch, hiding and detaching, and resumed by release, showing and reattaching.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget.banner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.R;

public class BannerView extends FrameLayout implements PagerChangeListener {

    /**
     * The dot adapter reads this adapter's item count, so there is one dot per banner item.
     */
    private RecyclerView.Adapter mBannerAdapter = null;
    private Context mContext;

    /**
     * Read on touch release, on touch move and by the autoplay task, so it is expected to be set
     * through setUp before those run.
     */
    private BannerSetting setting;
    /**
     * Not created in this class; it must be injected with setLayoutManager before setUp and before
     * any scroll callback reads it.
     */
    private BannerLayoutManager layoutManager;
    private BannerPageSnapHelper snapHelper;
    /**
     * Optional; scroll callbacks are forwarded only while it is non-null.
     */
    private BannerIndicator indicator;
    private RecyclerView recyclerView;

    // 指示器角标
    private RecyclerView indicatorContainer;
    private IndicatorAdapter indicatorAdapter;

    /**
     * Created only in setUp when autoplay is on; while it is null, startAutoSlide and
     * stopAutoSlide do nothing.
     */
    private android.os.Handler mWeakHandler;

    /**
     * Built once in setStripStyleUI and shared by every dot view.
     */
    private Drawable mSelectedDrawable, mUnselectedDrawable;

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // With attachToRoot true, inflate returns this FrameLayout, so the findViewById calls
        // below search the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.zb_live_ad_view_banner_view, this, true);
        //界面控件
        recyclerView = (RecyclerView) view.findViewById(R.id.banner_recycler_view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Reports the page only once scrolling settles, not at every frame of a drag or
                // fling.
                if (null != indicator && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    indicator.onPageSelected(layoutManager.getCurrentPosition());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The second argument is the share of one item width moved in this frame, e.g. dx
                // 30 with itemWidth 300 gives 0.1; it is negative when scrolling back.
                if (null != indicator)
                    indicator.onPageScrolled(dx, dx * 1.0f / layoutManager.itemWidth);
            }
        });

        indicatorContainer = (RecyclerView) view.findViewById(R.id.banner_recycler_indicator_container);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        indicatorContainer.setLayoutManager(linearLayoutManager);
        indicatorAdapter = new IndicatorAdapter();
        indicatorContainer.setAdapter(indicatorAdapter);

        setStripStyleUI();
    }

    private void setStripStyleUI() {

        // The selected dot is an opaque 14x3 dp white bar, wider than the 8 dp unselected one, so
        // the current page stands out by length as well as opacity.
        if (mSelectedDrawable == null) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.RECTANGLE);
            dot.setColor(Color.WHITE);
            dot.setSize(dp2px(14), dp2px(3));
            dot.setCornerRadius(dp2px(12));//添加圆角
            mSelectedDrawable = new LayerDrawable(new Drawable[]{dot});
        }
        if (mUnselectedDrawable == null) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.RECTANGLE);
            dot.setColor(Color.WHITE);
            // 0.7 * 255 = 178.5, which the int cast truncates to alpha 178.
            dot.setAlpha((int) (0.7f * (float) 0xFF));//透明度
            dot.setSize(dp2px(8), dp2px(3));
            dot.setCornerRadius(dp2px(12));//添加圆角

            mUnselectedDrawable = new LayerDrawable(new Drawable[]{dot});
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the origin for the horizontal-versus-vertical test on later
                // MOVE events.
                actionDownX = ev.getX();
                actionDownY = ev.getY();
                // Keeps ancestors from intercepting from the start of the gesture, and autoplay is
                // paused while the finger is down.
                requestDisallowInterceptTouchEvent(true);
                stopAutoSlide();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Autoplay resumes on release or cancel only if the setting enables it.
                if (setting.isAutoPlay()) startAutoSlide();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // A mostly horizontal drag, e.g. 20 px across and 5 px down, keeps the parent from
                // intercepting; a mostly vertical one hands the gesture back, so an enclosing
                // scroller can take it.
                if ((Math.abs(actionDownX - moveX) > Math.abs(actionDownY - moveY))) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // With touch disabled, MOVE events are swallowed before they reach the
                // RecyclerView, so it cannot be dragged, while DOWN and UP are still dispatched.
                if (!setting.getTouchEnabled()) return false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startAutoSlide() {
        if (mWeakHandler != null) {
            // Removing first leaves at most one pending run, so repeated calls from attach,
            // visibility and release restart the delay instead of stacking runs.
            mWeakHandler.removeCallbacks(runTask);
            mWeakHandler.postDelayed(runTask, setting.getInterval());
        }
    }

    private void stopAutoSlide() {
        if (mWeakHandler != null)
            mWeakHandler.removeCallbacks(runTask);
    }

    /**
     * 自动滚动Runnable
     */
    private final Runnable runTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself each interval while autoplay stays on; once autoplay is
            // turned off, the chain ends at the next run.
            if (setting.isAutoPlay()) {
                int currentPosition = getLayoutManager().getCurrentPosition();
                smoothScrollToPosition(currentPosition + 1);
                mWeakHandler.postDelayed(runTask, setting.getInterval());
            }
        }
    };

    @Override
    public void onPagerChange(int position) {
        refreshIndicator(position);
    }

    public void setUp(BannerSetting setting, RecyclerView.Adapter adapter) {
        // The old adapter is detached before the new adapter and layout manager are installed.
        recyclerView.setAdapter(null);
        this.setting = setting;
        mBannerAdapter = adapter;
        //RecyclerView
        layoutManager.setPagerChangeListener(this);
        layoutManager.setInfinite(setting.getLoop());
        layoutManager.setDuration(setting.getOrientation());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        //SnapHelper
        snapHelper.setPagerChangeListener(this);
        snapHelper.attachToRecyclerView(recyclerView);
        snapHelper.setLoop(setting.getLoop());

        //是否自动滚动
        if (setting.isAutoPlay()) {
            // Removes the pending task from any previous handler before that handler is replaced,
            // so an earlier chain does not keep running alongside the new one.
            stopAutoSlide();
            mWeakHandler = new android.os.Handler(android.os.Looper.getMainLooper());
            startAutoSlide();
        }
    }

    public BannerSetting getSetting() {
        return setting;
    }

    public void setSetting(BannerSetting setting) {
        this.setting = setting;
    }

    public BannerLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(BannerLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public BannerPageSnapHelper getSnapHelper() {
        return snapHelper;
    }

    public void setSnapHelper(BannerPageSnapHelper snapHelper) {
        this.snapHelper = snapHelper;
    }

    public BannerIndicator getIndicator() {
        return indicator;
    }

    public void setIndicator(BannerIndicator indicator) {
        this.indicator = indicator;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    public synchronized void refreshIndicator(int currentPosition) {
        // Skips the redraw when there are zero or one banner items; otherwise it marks the given
        // page and rebinds every dot.
        if (indicatorAdapter != null && indicatorAdapter.getItemCount() > 1) {
            indicatorAdapter.setPosition(currentPosition);
            indicatorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows one ImageView dot per banner item; only the dot whose position equals currentPosition
     * gets the selected drawable.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {
        /**
         * Each side gets half this margin, so neighbouring dots end up one full margin apart,
         * while top and bottom get the full margin.
         */
        int indicatorMargin = dp2px(5);

        int currentPosition = 0;

        public void setPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            params.setMargins(indicatorMargin / 2, indicatorMargin, indicatorMargin / 2, indicatorMargin);
            imageView.setLayoutParams(params);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageDrawable(currentPosition == position ? mSelectedDrawable : mUnselectedDrawable);
        }

        @Override
        public int getItemCount() {
            return mBannerAdapter != null ? mBannerAdapter.getItemCount() : 0;
        }
    }

    protected int dp2px(int dpValue) {
        // Uses the system display metrics rather than this view's context, e.g. 5 dp at density
        // 3.0 gives 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Set on ACTION_DOWN and read on ACTION_MOVE.
     */
    private float actionDownX;
    private float actionDownY;

    @Override
    protected void dispatchVisibilityChanged(@NonNull View changedView, int visibility) {
        super.dispatchVisibilityChanged(changedView, visibility);

        // Pauses autoplay when this view or an ancestor stops being visible, and restarts the
        // delay when it is shown again.
        if (visibility == View.VISIBLE) {
            startAutoSlide();
        } else {
            stopAutoSlide();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        stopAutoSlide();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the task on detach stops the handler from scrolling a view that is no longer in
        // a window.
        super.onDetachedFromWindow();
        stopAutoSlide();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        startAutoSlide();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoSlide();
    }
}
