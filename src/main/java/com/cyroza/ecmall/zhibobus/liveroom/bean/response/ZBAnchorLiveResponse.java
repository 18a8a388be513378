/*
 * Page of an anchor's past live rooms: a PageInfo with page number, page size and totals, and a
 * list of LiveRoom entries. Each LiveRoom carries display fields, counts, a stream url, dates and
 * links, plus a list of RoomGoods that hold only a picture and a name. The nested classes are
 * static, so they can be created without an outer instance.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.util.List;

/**
 * 获取主播详情下的往期直播列表返回数据
 */

public class ZBAnchorLiveResponse {

    public PageInfo pageInfo; //分页信息
    public List<LiveRoom> liveRooms; //往期直播List


    public static class PageInfo {
        public int pageNumber; //当前页
        public int pageSize; //当前页显示条数
        public int totalPage; //总页数
        public int total; //总条数
    }

    public static class LiveRoom {
        public int id; //liveRoomID
        public String title; //直播间描述
        public String score; //直播间热度
        public String livePicUrl; //直播带图
        public String totalWatchePNum; //观看直播人数
        public int liveState; //直播状态
        public String pusherFaceUrl; //主播头像
        public String pusherName; //主播名称
        public String pusherGomeId; //主播GomeID
        public int roomGoodsBagNum; //商品数量
        public List<RoomGoods> roomGoodsList; //商品列表
        public String m3u8PullUrl;
        public String miniProgramUrl; //小程序进入链接
        public String planStartDate; //预计开播时间
        public String planEndDate; // 预计结束时间
        public String appFinalUrl; //分享链接

        public static class RoomGoods {
            public String pic;
            public String name;
        }
    }
}
