/*
 * Wraps three coupon-service calls (use a gift card, cancel a gift card, query gift card info) as
 * RxJava chains that run the request on the IO scheduler and deliver the outcome on the Android
 * main thread. Every event goes to the single listener set through setCouponObserver. Each call
 * tags its disposable, its errors and its finish event with its own string, so one listener can
 * tell the three calls apart. The listener must be set before a call starts, because each callback
 * is skipped while it is null. All three methods share this structure and differ only in the API
 * method, the success callback and the tag.
 */
package cn.cyroza.staff.buss.createorder.coupon.model;

import cn.cyroza.staff.buss.base.callback.ApiObserver;
import cn.cyroza.staff.buss.base.exception.NetException;
import cn.cyroza.staff.buss.createorder.coupon.api.CouponApi;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.CancelUseGiftCardRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.QueryGiftCardInfoRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.UseGiftCardRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.response.QueryGiftCardInfoResponse;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class UseGiftCardModel {


    /**
     * Single receiver for all three calls; it is read again at each callback, so replacing or
     * clearing it mid-request changes who gets the remaining events of that request.
     */
    private IUseGiftCardObserver mUseGiftCardObserver;

    /**
     * Service proxy created once from the shared HttpApi instance and reused by every call.
     */
    private CouponApi mCouponApi;

    /**
     * Tag that accompanies the disposable, errors and finish event of useGiftCard so the listener
     * can route them.
     */
    private static final String TAG_USE_GIFT_CARD = "useGiftCard";

    private static final String TAG_CANCEL_USE_GIFT_CARD = "cancelUseGiftCard";

    /**
     * Tag for queryGiftCardInfo; unlike the other two it is written in snake case, so a listener
     * comparing tags must match this exact string.
     */
    private static final String QUERY_GIFT_CARD_INFO = "query_gift_card_info";
    private static final String BIND_PHONE_NUM = "bind_phone_num";

    public UseGiftCardModel() {
        mCouponApi = HttpApi.getInstance().create(CouponApi.class);
    }

    /**
     * Replaces any earlier listener; passing null mutes every later callback without cancelling
     * requests already running.
     */
    public void setCouponObserver(IUseGiftCardObserver useGiftCardObserver) {
        this.mUseGiftCardObserver = useGiftCardObserver;
    }

    /**
     * Wrapping the request in Observable.just and calling the API inside flatMap defers the call
     * until subscription, so subscribeOn moves the API invocation itself onto the IO scheduler
     * instead of the caller's thread.
     */
    public void useGiftCard(final UseGiftCardRequest request) {
        Observable.just(request)
                .flatMap(new Function<UseGiftCardRequest, ObservableSource<MResponse>>() {
                    @Override
                    public ObservableSource<MResponse> apply(UseGiftCardRequest giftCardRequest) throws Exception {
                        return mCouponApi.useGiftCard(giftCardRequest);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<MResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is handed over with its tag so the listener can cancel
                        // this specific request later.
                        super.onSubscribe(d);
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.addDisposable(d, TAG_USE_GIFT_CARD);
                        }
                    }

                    @Override
                    protected void onSuccess(MResponse mResponse) {
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.onUseGiftCardCallBack(mResponse);
                        }
                    }

                    @Override
                    protected void onError(String code, String msg, MResponse errorData) {
                        // Server-reported error: only the code reaches the listener, as the
                        // message of a plain Exception; msg and errorData are not forwarded.
                        super.onError(code, msg, errorData);
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.onError(new Exception(code), TAG_USE_GIFT_CARD);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        // Transport or parsing failure: the original throwable is passed on
                        // unchanged.
                        super.onFailure(error);
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.onError(error, TAG_USE_GIFT_CARD);
                        }
                    }

                    @Override
                    protected void onNetError() {
                        // No connectivity is turned into a NetException with the fixed message "no
                        // net", letting the listener tell it apart by type.
                        super.onNetError();
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.onError(new NetException("no net"), TAG_USE_GIFT_CARD);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The finish event is sent from onComplete only, with the same tag as the
                        // other events of this call.
                        super.onComplete();
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.onFinish(TAG_USE_GIFT_CARD);
                        }
                    }
                });
    }

    /**
     * Same flow as useGiftCard, but calls cancelGiftCard and reports success through
     * onCancelUseGiftCardCallBack, with every event tagged TAG_CANCEL_USE_GIFT_CARD.
     */
    public void cancelUseGiftCard(final CancelUseGiftCardRequest request) {
        Observable.just(request)
                .flatMap(new Function<CancelUseGiftCardRequest, ObservableSource<MResponse>>() {
                    @Override
                    public ObservableSource<MResponse> apply(CancelUseGiftCardRequest cancelRequest) throws Exception {
                        return mCouponApi.cancelGiftCard(cancelRequest);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<MResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.addDisposable(d, TAG_CANCEL_USE_GIFT_CARD);
                        }
                    }

                    @Override
                    protected void onSuccess(MResponse mResponse) {
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.onCancelUseGiftCardCallBack(mResponse);
                        }
                    }

                    @Override
                    protected void onError(String code, String msg, MResponse errorData) {
                        // As in useGiftCard, only the error code is forwarded.
                        super.onError(code, msg, errorData);
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.onError(new Exception(code), TAG_CANCEL_USE_GIFT_CARD);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        super.onFailure(error);
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.onError(error, TAG_CANCEL_USE_GIFT_CARD);
                        }
                    }

                    @Override
                    protected void onNetError() {
                        super.onNetError();
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.onError(new NetException("no net"), TAG_CANCEL_USE_GIFT_CARD);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.onFinish(TAG_CANCEL_USE_GIFT_CARD);
                        }
                    }
                });
    }


    /**
     * Same flow again, but the stream is typed to QueryGiftCardInfoResponse, so success delivers
     * the parsed response object rather than a bare MResponse.
     */
    public void queryGiftCardInfo(final QueryGiftCardInfoRequest request) {
        Observable.just(request)
                .flatMap(new Function<QueryGiftCardInfoRequest, ObservableSource<QueryGiftCardInfoResponse>>() {
                    @Override
                    public ObservableSource<QueryGiftCardInfoResponse> apply(QueryGiftCardInfoRequest queryRequest) throws Exception {
                        return mCouponApi.queryGiftCardInfo(queryRequest);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<QueryGiftCardInfoResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.addDisposable(d, QUERY_GIFT_CARD_INFO);
                        }
                    }

                    @Override
                    protected void onSuccess(QueryGiftCardInfoResponse mResponse) {
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.onQueryGiftCardInfoCallBack(mResponse);
                        }
                    }

                    @Override
                    protected void onError(String code, String msg, QueryGiftCardInfoResponse errorData) {
                        // errorData is typed as the query response here, yet it is dropped in the
                        // same way as in the other calls.
                        super.onError(code, msg, errorData);
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.onError(new Exception(code), QUERY_GIFT_CARD_INFO);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        super.onFailure(error);
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.onError(error, QUERY_GIFT_CARD_INFO);
                        }
                    }

                    @Override
                    protected void onNetError() {
                        super.onNetError();
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.onError(new NetException("no net"), QUERY_GIFT_CARD_INFO);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mUseGiftCardObserver != null) {
                            mUseGiftCardObserver.onFinish(QUERY_GIFT_CARD_INFO);
                        }
                    }
                });
    }
}
