/*
 * Pairs two video entries into one circle-tab item. Each side is a separate CircleTabVideoViewBean
 * held by reference, and either side may stay null because the setters check nothing.
 */
package com.cyroza.social.circletab.bean;

/** Two short videos side by side. */
public class CircleTabVideoTwoViewBean extends CircleTabBaseItemViewBean {
    private CircleTabVideoViewBean leftVideo;
    private CircleTabVideoViewBean rightVideo;

    public CircleTabVideoViewBean getLeftVideo() {
        return leftVideo;
    }

    public void setLeftVideo(CircleTabVideoViewBean leftVideo) {
        this.leftVideo = leftVideo;
    }

    public CircleTabVideoViewBean getRightVideo() {
        return rightVideo;
    }

    public void setRightVideo(CircleTabVideoViewBean rightVideo) {
        this.rightVideo = rightVideo;
    }
}
