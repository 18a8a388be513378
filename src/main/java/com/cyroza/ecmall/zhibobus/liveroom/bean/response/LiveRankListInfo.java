/*
 * Serializable ranking list of LiveRankInfo entries, with a settlement time held as a long and the
 * anchor's region.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;
import java.util.List;

public class LiveRankListInfo implements Serializable {
    public List<LiveRankInfo> list;
    public long endTimeStap; //结算时间
    public String liveAccountPlace; //直播间主播所在地
}
