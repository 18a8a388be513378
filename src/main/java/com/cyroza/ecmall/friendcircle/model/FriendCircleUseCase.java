/*
 * Wraps the friend-circle backend calls and the AMap location searches behind callback-style
 * methods. Most methods get a Retrofit service, enqueue one request, and pass the outcome on to a
 * ResultSubscriber: success goes to onSuccess, a server error code and message go to onError, and
 * a transport exception goes to onFailure. Some of them also put their Call in the shared calls
 * list, which onOpen creates and onClose walks to cancel requests. onOpen therefore has to run
 * before any method that registers a call. A few methods reshape the response before passing it
 * on: dynamics go through FriendDynamicConverter, and label beans are copied into
 * CircleFriendLabel.
 */
package com.cyroza.ecmall.friendcircle.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.com.cyroza.dalmevan.api.Callback;
import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cyroza.common.bean.UpLoadPicEntity;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.upload.UploadApi;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.homepage.bean.FriendCirclePermissionBean;
import com.cyroza.ecmall.friendcircle.model.api.FriendCircleService;
import com.cyroza.ecmall.friendcircle.model.bean.CheckSensitiveWordsRequestBean;
import com.cyroza.ecmall.friendcircle.model.bean.CheckSensitiveWordsResultBean;
import com.cyroza.ecmall.friendcircle.model.bean.CircleFriendLabel;
import com.cyroza.ecmall.friendcircle.model.bean.DynamicCollect;
import com.cyroza.ecmall.friendcircle.model.bean.FriendDynamicMainListBean;
import com.cyroza.ecmall.friendcircle.model.bean.FriendLabelBean;
import com.cyroza.ecmall.friendcircle.model.bean.FriendLabelCreateBean;
import com.cyroza.ecmall.friendcircle.model.bean.FriendLabelResultBean;
import com.cyroza.ecmall.friendcircle.model.bean.FriendLabelUpdateBean;
import com.cyroza.ecmall.friendcircle.model.bean.FriendMynamicBackgroudImage;
import com.cyroza.ecmall.friendcircle.model.bean.FriendMynamicDetailBean;
import com.cyroza.ecmall.friendcircle.model.bean.ReplyBean;
import com.cyroza.ecmall.friendcircle.model.bean.SendDynamicRequestBean;
import com.cyroza.ecmall.friendcircle.model.bean.SendFriendDynamicBackgroundImageRequestBean;
import com.cyroza.ecmall.friendcircle.model.bean.response.CategoryListResponse;
import com.cyroza.ecmall.friendcircle.model.bean.response.DynamicLockBody;
import com.cyroza.ecmall.friendcircle.model.bean.response.DynamicPraiseRequestBean;
import com.cyroza.ecmall.friendcircle.model.bean.response.DynamicReplayRequestBean;
import com.cyroza.ecmall.friendcircle.model.bean.response.DynamicReplaySomeOneRequestBean;
import com.cyroza.ecmall.friendcircle.model.bean.response.LocationCreateRequest;
import com.cyroza.ecmall.friendcircle.model.bean.response.LocationListResponse;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.DynamicDBBean;
import com.cyroza.ecmall.friendcircle.utils.DynamicDbHelper;
import com.cyroza.ecmall.friendcircle.utils.FriendDynamicConverter;
import com.cyroza.ecmall.friendcircle.utils.LocationItemConverter;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.model.UseCase;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MBean;
import com.mx.ixtero.MCallback;
import com.mx.pelrivio.request.FriendsApi;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FriendCircleUseCase extends UseCase {

    /**
     * Holds the requests that onClose cancels. Only the background-image, user-dynamics, detail,
     * authorization and collection methods add to it. Until onOpen assigns it, the list is null,
     * so those methods would throw a NullPointerException at calls.add.
     */
    List<Call> calls;

    public List<Call> getCalls() {
        return calls;
    }

    /**
     * Replaces the list that later registrations go to and that onClose iterates, so calls held in
     * the previous list are no longer cancelled from here.
     */
    public void setCalls(List<Call> calls) {
        this.calls = calls;
    }

    @Override
    protected void onOpen() {
        // Each open starts a new empty LinkedList, which drops any calls registered during an
        // earlier open cycle.
        calls = new LinkedList<Call>();
    }

    @Override
    protected void onClose() {
        // Every registering method enqueues its call before adding it. Retrofit marks an enqueued
        // call as executed, so the isExecuted check passes for the calls collected here.
        for (Call call : calls) {
            if (call.isExecuted()) {
                call.cancel();
            }
        }
    }

    public void uploadFile(File file, @NonNull final ResultSubscriber<String> subscriber) {
        MApi.instance().getUpLoadPicService(UploadApi.class).uploadImage(RequestBody.create(MediaType.parse("image/*"),
                file))
                .enqueue(new Callback<UpLoadPicEntity>() {
                    @Override
                    public void onResponse(Response<UpLoadPicEntity> response, Retrofit retrofit) {
                        // Both rejection paths report code 404 with "upload failed". From onError
                        // alone the subscriber cannot tell an HTTP failure from a rejected upload.
                        if (response.isSuccessful() && response.body() != null) {
                            // All four checks must hold before data is used. For example,
                            // isSuccess true, code 0 and data ["a","b"] gives onSuccess("a"). The
                            // same body with an empty data list, or with code 1, goes to the 404
                            // error path instead.
                            if (response.body().isSuccess() && response.body().getCode() == 0 && response.body().getData() != null && response.body().getData().size() > 0) {
                                subscriber.onSuccess(response.body().getData().get(0));
                            } else {
                                subscriber.onError(404, "upload failed");
                            }
                        } else {
                            subscriber.onError(404, "upload failed");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A transport exception such as a lost connection is passed to onFailure
                        // unchanged, so it stays separate from the 404 rejection path.
                        subscriber.onFailure(t);
                    }
                });
    }

    /**
     * 设置朋友圈自定义封面
     */
    public void putFriendDynamicBackgroudImage(@NonNull final ResultSubscriber<MBean> subscriber,
                                               SendFriendDynamicBackgroundImageRequestBean requestBean) {
        // Sends the cover request bean through the V2 friend-circle service. The reply is a plain
        // MBean, passed on without inspection.
        Call<MBean> sendFriendDynamicBackgroundImageCall = MApi.instance().getServiceV2(FriendCircleService.class).sendFriendDynamicBackgroundImage(requestBean);
        sendFriendDynamicBackgroundImageCall.enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String msg, Call<MBean> call) {
                subscriber.onError(code, msg);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }
        });
        // Registered after enqueue so that onClose can cancel this request if the use case closes
        // before the server replies.
        calls.add(sendFriendDynamicBackgroundImageCall);
    }

    /**
     * 获取朋友圈自定义封面
     */
    public void getFriendDynamicBackgroudImage(@NonNull final ResultSubscriber<FriendMynamicBackgroudImage> subscriber,
                                               long userId) {
        // userId chooses whose cover image is fetched. The response bean goes to the subscriber
        // unconverted.
        Call<FriendMynamicBackgroudImage> getFriendDynamicBackgroudImageCall = MApi.instance().getServiceV2(FriendCircleService.class).getFriendDynamicBackgroudImage(userId);
        getFriendDynamicBackgroudImageCall.enqueue(new MCallback<FriendMynamicBackgroudImage>() {

            @Override
            protected void onSuccess(Response<FriendMynamicBackgroudImage> response, Call<FriendMynamicBackgroudImage> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String msg, Call<FriendMynamicBackgroudImage> call) {
                subscriber.onError(code, msg);
            }

            @Override
            public void onFailure(Call<FriendMynamicBackgroudImage> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }
        });
        // Registered like the cover upload, so closing the use case cancels this request too.
        calls.add(getFriendDynamicBackgroudImageCall);
    }

    /**
     * 获取朋友圈列表主数据
     */
    public void getFriendMynamicMainList(@NonNull final ResultSubscriber<FriendDynamicMainListBean> subscriber,
                                         long userId, int requestNextPage) {
        // userId and requestNextPage go to the service as given, so this method does no paging
        // bookkeeping. Unlike getUserDynamics, it delivers the raw FriendDynamicMainListBean and
        // does not register the call.
        Call<FriendDynamicMainListBean> getFriendMynamicMainListCall = MApi.instance().getServiceV2(FriendCircleService.class).getFriendMynamicMainList(userId, requestNextPage);
        getFriendMynamicMainListCall.enqueue(new MCallback<FriendDynamicMainListBean>() {

            @Override
            protected void onSuccess(Response<FriendDynamicMainListBean> response, Call<FriendDynamicMainListBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String msg, Call<FriendDynamicMainListBean> call) {
                subscriber.onError(code, msg);
            }

            @Override
            public void onFailure(Call<FriendDynamicMainListBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }
        });
    }

    /**
     * Posts the request bean and delivers the FriendMynamicDetailBean from the response body. The
     * call is not registered in calls.
     */
    public void sendDynamicNew(SendDynamicRequestBean bean,
                               @NonNull final ResultSubscriber<FriendMynamicDetailBean> subscriber) {
        Call<FriendMynamicDetailBean> friendDynamicCall = MApi.instance().getServiceV2(FriendCircleService.class).sendDynamic(bean);
        friendDynamicCall.enqueue(new MCallback<FriendMynamicDetailBean>() {
            @Override
            protected void onSuccess(Response<FriendMynamicDetailBean> response, Call<FriendMynamicDetailBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String msg, Call<FriendMynamicDetailBean> call) {
                subscriber.onError(code, msg);
            }

            @Override
            public void onFailure(Call<FriendMynamicDetailBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }
        });
    }


    /**
     * 删除自己的朋友圈动态接口
     */
    public void deleteDynamic(long id, @NonNull final ResultSubscriber<MBean> subscriber) {
        // Takes the dynamic id as a long. The praise methods below take a String id.
        Call<MBean> deleteDynamicCall = MApi.instance().getServiceV2(FriendCircleService.class).deleteMyDynamic(id);
        deleteDynamicCall.enqueue(new MCallback<MBean>() {

            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String msg, Call<MBean> call) {
                subscriber.onError(code, msg);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }
        });
    }

    /**
     * 点赞朋友圈动态接口
     */
    public void praiseDynamic(String id, DynamicPraiseRequestBean requestBean, @NonNull final ResultSubscriber<MBean> subscriber) {
        // The String id and the praise request bean go to praiseDynamic together. The response
        // MBean is forwarded as is.
        Call<MBean> deleteDynamicCall = MApi.instance().getServiceV2(FriendCircleService.class).praiseDynamic(id, requestBean);
        deleteDynamicCall.enqueue(new MCallback<MBean>() {

            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String msg, Call<MBean> call) {
                subscriber.onError(code, msg);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }
        });
    }

    /**
     * 取消点赞朋友圈动态接口
     */
    public void delPraiseDynamic(String id, @NonNull final ResultSubscriber<MBean> subscriber) {
        // Removing a praise sends only the id; no request bean is built.
        Call<MBean> delPraiseCall = MApi.instance().getServiceV2(FriendCircleService.class).delPraiseDynamic(id);
        delPraiseCall.enqueue(new MCallback<MBean>() {

            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String msg, Call<MBean> call) {
                subscriber.onError(code, msg);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }
        });
    }

    /**
     * 回复动态，可回复给第三人
     */
    public void replaySomeOneDynamic(DynamicReplaySomeOneRequestBean requestBean, @NonNull final ResultSubscriber<ReplyBean> subscriber) {
        // The request bean goes straight to replaySomeOneDynamic. The resulting ReplyBean reaches
        // the subscriber with no conversion.
        Call<ReplyBean> replaySomeoneCall = MApi.instance().getServiceV2(FriendCircleService.class).replaySomeOneDynamic(requestBean);
        replaySomeoneCall.enqueue(new MCallback<ReplyBean>() {

            @Override
            protected void onSuccess(Response<ReplyBean> response, Call<ReplyBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String msg, Call<ReplyBean> call) {
                subscriber.onError(code, msg);
            }

            @Override
            public void onFailure(Call<ReplyBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }
        });
    }

    /**
     * 回复动态
     */
    public void replayDynamic(DynamicReplayRequestBean requestBean, @NonNull final ResultSubscriber<ReplyBean> subscriber) {
        // Same flow as replaySomeOneDynamic, but it uses DynamicReplayRequestBean and the
        // replayDynamic endpoint. Both deliver a ReplyBean.
        Call<ReplyBean> replayCall = MApi.instance().getServiceV2(FriendCircleService.class).replayDynamic(requestBean);
        replayCall.enqueue(new MCallback<ReplyBean>() {

            @Override
            protected void onSuccess(Response<ReplyBean> response, Call<ReplyBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String msg, Call<ReplyBean> call) {
                subscriber.onError(code, msg);
            }

            @Override
            public void onFailure(Call<ReplyBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }
        });
    }

    /**
     * Sends userId, page and lastId to the user-dynamics endpoint. The subscriber receives rows
     * already turned into DynamicDBBean objects, not the raw list bean.
     */
    public void getUserDynamics(@NonNull final ResultSubscriber<List<DynamicDBBean>> subscriber, long userId, int page, long lastId) {
        Call<FriendDynamicMainListBean> call = MApi.instance().getServiceV2(FriendCircleService.class).getUserDynamicById(userId, page, lastId);
        call.enqueue(new MCallback<FriendDynamicMainListBean>() {
            @Override
            protected void onSuccess(Response<FriendDynamicMainListBean> response, Call<FriendDynamicMainListBean> call) {
                // Conversion happens inside the success callback, so the subscriber's onSuccess
                // gets the converted list, never the FriendDynamicMainListBean.
                List<DynamicDBBean> dynamicDBBeans = FriendDynamicConverter.convertMainListBean(response.body());
                subscriber.onSuccess(dynamicDBBeans);
            }

            @Override
            protected void onError(int code, String msg, Call<FriendDynamicMainListBean> call) {
                subscriber.onError(code, msg);
            }

            @Override
            public void onFailure(Call<FriendDynamicMainListBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }
        });
        // Registered so that onClose can cancel a page load that is still pending.
        calls.add(call);

    }

    /**
     * Fetches one dynamic by its long id and delivers it as a single DynamicDBBean.
     */
    public void getDynamicDetail(@NonNull final ResultSubscriber<DynamicDBBean> subscriber, long id) {
        Call<FriendMynamicDetailBean> call = MApi.instance().getServiceV2(FriendCircleService.class).getDynamicDetail(id);
        call.enqueue(new MCallback<FriendMynamicDetailBean>() {
            @Override
            protected void onSuccess(Response<FriendMynamicDetailBean> response, Call<FriendMynamicDetailBean> call) {
                // convertDetailBean turns the detail response into the same DynamicDBBean type
                // that getUserDynamics returns for list rows.
                DynamicDBBean bean = FriendDynamicConverter.convertDetailBean(response.body());
                subscriber.onSuccess(bean);
            }

            @Override
            protected void onError(int code, String msg, Call<FriendMynamicDetailBean> call) {
                subscriber.onError(code, msg);
            }

            @Override
            public void onFailure(Call<FriendMynamicDetailBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }
        });

        // Registered in calls like the user-dynamics request, so closing cancels a pending detail
        // load.
        calls.add(call);

    }

    /**
     * 设置动态的锁定状态
     */
    public void setDynamicDetailAuthorization(@NonNull final ResultSubscriber<MBean> subscriber, String id, int isLocked) {
        // The request body is built here from the id and isLocked arguments, so callers do not
        // build DynamicLockBody themselves. isLocked is sent unchanged as an int.
        FriendCircleService service = MApi.instance().getServiceV2(FriendCircleService.class);
        DynamicLockBody body = new DynamicLockBody();
        body.setId(id);
        body.setIsLocked(isLocked);
        Call<MBean> call = service.setDynamicAuthorization(body);
        call.enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String msg, Call<MBean> call) {
                subscriber.onError(code, msg);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }
        });
        // Registered in calls like the other cancellable requests.
        calls.add(call);

    }

    /**
     * 收藏朋友圈
     */
    public void collectionFriendCircle(DynamicCollect body) {
        // Takes no subscriber. The outcome is shown directly as a toast: fixed text on success,
        // the server message on an error code, and a string resource on a transport failure, after
        // the stack trace is printed.
        Call<MBean> call = MApi.instance().getServiceV2(FriendCircleService.class).collectionFriendCircle(body);
        call.enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                ToastUtils.showText("收藏成功");
            }

            @Override
            protected void onError(int code, String msg, Call<MBean> call) {
                ToastUtils.showText(msg);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.showResource(R.string.comm_network_unavaliable_hint);
            }
        });
        // Registered so that onClose can cancel a pending collection request. A cancelled request
        // then shows no success toast.
        calls.add(call);
    }

    /**
     * 删除动态回复接口
     */
    public void delReplyDynamic(long id, @NonNull final ResultSubscriber<MBean> subscriber) {
        // Deletes a reply by its long id and forwards the MBean. This request is not registered in
        // calls.
        Call<MBean> call = MApi.instance().getServiceV2(FriendCircleService.class).delReplyDynamic(id);
        call.enqueue(new MCallback<MBean>() {

            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String msg, Call<MBean> call) {
                subscriber.onError(code, msg);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }
        });

    }

    private void initDataFromDB(String userId) {
        DynamicDbHelper.getInstance().loadAllDynamics(userId, new ResultSubscriber<List<DynamicDBBean>>() {
            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(List<DynamicDBBean> response) {

            }
        });
    }

    /**
     * 搜索位置列表
     */
    public void searchLocation(Context context, String keyword, int currPage, int pageSize, String cityCode, @NonNull final ResultSubscriber<List<LocationItemBean>> subscriber) {
        // The query carries the keyword, the page number, the page size and the city code.
        // setCityLimit(true) keeps results inside the city given by cityCode.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
        query.setPageNum(currPage);
        query.setPageSize(pageSize);
        query.setCityLimit(true);
        // The Context given here is what PoiSearch is built with. Each call creates a new search
        // object, so separate searches do not share state.
        PoiSearch poiSearch = new PoiSearch(context, query);
        Log.d("SendDynamic", "keyword = " + keyword);
        // The listener is attached before searchPOIAsyn starts, so the asynchronous result has a
        // receiver when it arrives.
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Only AMapException.CODE_AMAP_SUCCESS counts as success. In that case the POI
                // list of the page goes through LocationItemConverter into LocationItemBean
                // objects.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    subscriber.onSuccess(LocationItemConverter.toLocationItemBeans(poiResult.getPois()));
                    Log.d("SendDynamic", "poiResult.getPois() = " + poiResult.getPois());
                } else {
                    // Any other result code is passed as the error code with the fixed message
                    // "search failed", so callers can still tell AMap codes apart.
                    subscriber.onError(i, "search failed");
                }
            }

            // Only page results from onPoiSearched are forwarded; this per-item callback does
            // nothing.
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // Returns at once; the subscriber is notified later from the listener above.
        poiSearch.searchPOIAsyn();
    }

    /**
     * 请求动态分类列表
     */
    public void requestCategory(final ResultSubscriber<CategoryListResponse> result) {
        // Takes no arguments and does not register the call. The CategoryListResponse is forwarded
        // to result unchanged.
        MApi.instance().getServiceV2(FriendCircleService.class).getCategoryList().enqueue(new MCallback<CategoryListResponse>() {

            @Override
            protected void onSuccess(Response<CategoryListResponse> response, Call<CategoryListResponse> call) {
                result.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String msg, Call<CategoryListResponse> call) {
                result.onError(code, msg);
            }

            @Override
            public void onFailure(Call<CategoryListResponse> call, Throwable throwable) {
                result.onFailure(throwable);
            }
        });
    }

    /**
     * 获取地址列表
     */
    public void requestLocations(String keyword, double latitude, double longitude,
                                 String cityCode, int page, int pageSize, final ResultSubscriber<LocationListResponse> result) {
        // The user id is read from CommonConfig each time the method runs, not taken from the
        // caller. It is sent as a String together with the keyword, the coordinates, the city code
        // and the paging values.
        String userId = CommonConfig.getUserId();
        // latitude and longitude are sent as given, with no range check, next to cityCode, page
        // and pageSize.
        MApi.instance().getServiceV2(FriendCircleService.class).getLocationList(userId, keyword,
                latitude, longitude,
                cityCode, page, pageSize).enqueue(new MCallback<LocationListResponse>() {

            @Override
            protected void onSuccess(Response<LocationListResponse> response, Call<LocationListResponse> call) {
                result.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String msg, Call<LocationListResponse> call) {
                result.onError(code, msg);
            }

            @Override
            public void onFailure(Call<LocationListResponse> call, Throwable throwable) {
                result.onFailure(throwable);
            }
        });
    }

    /**
     * 新增 用户动态地址
     */
    public void createLocation(LocationCreateRequest request, final ResultSubscriber<MBean> result) {
        // Posts the LocationCreateRequest and forwards the MBean reply. It is not registered in
        // calls.
        MApi.instance().getServiceV2(FriendCircleService.class).createLocation(request).enqueue(new
                MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                result.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String msg, Call<MBean> call) {
                result.onError(code, msg);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable throwable) {
                result.onFailure(throwable);
            }
        });
    }

    /**
     * 请求城市列表
     */
    public void queryDistrict(Context context, DistrictItem districtItem,
                              DistrictSearch.OnDistrictSearchListener listener
    ) {
        // The caller supplies the listener, so district results go straight to it and not through
        // a ResultSubscriber.
        DistrictSearch districtSearch = new DistrictSearch(context);
        districtSearch.setOnDistrictSearchListener(listener);
        DistrictSearchQuery query = new DistrictSearchQuery();
        // Only the district item's name is used as the search keyword. Its other fields are
        // ignored.
        query.setKeywords(districtItem.getName());
        // showChild asks AMap to include the sub-districts of the match in the result, which is
        // how a list of child areas is obtained.
        query.setShowChild(true);
        districtSearch.setQuery(query);
        // Starts the search asynchronously. The listener was set earlier, so it is in place before
        // any result can come back.
        districtSearch.searchDistrictAsyn();
    }

    public void blockFriendCircle(FriendCirclePermissionBean blockBean,
                                  @NonNull final ResultSubscriber<MBean> subscriber) {
        // Sends the permission bean as the request body and forwards the MBean reply.
        Call<MBean> blockFrindCircle = MApi.instance().getServiceV2(FriendCircleService.class).BlockFrindCircle(blockBean);
        blockFrindCircle.enqueue(new MCallback<MBean>() {
            @Override
            public void onFailure(Call<MBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }

            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String msg, Call<MBean> call) {
                subscriber.onError(code, msg);
            }
        });
    }


    /**
     * 取消 屏蔽谁 的看谁的
     */
    public void cancleBlockFriendCircle(long receiveid,long mechanismId,int viewtype,
                                  @NonNull final ResultSubscriber<MBean> subscriber) {
        // receiveid, mechanismId and viewtype are passed unchanged as separate parameters, with no
        // request body, unlike blockFriendCircle.
        Call<MBean> blockFrindCircle = MApi.instance().getServiceV2(FriendCircleService.class).CancleBlockFrindCircle(receiveid,mechanismId,viewtype);
        blockFrindCircle.enqueue(new MCallback<MBean>() {
            @Override
            public void onFailure(Call<MBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }

            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String msg, Call<MBean> call) {
                subscriber.onError(code, msg);
            }
        });
    }

    /**
     * 创建标签
     */
    public void createFriendTag(FriendLabelCreateBean body, final ResultSubscriber<CircleFriendLabel> resultSubscriber) {
        // Label requests get their service from FriendsApi.getService, not from the V2 service the
        // other methods use.
        FriendCircleService service = FriendsApi.getService(FriendCircleService.class);
        String userId = CommonConfig.getUserId();
        // An empty user id becomes "0" before Long.parseLong. For example, "" gives 0 and "12345"
        // gives 12345. A non-numeric id would throw NumberFormatException right here, before
        // anything is enqueued.
        Call<FriendLabelResultBean> call = service.createFriendLabel(Long.parseLong(TextUtils.isEmpty(userId) ? "0" : userId), body);
        call.enqueue(new MCallback<FriendLabelResultBean>() {
            @Override
            protected void onSuccess(Response<FriendLabelResultBean> response, Call<FriendLabelResultBean> call) {
                // The create response wraps the label in getData(). Its id, friends, quantity and
                // name are copied into a new CircleFriendLabel, which is what the subscriber
                // receives.
                FriendLabelBean bean = response.body().getData();
                CircleFriendLabel friendLabel = new CircleFriendLabel();
                friendLabel.setId(bean.getId());
                friendLabel.setFriends(bean.getFriends());
                friendLabel.setQuantity(bean.getQuantity());
                friendLabel.setName(bean.getName());
                resultSubscriber.onSuccess(friendLabel);
            }

            @Override
            protected void onError(int code, String msg, Call<FriendLabelResultBean> call) {
                resultSubscriber.onError(code, msg);
            }

            @Override
            public void onFailure(Call<FriendLabelResultBean> call, Throwable throwable) {
                resultSubscriber.onFailure(throwable);
            }
        });
    }

    /**
     * 修改标签
     */
    public void updateFriendLabel(FriendLabelUpdateBean body, long id, final ResultSubscriber<CircleFriendLabel> resultSubscriber) {
        FriendCircleService service = FriendsApi.getService(FriendCircleService.class);
        String userId = CommonConfig.getUserId();
        // The user id becomes a long by the same empty-to-"0" rule as in createFriendTag. The
        // label id and the update body go with it.
        Call<FriendLabelBean> call = service.updateFriendLabel(Long.parseLong(TextUtils.isEmpty(userId) ? "0" : userId), id, body);
        call.enqueue(new MCallback<FriendLabelBean>() {
            @Override
            protected void onSuccess(Response<FriendLabelBean> response, Call<FriendLabelBean> call) {
                // Unlike createFriendTag, the update response body is itself the FriendLabelBean,
                // with no data wrapper. The same four fields are copied into CircleFriendLabel.
                FriendLabelBean bean = response.body();
                CircleFriendLabel friendLabel = new CircleFriendLabel();
                friendLabel.setId(bean.getId());
                friendLabel.setFriends(bean.getFriends());
                friendLabel.setQuantity(bean.getQuantity());
                friendLabel.setName(bean.getName());
                resultSubscriber.onSuccess(friendLabel);
            }

            @Override
            protected void onError(int code, String msg, Call<FriendLabelBean> call) {
                resultSubscriber.onError(code, msg);
            }

            @Override
            public void onFailure(Call<FriendLabelBean> call, Throwable throwable) {
                resultSubscriber.onFailure(throwable);
            }
        });
    }

    /**
     * 校验敏感字
     */
    public void checkSensitiveWords(CheckSensitiveWordsRequestBean checkSensitiveWordsRequestBean,
                                    @NonNull final ResultSubscriber<CheckSensitiveWordsResultBean> subscriber) {
        // Sends the text-check request bean. The CheckSensitiveWordsResultBean is forwarded
        // without interpretation, so deciding what to do with flagged words is left to the
        // subscriber.
        Call<CheckSensitiveWordsResultBean> call = MApi.instance().getServiceV2(FriendCircleService.class).checkSensitiveWords(checkSensitiveWordsRequestBean);
        call.enqueue(new MCallback<CheckSensitiveWordsResultBean>() {
            @Override
            public void onFailure(Call<CheckSensitiveWordsResultBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }

            @Override
            protected void onSuccess(Response<CheckSensitiveWordsResultBean> response, Call<CheckSensitiveWordsResultBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String msg, Call<CheckSensitiveWordsResultBean> call) {
                subscriber.onError(code, msg);
            }
        });

    }
}
