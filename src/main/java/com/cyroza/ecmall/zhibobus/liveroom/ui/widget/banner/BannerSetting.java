/*
 * Mutable options object for a banner: looping, touch dragging, autoplay, autoplay interval and an
 * orientation value, each with a getter and a chaining setter. BannerView reads it in setUp,
 * during touch handling and in its autoplay task.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget.banner;

public class BannerSetting{
    private boolean loop;
    private boolean touchEnabled;
    private boolean autoPlay;
    /**
     * Passed as milliseconds to Handler.postDelayed, both before the first autoplay step and
     * between later steps.
     */
    private int interval;
    private int orientation;

    public boolean getLoop() {
        return loop;
    }

    /**
     * Every setter returns this, so settings can be built in one chained expression.
     */
    public BannerSetting setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public boolean getTouchEnabled() {
        return touchEnabled;
    }

    public BannerSetting setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        return this;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public BannerSetting setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public int getInterval() {
        return interval;
    }

    public BannerSetting setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public int getOrientation() {
        return orientation;
    }

    public BannerSetting setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }
}
