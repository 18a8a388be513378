/*
 * Loads the audience list of a live stream for a given type and hands it to the view.
 * loadAudienceList always sends the model a LiveAudienceRequest with fixed arguments 1 and 200
 * plus the type and live id. On success the type is passed back with the result, so the view can
 * tell which list arrived. On failure the server message is toasted and the view is told the load
 * failed.
 */
package com.cyroza.ecmall.zhibobus.liveroom.presenter.impl;

import android.content.Context;

import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveAudienceRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveAudienceList;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.model.LiveRoomModel;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.ecmall.zhibobus.liveroom.view.LiveAudienceView2;
import com.cyroza.mobile.widget.toast.ToastUtils;

public class LiveAudiencePresenterImpl {
	private Context context;
	private LiveAudienceView2 view;
	private LiveRoomModel model;

	public LiveAudiencePresenterImpl(Context context, LiveAudienceView2 view) {
		this.context = context;
		this.view = view;
		this.model = new LiveRoomModelImpl();
	}

	public void loadAudienceList(final int type, String liveId) {
		// The first two arguments are constants, so every call asks for the same slice of the list
		// and only type and liveId vary.
		LiveAudienceRequest request = new LiveAudienceRequest(1, 200, type, liveId);
		model.liveAudienceList(request, new DataLoadCallback<LiveAudienceList>() {
			@Override
			public void loadDataSuccess(LiveAudienceList liveAudienceList) {
				if (view != null) {
					view.showLiveAudienceList(type, liveAudienceList);
				}
			}

			@Override
			public void loadDataFail(String errorCode, String message) {
				// The toast is shown even when no view is attached, because only the view call
				// below is null-guarded.
				ToastUtils.showText(message);
				if (view != null) {
					view.liveAudienceFailed();
				}
			}
		});
	}
}
