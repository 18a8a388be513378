/*
 * Contract for a view that receives a non-null list of live rooms, its non-null page info, and
 * single rooms, plus error text through ErrorMessageView.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZBAnchorLiveResponse;

import java.util.List;

public interface AnchorLiveListView extends ErrorMessageView{

    void showLiveRoomList(@NonNull List<ZBAnchorLiveResponse.LiveRoom> liveRoomList);

    void showPageInfo(@NonNull ZBAnchorLiveResponse.PageInfo pageInfo);

    void showLiveRoom(ZBAnchorLiveResponse.LiveRoom liveRoom);
    
}
