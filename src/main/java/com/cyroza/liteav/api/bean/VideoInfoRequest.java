package com.cyroza.liteav.api.bean;

/**
 * The video asked for (vod/video/play): its id and the code the caller sends with it.
 */
public class VideoInfoRequest {
    private String videoId;
    private String code;

    public VideoInfoRequest(String videoId, String code) {
        this.videoId = videoId;
        this.code = code;
    }
}
