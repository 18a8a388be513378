/*
 * Holds the three strings one video tile shows, on top of what AbsHybridPlugin carries. The length
 * is kept as text rather than as a number, so this class never parses it, and every setter stores
 * its value unchecked.
 */
package com.cyroza.social.circletab.bean;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

/** One short video: cover, name, length. */
public class CircleTabVideoViewBean extends AbsHybridPlugin {
    private String videoBgUrl;
    private String videoName;
    private String videoTime;

    public String getVideoBgUrl() {
        return videoBgUrl;
    }

    public void setVideoBgUrl(String videoBgUrl) {
        this.videoBgUrl = videoBgUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }
}
