/*
 * Drives a looping ViewPager banner in which index 0 and index pageCount-1 are wrap positions that
 * map to the last and first real pages. The page-change listener maps selected indices back to
 * real pages, jumps without animation across the wraps, and reports a zero-based position to
 * VpListener. startAutoPlay schedules ScrollTask on a background executor to advance
 * currentPosition every intervalSeconds, and MyHandler performs the scroll on its looper thread.
 * Dragging stops the timer, and a settling scroll restarts it once auto play has been started.
 */
package com.cyroza.ecmall.business.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdVPHandle {

    /**
     * Starts at 1 because index 0 is the leading wrap position; ScrollTask advances it and
     * onPageSelected normalizes it.
     */
    private int currentPosition = 1;//当前的位置
    /**
     * Used as both the initial delay and the period of the auto-play schedule.
     */
    private long intervalSeconds = 5;// 默认间隔时间5s

    private VpListener listener;
    private ViewPager viewPager;
    private int pageCount;
    /**
     * Index of the last real page, pageCount - 2; with 5 views it is 3, so the real pages are
     * indices 1 to 3.
     */
    private int lastPosition;
    private ScheduledExecutorService scheduler;
    private Handler handler;

    private boolean autoPlay;

    private ADAdapter adapter;

    public AdVPHandle(ADAdapter adapter, VpListener listener, ViewPager viewPager, List<View> views) {
        this.adapter = adapter;
        this.listener = listener;
        this.viewPager = viewPager;
        this.viewPager.setAdapter(adapter);
        pageCount = views.size();
        lastPosition = pageCount - 2;
        // A Handler built without a looper binds to the constructing thread's looper, so
        // construction must happen on a looper thread, normally the main thread.
        handler = new MyHandler(AdVPHandle.this);
        // Reports the first real page before the pager moves to index 1.
        listener.onPosition(0);
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    public AdVPHandle(VpListener listener, ViewPager viewPager, List<View> views) {
        this.listener = listener;
        this.viewPager = viewPager;
        ADAdapter adapter = new ADAdapter(views);
        this.viewPager.setAdapter(adapter);
        pageCount = views.size();
        lastPosition = pageCount - 2;
        handler = new MyHandler(AdVPHandle.this);
        listener.onPosition(0);
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    public interface VpListener {
        void onPosition(int position);
    }

    public static class ADAdapter extends PagerAdapter {

        protected List<View> views;

        public ADAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the View itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by list position, so the views list must not change while the pager shows
            // it.
            container.removeView(views.get(position));
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // With 5 views (lastPosition 3): selecting 0 maps to 3 and reports 2, selecting 4 maps
            // to 1 and reports 0, and selecting 2 reports 1.
            if (position == 0) {
                currentPosition = lastPosition;
            } else if (position == lastPosition+1) {
                currentPosition = 1;
            }
            listener.onPosition(currentPosition-1);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Until startAutoPlay has run once, drags do not touch the timer; stopAutoPlay leaves
            // autoPlay set, so a later settling scroll starts the timer again.
            if (!autoPlay) {
                return;
            }
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:// 手势拖动中
                    stopAutoPlay();
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                    startAutoPlay();
                    break;
                case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Resting on the leading wrap position jumps without animation to the last real page.
            if (position == 0 && positionOffset == 0) {
                viewPager.setCurrentItem(lastPosition, false);
                return;
            }
            // Reaching the trailing wrap position jumps without animation to index 1; with 5
            // views, index 4 becomes 1.
            if (position == lastPosition+1) {
                viewPager.setCurrentItem(1, false);
                return;
            }
        }
    }

    private void scrollToCurrent() {
        viewPager.setCurrentItem(currentPosition, true);
    }

    private class ScrollTask implements Runnable {
        public void run() {
            synchronized (viewPager) {
                // Runs on the executor thread; with 5 views, index 3 advances to 4 (the trailing
                // wrap), and onPageScrolled then resets the pager to 1.
                currentPosition = (currentPosition + 1) % pageCount;
                // Only a message is sent from this thread; MyHandler performs the scroll on the
                // handler's looper thread.
                handler.obtainMessage().sendToTarget();// 通过Handler切换图片
            }
        }
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Shuts down any earlier executor first so two timers never run at once.
        stopAutoPlay();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // 每隔intervalSeconds(秒)执行run函数
        scheduler.scheduleAtFixedRate(new ScrollTask(), intervalSeconds, intervalSeconds, TimeUnit.SECONDS);
    }

    public void stopAutoPlay() {
        if (scheduler != null && !scheduler.isShutdown()) {
            // shutdown stops further periodic runs; a task already running still finishes.
            scheduler.shutdown();
            scheduler = null;
        }
    }

    static class MyHandler extends Handler {
        /**
         * The weak reference keeps queued messages from holding the AdVPHandle and its pager; once
         * the owner is collected, handleMessage does nothing.
         */
        WeakReference<AdVPHandle> adVPHandleWeakReference;

        public MyHandler(AdVPHandle adVPHandle) {
            this.adVPHandleWeakReference = new WeakReference<>(adVPHandle);
        }

        @Override
        public void handleMessage(Message msg) {
            AdVPHandle adVPHandle = adVPHandleWeakReference.get();
            if (adVPHandle == null) {
                return;
            }
            adVPHandle.scrollToCurrent();
        }
    }

}
