/*
 * Contract with two callbacks that take lists of CustomMessageData: one adds comments, the other
 * refreshes the shown ones.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;

import java.util.List;

public interface CommentListView {

    void addComments(List<CustomMessageData> customMessageData);

    void refreshComments(List<CustomMessageData> msgList);
}
