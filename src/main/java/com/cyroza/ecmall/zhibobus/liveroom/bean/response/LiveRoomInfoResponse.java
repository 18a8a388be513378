/*
 * Response for the live room detail call. Its data is a LiveRoomData bundle holding the room,
 * viewer state, audience, ads, counts, badge, tasks and red packet tip. The data field is private,
 * and its setter copies the inherited serverTime into the bundle, so the bundle carries the server
 * time by itself.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 调用直播详情接口时,返回的item
 */
public class LiveRoomInfoResponse extends ZhiboBaseResponse {
    private LiveRoomData data;

    public LiveRoomData getData() {
        return data;
    }

    /**
     * The copy happens only when the setter runs: a serverTime changed on the response later is
     * not seen by the data. A null data is stored without any copy.
     */
    public void setData(LiveRoomData data) {
        this.data = data;
        if (data != null) {
            data.serverTime = serverTime;
        }
    }

    public static class LiveRoomData implements Serializable {
        public LiveRoomInfo liveRoom;
        public boolean isFollow;
        public boolean hasWatchPermission;
        public List<LiveAudience> audienceList;
        public int totalPraiserNum;
        public List<LiveAd> advertisingList;
        public String pkDetail;
        public boolean canExChangeActivity;
        public String goExchangeUrl;
        public int totalWatcherNum;  //观众总数
        public int audienceCount;
        public int totalGiftNum;
        public int pkCount;
        public String userSig;
        public String serverTime;
        public String type; //region/city/bright_feature
        public int liveSiteId; //直播站点id:
        public String giftSchemeUrl;
        public String userId;  //用户Id
        public LiveBadge badgeInfo;
        public List<LiveRoomTaskInfo> taskInfos;
        public RedpacketTipBean redpacket;
        public int showFollowPanelSecond;
        public int commentCount;
    }
}
