/*
 * Holds a video file id together with timeout, exper, us and sign values; exper starts at -1, and
 * toString prints all five fields.
 */
package com.cyroza.liteav.play;

/**
 * 点播视频的配置
 */
public class VideoIdDetail {
    public String fileId;
    public String timeout;
    public int exper = -1;
    public String us;
    public String sign;

    @Override
    public String toString() {
        return "SuperPlayerVideoId{" +
                ", fileId='" + fileId + '\'' +
                ", timeout='" + timeout + '\'' +
                ", exper=" + exper +
                ", us='" + us + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }

}
