/*
 * Contract for a view that receives a non-null list of video records and, inherited from
 * ErrorMessageView, an error message string.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZBAnchorVideoResponse;

import java.util.List;

public interface AnchorVideoListView extends ErrorMessageView{

    void showVideoRecords(@NonNull List<ZBAnchorVideoResponse.VideoRecord> videoRecords);
}
