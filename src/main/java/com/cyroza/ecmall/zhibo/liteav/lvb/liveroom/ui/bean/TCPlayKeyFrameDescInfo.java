/*
 * Plain holder for one video key frame, its title and its time in seconds, both printed by
 * toString.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.ui.bean;

public class TCPlayKeyFrameDescInfo {
    public String content;          //关键帧标题
    public float time;             //发生的时间点，以秒为单位

    @Override
    public String toString() {
        return "TCPlayKeyFrameDescInfo{" +
                "content='" + content + '\'' +
                ", time=" + time +
                '}';
    }
}
