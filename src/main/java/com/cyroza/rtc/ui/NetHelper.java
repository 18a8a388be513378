/*
 * Wraps each MeetingApi endpoint in a fire-and-forget request. A public method fetches the service
 * from RetrofitManager and starts the call on an io thread. Most methods then hand the HttpResult
 * to a small per-endpoint result or error method, which forwards it to dispatchResult or straight
 * to onFail; callSwitch and getFeelsList do the same with inline lambdas. Most methods deliver on
 * the main thread, but busyLine, beat and getSysTime do not. Every subscription shares the static
 * disposables set kept by track, untrack and clear, and after clear() the next request starts a
 * new set.
 */
package com.cyroza.rtc.ui;

import com.cyroza.rtc.api.MeetingApi;
import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.api.bean.MeetingResp;
import com.cyroza.rtc.model.BeautyInfo;
import com.cyroza.smart.net.HttpResult;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.net.RetrofitManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Static helpers around MeetingApi. Each request runs on the io scheduler and its HttpResult is
 * passed to NetCallBack.onSuccess or onFail. Every subscription goes into one shared
 * CompositeDisposable, so clear() can cancel all pending calls at once.
 */
public class NetHelper {

    /**
     * This set is shared by every request from every caller. It is created on the first request
     * and set back to null by clear(). Finished requests stay in it until clear() clears it,
     * except heartbeats, which remove themselves once they finish.
     */
    private static CompositeDisposable disposables;

    /**
     * Results arrive on the Android main thread. The returned Disposable is not handed back, so
     * the only way to cancel is clear(). Errors before a response reaches onFail carry the
     * throwable's message, which can be null.
     */
    public static void enterAndInvite(MeetingParams params, final NetCallBack<MeetingResp> back) {
        // subscribe starts the request at once. When this runs on the main thread, the result
        // cannot reach the callback before the add below, because observeOn queues delivery on
        // that same thread.
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .enterAndInvite(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> enterAndInviteResult(back, result),
                        throwable -> enterAndInviteError(back, throwable));
        // Create the set lazily, because clear() leaves it null and the next request must be
        // tracked again.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // Nothing in this class disposes the set itself, since clear() only empties and drops it.
        // So after the lazy creation above, this check always passes.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    /**
     * The raw NetCallBack and HttpResult let this match the subscribe lambda, and dispatchResult
     * is reached through an unchecked conversion. throws Exception matches RxJava's
     * Consumer.accept.
     */
    private static void enterAndInviteResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    /**
     * Transport, HTTP-status and conversion errors all land here as a bare message string, so the
     * caller cannot tell them from a server refusal except by that text.
     */
    private static void enterAndInviteError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }


    /**
     * Success is what HttpResult.isSuccess reports about the body. On success, the second
     * onSuccess argument is always 0. On failure, only getMsg() reaches the caller and the code is
     * dropped.
     */
    private static void dispatchResult(HttpResult<MeetingResp> result,
                                       NetCallBack<MeetingResp> back) {
        if (result.isSuccess()) {
            back.onSuccess(result.getCode(), 0, result.getData());
        } else {
            back.onFail(result.getMsg());
        }
    }

    /**
     * Same flow as enterAndInvite against the invite endpoint: delivery on the main thread,
     * tracked in the shared set, and cancellable only through clear().
     */
    public static void invite(MeetingParams params,
                                   final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .invite(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> inviteResult(back, result),
                        throwable -> inviteError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void inviteResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void inviteError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    public static void busyLine(MeetingParams params,
                                   final NetCallBack<MeetingResp> back) {
        // With no observeOn, onSuccess and onFail run on an io thread, so a callback that touches
        // views has to post to the main thread itself.
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .busyLine(params).subscribeOn(Schedulers.io()).subscribe(result -> busyLineResult(back, result),
                        throwable -> busyLineError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void busyLineResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void busyLineError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    /**
     * Same main-thread flow as invite, on the refuse endpoint.
     */
    public static void refuse(MeetingParams params, final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .refuse(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> refuseResult(back, result),
                        throwable -> refuseError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void refuseResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void refuseError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    /**
     * If clear() runs before the response arrives, this subscription is disposed and neither
     * onSuccess nor onFail runs. A caller waiting on the hang-up result then hears nothing.
     */
    public static void hangUp(MeetingParams params,
                                  final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .hangUp(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> hangUpResult(back, result),
                        throwable -> hangUpError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void hangUpResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void hangUpError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    /**
     * Same main-thread flow as invite, on the enterRoom endpoint.
     */
    public static void enterRoom(MeetingParams params,
                                     final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .enterRoom(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> enterRoomResult(back, result),
                        throwable -> enterRoomError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void enterRoomResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void enterRoomError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }


    /**
     * 发送心跳
     */
    public static void beat(MeetingParams params, final NetCallBack back) {
        // Like busyLine and getSysTime, there is no observeOn here, so onSuccess and onFail
        // run on an io scheduler thread, not the main thread. The callback is raw-typed and
        // receives whatever data the response carries.
        final AtomicReference<Disposable> self = new AtomicReference<>();
        // doFinally runs after the terminal callback, or on dispose, and removes this subscription
        // from the set, so repeated heartbeats do not pile up between calls to clear(). The lambda
        // cannot name the Disposable that subscribe has not yet returned, so it reads it from the
        // AtomicReference when it runs.
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .beat(params).subscribeOn(Schedulers.io()).doFinally(() -> untrack(self.get()))
                .subscribe(result -> beatResult(back, result), throwable -> beatError(back, throwable));
        // Until this runs the reference is null, and a heartbeat that finishes earlier calls
        // untrack(null), which does nothing; the check below covers that case.
        self.set(disposable);
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
            // A lambda observer reports itself disposed once it has terminated. For example, say
            // the response arrives on the io thread after the reference is set but before the add.
            // doFinally then deletes a disposable not yet in the set, which has no effect. The add
            // puts it in, and this check takes it out again.
            if (disposable.isDisposed()) {
                untrack(disposable);
            }
        }
    }

    private static void beatResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void beatError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    public static void getUser(MeetingParams params,
                                  final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .getUser(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> getUserResult(back, result),
                        throwable -> getUserError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void getUserResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void getUserError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    /**
     * No observeOn, so callbacks run on an io thread. Unlike beat's, this subscription stays in
     * the set until clear().
     */
    public static void getSysTime(MeetingParams params,
                                    final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .getSysTime(params).subscribeOn(Schedulers.io()).subscribe(result -> getSysTimeResult(back, result),
                        throwable -> getSysTimeError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void getSysTimeResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void getSysTimeError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    /**
     * Same main-thread flow as invite, on the getRingRoom endpoint.
     */
    public static void getRingRoom(MeetingParams params,
                                     final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .getRingRoom(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> getRingRoomResult(back, result),
                        throwable -> getRingRoomError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void getRingRoomResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void getRingRoomError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    /**
     * Same main-thread flow as invite, on the sendGoodsCard endpoint.
     */
    public static void sendGoodsCard(MeetingParams params,
                                     final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .sendGoodsCard(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> sendGoodsCardResult(back, result),
                        throwable -> sendGoodsCardError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void sendGoodsCardResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void sendGoodsCardError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    public static void getGoodsCard(MeetingParams params,
                                    final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .getGoodsCard(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> getGoodsCardResult(back, result),
                        throwable -> getGoodsCardError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void getGoodsCardResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void getGoodsCardError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    /**
     * Same main-thread flow as invite; the endpoint it calls is reportStoreId.
     */
    public static void reprotStoreId(MeetingParams params,
                                    final NetCallBack<MeetingResp> back) {
        Disposable disposable = RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .reportStoreId(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> reprotStoreIdResult(back, result),
                        throwable -> reprotStoreIdError(back, throwable));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    private static void reprotStoreIdResult(NetCallBack back, HttpResult result) throws Exception {
        dispatchResult(result, back);
    }

    private static void reprotStoreIdError(NetCallBack back, Throwable throwable) throws Exception {
        back.onFail(throwable.getMessage());
    }

    public static void callSwitch(MeetingParams params, final NetCallBack<MeetingResp> back) {
        // The inline lambdas do what the per-endpoint result and error methods do elsewhere:
        // dispatchResult on a response, and onFail with the throwable's message, which may be
        // null, on an error.
        track(RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .callSwitch(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> dispatchResult(result, back), throwable -> back.onFail(throwable.getMessage())));
    }

    /**
     * The beauty effects that can be downloaded. Result is delivered on the main thread.
     */
    public static void getFeelsList(final NetCallBack<List<BeautyInfo>> back) {
        // dispatchResult is typed for MeetingResp, so the same success and failure split is
        // written out here for List<BeautyInfo>.
        track(RetrofitManager.getInstance()
                .getService(MeetingApi.class)
                .getFeelsList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        back.onSuccess(result.getCode(), 0, result.getData());
                    } else {
                        back.onFail(result.getMsg());
                    }
                }, throwable -> back.onFail(throwable.getMessage())));
    }

    /**
     * Reads the field once into a local, so a clear() on another thread that nulls the field
     * between the check and the call cannot cause a NullPointerException. delete removes without
     * disposing and returns false when the disposable is absent, as it is once the set has been
     * replaced.
     */
    private static void untrack(Disposable disposable) {
        CompositeDisposable set = disposables;
        if (set != null && disposable != null) {
            set.delete(disposable);
        }
    }

    /**
     * The same lazy creation as the inline blocks, without their isDisposed check. Because nothing
     * here disposes the set, the add behaves the same.
     */
    private static void track(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * CompositeDisposable.clear disposes every tracked subscription, which cancels requests still
     * in flight so that none of their callbacks run, and then the field is dropped. The next
     * request creates a fresh set.
     */
    public static void clear() {
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }
}
