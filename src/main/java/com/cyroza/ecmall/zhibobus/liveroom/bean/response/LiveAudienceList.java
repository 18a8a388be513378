/*
 * Serializable wrapper that holds the audience as a list of LiveAudienceInfo entries.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;
import java.util.List;

public class LiveAudienceList implements Serializable{
    public List<LiveAudienceInfo> audienceVoList; //观众列表
}
