/*
 * Fetches a room's comments whenever the playback or live status changes, and pushes them into the
 * comment list view. Each onStatusChanged call builds a CommentsRequest and hands it to this
 * presenter's own LiveRoomModelImpl. In the callback, playback results replace the list and live
 * results are appended. A failed load does nothing.
 */
package com.cyroza.ecmall.zhibobus.liveroom.presenter.impl;

import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.CommentsRequest;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.StatusCallback;
import com.cyroza.ecmall.zhibobus.liveroom.view.CommentListView;

import java.util.List;

public class CommentPresenterImpl implements StatusCallback {
	private CommentListView view;
	private LiveRoomModelImpl model;

	public CommentPresenterImpl(CommentListView view) {
		this.view = view;
		model = new LiveRoomModelImpl();
	}

	@Override
	public void onStatusChanged(String objectId, final boolean isPlayback, final int currentPosition) {
		// The type argument is 1 for playback and 0 for live. The same flag later chooses between
		// refresh and append in the callback.
		CommentsRequest request = new CommentsRequest(
				objectId, isPlayback ? 1 : 0);

		if (isPlayback) {
			// Only playback requests carry a start time. For example, isPlayback true at position
			// 90 sends startTime 90, while a live request leaves startTime as the constructor set
			// it.
			request.startTime = currentPosition;
		}

		model.getCommentsInfo(request, new DataLoadCallback<List<CustomMessageData>>() {
			@Override
			public void loadDataSuccess(List<CustomMessageData> customMessageDatas) {
				if (view != null) {
					if (isPlayback) {
						view.refreshComments(customMessageDatas);
					} else {
						view.addComments(customMessageDatas);
					}
				}
			}

			@Override
			public void loadDataFail(String errorCode, String message) {
			}
		});
	}
}
