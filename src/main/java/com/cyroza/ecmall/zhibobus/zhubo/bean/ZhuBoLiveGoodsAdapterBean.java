/*
 * Pairs one goods entry with the whole live data response and a view type for an adapter row.
 */
package com.cyroza.ecmall.zhibobus.zhubo.bean;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboQueryLiveDataResponse;

public class ZhuBoLiveGoodsAdapterBean {

    public ZhuboQueryLiveDataResponse.LiveRoomGoodsData goodsData;
    public ZhuboQueryLiveDataResponse liveRoomInfoResponse;

    public int viewType;
}
