/*
 * Holds the parsed answer of a live-room data query: a Data body with one LiveRoomData summary and
 * a list of LiveRoomGoodsData rows, one per item. Every figure is kept as the String it arrived
 * as, so any arithmetic or formatting must parse it first and cope with null or non-numeric text.
 * The classes carry no logic. Fields stay null until their setters run, and getData,
 * getLiveRoomData or getLiveRoomGoodsData return null when the answer lacked that part.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.util.List;

public class ZhuboQueryLiveDataResponse extends ZhiboBaseResponse {
    /**
     * Null until setData runs; readers should check it before reaching into the room or goods
     * data.
     */
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without an outer response; it only groups the room
     * summary with the per-item rows.
     */
    public static class Data {
        private LiveRoomData liveRoomData;
        /**
         * May be null or empty when no items were reported; the setter stores the given list
         * itself, so the caller and this object share it.
         */
        private List<LiveRoomGoodsData> liveRoomGoodsData;

        public void setLiveRoomGoodsData(List<LiveRoomGoodsData> liveRoomGoodsData) {
            this.liveRoomGoodsData = liveRoomGoodsData;
        }

        public List<LiveRoomGoodsData> getLiveRoomGoodsData() {
            return liveRoomGoodsData;
        }

        public void setLiveRoomData(LiveRoomData liveRoomData) {
            this.liveRoomData = liveRoomData;
        }

        public LiveRoomData getLiveRoomData() {
            return liveRoomData;
        }
    }

    /**
     * Per-room totals, all as strings; liveDataTip sits beside the figures as text and is not
     * derived from them here.
     */
    public static class LiveRoomData {
        private String liveWatcheUNum;
        private String liveWatchePNum;
        private String liveAvgWatchTime;
        private String liveGoodsClickPNum;
        private String liveGoodsBuyPNum;
        private String livePraisePNum;
        private String liveOrderNum;
        private String liveOrderAmount;
        private String liveDataTip;

        public void setLiveWatcheUNum(String liveWatcheUNum) {
            this.liveWatcheUNum = liveWatcheUNum;
        }

        public String getLiveWatcheUNum() {
            return liveWatcheUNum;
        }

        public void setLiveWatchePNum(String liveWatchePNum) {
            this.liveWatchePNum = liveWatchePNum;
        }

        public String getLiveWatchePNum() {
            return liveWatchePNum;
        }

        public void setLiveAvgWatchTime(String liveAvgWatchTime) {
            this.liveAvgWatchTime = liveAvgWatchTime;
        }

        public String getLiveAvgWatchTime() {
            return liveAvgWatchTime;
        }

        public void setLiveGoodsClickPNum(String liveGoodsClickPNum) {
            this.liveGoodsClickPNum = liveGoodsClickPNum;
        }

        public String getLiveGoodsClickPNum() {
            return liveGoodsClickPNum;
        }

        public void setLiveGoodsBuyPNum(String liveGoodsBuyPNum) {
            this.liveGoodsBuyPNum = liveGoodsBuyPNum;
        }

        public String getLiveGoodsBuyPNum() {
            return liveGoodsBuyPNum;
        }

        public void setLivePraisePNum(String livePraisePNum) {
            this.livePraisePNum = livePraisePNum;
        }

        public String getLivePraisePNum() {
            return livePraisePNum;
        }

        public void setLiveOrderAmount(String liveOrderAmount) {
            this.liveOrderAmount = liveOrderAmount;
        }

        public String getLiveOrderAmount() {
            return liveOrderAmount;
        }

        public String getLiveOrderNum() {
            return liveOrderNum;
        }

        public void setLiveOrderNum(String liveOrderNum) {
            this.liveOrderNum = liveOrderNum;
        }

        public String getLiveDataTip() {
            return liveDataTip;
        }

        public void setLiveDataTip(String liveDataTip) {
            this.liveDataTip = liveDataTip;
        }
    }

    /**
     * Unlike Data and LiveRoomData this class is not static, so each instance is bound to an
     * enclosing ZhuboQueryLiveDataResponse and cannot be created with a plain new outside it.
     */
    public class LiveRoomGoodsData {
        private String name;
        private String pic;
        /**
         * clickNum, saleNum and saleAmount are text as well; compare or sum them only after
         * parsing.
         */
        private String clickNum;
        private String saleNum;
        private String saleAmount;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic() {
            return pic;
        }

        public void setClickNum(String clickNum) {
            this.clickNum = clickNum;
        }

        public String getClickNum() {
            return clickNum;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public String getSaleNum() {
            return saleNum;
        }

        public void setSaleAmount(String saleAmount) {
            this.saleAmount = saleAmount;
        }

        public String getSaleAmount() {
            return saleAmount;
        }
    }
}
