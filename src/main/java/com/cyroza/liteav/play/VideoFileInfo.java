/*
 * Holds a video file id and its pSign value, with a toString that prints both fields.
 */
package com.cyroza.liteav.play;

/**
 * 点播视频的配置
 */
public class VideoFileInfo {
    public String fileId;
    public String pSign;

    @Override
    public String toString() {
        return "SuperPlayerVideoId{" +
                ", fileId='" + fileId + '\'' +
                ", pSign='" + pSign + '\'' +
                '}';
    }
}
