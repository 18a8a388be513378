/*
 * Request body for hanging up a call, carrying only the video number, which stays null until its
 * setter runs.
 */
package cn.cyroza.staff.buss.push.bean.request;

import cn.cyroza.staff.buss.videoguide.bean.request.BaseVideoRequest;

/**
 * 挂断电话
 */

public class HangUpRequest extends BaseVideoRequest{

    private String videoNumber;

    public String getVideoNumber() {
        return videoNumber;
    }

    public void setVideoNumber(String videoNumber) {
        this.videoNumber = videoNumber;
    }
}
