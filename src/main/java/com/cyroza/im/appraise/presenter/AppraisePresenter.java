/*
 * Fetches appraisal tag data and submits appraisals over Retrofit, handing each result back to an
 * AppraiseView. The constructor obtains the API service and holds the view only through a weak
 * reference, so every callback first checks that the view is still alive before calling it.
 * loadAppraise chooses its request from the current source, loadDefaultAppraise always asks with
 * source "6", and commitAppraise reports a success flag together with the body. All requests run
 * asynchronously through enqueue, and failures or unusable responses reach the view as null or
 * false rather than as exceptions. If the service lookup returned null, each public method returns
 * without doing anything.
 */
package com.cyroza.im.appraise.presenter;

import com.cyroza.im.appraise.api.AppraiseApi;
import com.cyroza.im.appraise.bean.VguAppraiseBase;
import com.cyroza.im.appraise.bean.VguAppraiseTagBean;
import com.cyroza.im.appraise.bean.request.AppraiseDatainfoBase;
import com.cyroza.im.appraise.bean.request.CommitAppraiseRequest;
import com.cyroza.im.appraise.bean.request.GetAppraiseRequest;
import com.cyroza.im.appraise.view.AppraiseView;
import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.frame.mvp.Presenter;
import com.mx.ixtero.MApiEmall;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppraisePresenter extends BasePresenter<AppraiseView> implements Presenter<AppraiseView> {

	/**
	 * Weak, so an in-flight request does not keep a closed screen alive; it can be cleared at any
	 * time, which is why each callback checks get() before using it.
	 */
	private WeakReference<AppraiseView> viewRef2;
	private AppraiseApi apiService;
	/**
	 * Decides which request loadAppraise sends; setSource can replace it before the next load.
	 */
	private String source;

	public AppraisePresenter(AppraiseView view, String source) {
		viewRef2 = new WeakReference<AppraiseView>(view);
		this.source = source;
		apiService = MApiEmall.instance().getServiceV2(AppraiseApi.class);
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void loadAppraise(String videoId) {
		if (apiService == null) {
			return;
		}
		Call<VguAppraiseBase> call = null;
		// Only source "5" sends a request that carries the video id. Any other value, including
		// null, fetches the generic tag list, so with source "3" the videoId argument is ignored.
		if ("5".equals(source)) {
			GetAppraiseRequest request = new GetAppraiseRequest();
			request.videoId = videoId;
			request.source = source;
			call = apiService.getAppraise(request);
		} else {
			call = apiService.getAppraiseTags();
		}
		call.enqueue(new Callback<VguAppraiseBase>() {

			@Override
			public void onResponse(Call<VguAppraiseBase> call, Response<VguAppraiseBase> response) {
				VguAppraiseBase appraiseBase = null;
				// A non-2xx status or an empty body leaves appraiseBase null, and the view
				// receives that null exactly as it would after a network failure.
				if (response.isSuccessful() && response.body() != null) {
					appraiseBase = response.body();
				}
				if (null != appraiseBase) {
					List<VguAppraiseTagBean> appraiseBeans = appraiseBase.appraiseList;
					if (null != appraiseBeans && appraiseBeans.size() > 0) {
					}
				}
				if (viewRef2 != null && viewRef2.get() != null) {
					viewRef2.get().updateAppraiseInfo(appraiseBase);
				}
			}

			@Override
			public void onFailure(Call<VguAppraiseBase> call, Throwable throwable) {
				if (viewRef2 != null && viewRef2.get() != null) {
					viewRef2.get().updateAppraiseInfo(null);
				}
			}
		});
	}


	public void commitAppraise(CommitAppraiseRequest request) {
		if (apiService == null) {
			return;
		}
		apiService.commitAppraise(request).enqueue(new Callback<AppraiseDatainfoBase>() {

			@Override
			public void onResponse(Call<AppraiseDatainfoBase> call, Response<AppraiseDatainfoBase> response) {
				AppraiseDatainfoBase info = null;
				if (response != null) {
					info = response.body();
				}
				// True only when the call came back 2xx with a parsed body; the body is forwarded
				// either way and may be null.
				boolean isSucceed = info != null && response.isSuccessful() ? true : false;
				if (viewRef2 != null && viewRef2.get() != null) {
					viewRef2.get().submitGuideCommentFinish(isSucceed, info);
				}
			}

			@Override
			public void onFailure(Call<AppraiseDatainfoBase> call, Throwable throwable) {
				if (viewRef2 != null && viewRef2.get() != null) {
					viewRef2.get().submitGuideCommentFinish(false, null);
				}
			}
		});
	}

	public void loadDefaultAppraise() {
		if (apiService == null) {
			return;
		}
		GetAppraiseRequest request = new GetAppraiseRequest();
		// Uses the fixed source "6" and an empty video id, independent of the source field and of
		// any video.
		request.source = "6";
		request.videoId = "";
		Call<VguAppraiseBase> call = apiService.getAppraise(request);
		call.enqueue(new Callback<VguAppraiseBase>() {

			@Override
			public void onResponse(Call<VguAppraiseBase> call, Response<VguAppraiseBase> response) {
				VguAppraiseBase appraiseBase = null;
				if (response.isSuccessful() && response.body() != null) {
					appraiseBase = response.body();
				}
				if (null != appraiseBase) {
					List<VguAppraiseTagBean> appraiseBeans = appraiseBase.appraiseList;
					if (null != appraiseBeans && appraiseBeans.size() > 0) {
					}
				}
				if (viewRef2 != null && viewRef2.get() != null) {
					viewRef2.get().updateAppraiseInfo(appraiseBase);
				}
			}

			@Override
			public void onFailure(Call<VguAppraiseBase> call, Throwable throwable) {
				if (viewRef2 != null && viewRef2.get() != null) {
					viewRef2.get().updateAppraiseInfo(null);
				}
			}
		});
	}
}
