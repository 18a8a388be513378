package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.util.List;

/**
 * The rooms to swipe through from a live room (live/room/getPreLoadList).
 */
public class ZBLiveRoomListRes extends ZhiboBaseResponse {
    private LiveRoomBeanData data;

    public LiveRoomBeanData getData() {
        return data;
    }

    public static class LiveRoomBeanData {
        private List<LiveRoomBeanItem> liveRooms;

        public List<LiveRoomBeanItem> getLiveRooms() {
            return liveRooms;
        }
    }
}
