package com.cyroza.rtc.ui;

import com.cyroza.rtc.api.MeetingApi;
import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.api.bean.MeetingResp;
import com.cyroza.smart.net.HttpResult;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.net.RetrofitManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Static helpers around MeetingApi. Each request runs on the io scheduler and its HttpResult is
 * passed to NetCallBack.onSuccess or onFail. Every subscription goes into one shared
 * CompositeDisposable, so dispose() can cancel all pending calls at once.
 */
public class MeetingApiClient {

    /**
     * This set is shared by every request from every caller. It is created on the first request
     * and set back to null by dispose(). Finished requests stay in it until dispose() clears it.
     */
    private static CompositeDisposable disposables;

    /**
     * Results arrive on the Android main thread. The returned Disposable is not handed back, so
     * the only way to cancel is dispose(). Errors before a response reaches onFail carry the
     * throwable's message, which can be null.
     */
    public static void createMeeting(MeetingParams params, final NetCallBack<MeetingResp> back) {
        // Subscribing starts the request at once, before it is added to the set, so a quick
        // response may be delivered before the add.
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .enterAndInvite(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> createMeetingResult(back, result),
                        throwable -> createMeetingError(back, throwable));
        // Create the set lazily, because dispose() leaves it null and the next request must be
        // tracked again.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // A disposed CompositeDisposable disposes anything added to it straight away, so only add
        // while the set is live.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void createMeetingResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void createMeetingError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }


    /**
     * Success depends on HttpResult.isSuccess(), not on the request completing. A response the
     * server marks as failed still goes to onFail with its message. onSuccess receives the result
     * code along with the data.
     */
    private static void dispatchResult(HttpResult<MeetingResp> result,
                                       NetCallBack<MeetingResp> back) {
        if (result.isSuccess()) {
            back.onSuccess(result.getCode(), result.getData());
        } else {
            back.onFail(result.getMsg());
        }
    }

    /**
     * Result is delivered on the main thread.
     */
    public static void joinMeeting(MeetingParams params,
                                   final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .invite(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> joinMeetingResult(back, result),
                        throwable -> joinMeetingError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void joinMeetingResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void joinMeetingError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    /**
     * This call has no observeOn, so both callbacks run on an io scheduler thread. Callers must
     * not touch views from them.
     */
    public static void quitMeeting(MeetingParams params,
                                   final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .busyLine(params).subscribeOn(Schedulers.io()).subscribe(result -> quitMeetingResult(back, result),
                        throwable -> quitMeetingError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void quitMeetingResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void quitMeetingError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    /**
     * Result is delivered on the main thread.
     */
    public static void getMeetingInfo(MeetingParams params, final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .refuse(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> getMeetingInfoResult(back, result),
                        throwable -> getMeetingInfoError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void getMeetingInfoResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void getMeetingInfoError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    /**
     * Result is delivered on the main thread.
     */
    public static void endMeeting(MeetingParams params,
                                  final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .hangUp(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> endMeetingResult(back, result),
                        throwable -> endMeetingError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void endMeetingResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void endMeetingError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    /**
     * Result is delivered on the main thread.
     */
    public static void getMemberList(MeetingParams params,
                                     final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .enterRoom(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> getMemberListResult(back, result),
                        throwable -> getMemberListError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void getMemberListResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void getMemberListError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }


    /**
     * 发送心跳
     */
    public static void sendHeartbeat(MeetingParams params, final NetCallBack back) {
        // Like quitMeeting and cancelInvite, there is no observeOn here, so onSuccess and onFail
        // run on an io scheduler thread, not the main thread. The callback is raw-typed and
        // receives whatever data the response carries.
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .beat(params).subscribeOn(Schedulers.io()).subscribe(result -> sendHeartbeatResult(back, result), throwable -> sendHeartbeatError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void sendHeartbeatResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void sendHeartbeatError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    /**
     * Result is delivered on the main thread.
     */
    public static void kickMember(MeetingParams params,
                                  final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .getUser(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> kickMemberResult(back, result),
                        throwable -> kickMemberError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void kickMemberResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void kickMemberError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    public static void cancelInvite(MeetingParams params,
                                    final NetCallBack<MeetingResp> back) {
        // No observeOn here, so the callbacks run on an io scheduler thread.
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .getSysTime(params).subscribeOn(Schedulers.io()).subscribe(result -> cancelInviteResult(back, result),
                        throwable -> cancelInviteError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void cancelInviteResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void cancelInviteError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    /**
     * Result is delivered on the main thread.
     */
    public static void getRoomStatus(MeetingParams params,
                                     final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .getRingRoom(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> getRoomStatusResult(back, result),
                        throwable -> getRoomStatusError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void getRoomStatusResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void getRoomStatusError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    /**
     * Result is delivered on the main thread.
     */
    public static void updateMeeting(MeetingParams params,
                                     final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .sendGoodsCard(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> updateMeetingResult(back, result),
                        throwable -> updateMeetingError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void updateMeetingResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void updateMeetingError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    /**
     * Result is delivered on the main thread.
     */
    public static void acceptInvite(MeetingParams params,
                                    final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .getGoodsCard(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> acceptInviteResult(back, result),
                        throwable -> acceptInviteError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void acceptInviteResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void acceptInviteError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    /**
     * Result is delivered on the main thread.
     */
    public static void rejectInvite(MeetingParams params,
                                    final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .reportStoreId(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> rejectInviteResult(back, result),
                        throwable -> rejectInviteError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void rejectInviteResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void rejectInviteError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    /**
     * Cancels every request still in flight from any caller, heartbeats included, so their
     * callbacks never run. A second call does nothing, because the set is already null.
     */
    public static void dispose() {
        if (disposables != null) {
            // clear() disposes the tracked requests but leaves the set usable. Nulling it anyway
            // makes the next request build a new one.
            disposables.clear();
            disposables = null;
        }
    }
}
