/*
 * Callback interface a view implements to receive live-room comments, each delivered as a list of
 * message data.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;

import java.util.List;

public interface CommentView {


    void refreshComments(List<CustomMessageData> customMessageDatas);

    void addComments(List<CustomMessageData> customMessageDatas);
}
