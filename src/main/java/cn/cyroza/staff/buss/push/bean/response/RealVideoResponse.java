package cn.cyroza.staff.buss.push.bean.response;

import cn.cyroza.staff.buss.push.bean.RealVideoInfo;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.ArrayList;

/**
 * The answer of the live video list (VideoGuideApi.getRealOrderList): the calls waiting to be
 * grabbed, null when there are none.
 */
public class RealVideoResponse extends MResponse {
    public ArrayList<RealVideoInfo> data;
}
