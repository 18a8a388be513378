/*
 * Holds the poster's video list. The getter hands back the stored list itself, which is null until
 * it is set.
 */
package cn.cyroza.staff.buss.bill.creposter.bean.response;

import java.util.ArrayList;

/**
 * The video template of a poster.
 */
public class PosterVideoTempletBean {
    private ArrayList<VideoListBean> videoList;

    public ArrayList<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<VideoListBean> videoList) {
        this.videoList = videoList;
    }
}
