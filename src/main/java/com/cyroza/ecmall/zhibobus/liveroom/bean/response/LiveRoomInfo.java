/*
 * Serializable description of one live room as a flat set of public fields: identity, titles and
 * images, planned and actual dates, pusher details, stream urls and feature switches. Only
 * resolutionRatio has an initializer. Every other field keeps the Java default of 0, false or null
 * when it is not set.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;
import java.util.List;

public class LiveRoomInfo implements Serializable {
    public int id;
    public String notice;
    public boolean isTest;
    public String title;
    public int playMode;
    public String shimPicUrl;
    public String livePicUrl;
    public String sharePaperPicUrl;
    public String shareCardPicUrl;
    /**
     * livingLongDate is a long but livedLongDate is a String, so the two cannot be compared or
     * assigned directly.
     */
    public long livingLongDate;
    public String livedLongDate;
    public String planStartDate;
    public String planEndDate;
    public String startDate;
    public String endDate;
    public String createLiveAccountId;
    public String createLiveAccountType;
    public String pushStreamUrl;
    public String pusherName;
    public String pusherFaceUrl;
    public String pusherGomeId;
    public String stid;
    public boolean isPusherDisturb;
    public boolean isAudienceDisturb;
    public int pushState;
    public int liveState;
    /**
     * The list fields stay null when never set, so callers check for null before iterating.
     */
    public List<String> pullStreamUrlList;
    public int resolutionRatio = 2;//0--标清直播，1--高清直播，2--自适应，默认为自适应
    public String appFinalUrl; // 云获客渠道分享链接
    public String heperUrl; // 小助手链接

    public String groupId;
    public boolean isOpenAssistant; // 是否开启小助手
    public boolean isOpenAd; // 是否开启广告展示
    public boolean isOpenPk; // 是否开启PK
    public boolean isOpenRatio;

    /**
     * Nested vote and match objects likewise stay null unless filled in.
     */
    public MatchVoteInfo matchVoteInfo;
    public boolean isOpenRedpacket;//是否开启红包按钮
    public boolean isOpenMic; //是否打开开麦按钮
    public List<MatchInfo> matchInfo;
    public List<String> replayStreamUrlList; //回放链接
    public boolean isReplay;
    public String backgroundPicUrl;
    public int type;
    public String miniProgramUrl;
}
