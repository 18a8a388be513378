/*
 * Wraps the coupon network calls: loading the store's coupon list, and using, cancelling or
 * redeeming a coupon by code. Each call runs on the IO scheduler and delivers its result on the
 * Android main thread to the single registered ICouponObserver. Subscribe, error and completion
 * callbacks carry a TAG constant so one observer can tell the operations apart. All operations
 * share and change the one CouponRequest given to the constructor. Use operations write coupon
 * fields into it before sending and reset the coupon id before reporting completion, so a list
 * reload started from that callback does not carry the used coupon.
 */
package cn.cyroza.staff.buss.daogouche.coupon.model;

import cn.cyroza.staff.buss.base.callback.ApiObserver;
import cn.cyroza.staff.buss.base.exception.NetException;
import cn.cyroza.staff.buss.daogouche.coupon.api.CouponApi;
import cn.cyroza.staff.buss.daogouche.coupon.bean.request.CouponRequest;
import cn.cyroza.staff.buss.daogouche.coupon.bean.response.CouponResponse;
import cn.cyroza.staff.buss.daogouche.coupon.bean.response.InsertCouponResponse;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.gutils.ListUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成卡券相关的列表数据
 *
 */

public class CouponModel {

    /**
     * Tags sent with every subscribe, error and completion callback to name the operation; the
     * presenter compares against them to choose its reaction.
     */
    public static final String TAG_GET_COUPON_LIST = "getCouponList";
    public static final String TAG_USE_COUPON = "useCoupon";
    public static final String TAG_USE_COUPON_CODE = "useCouponCode";
    public static final String TAG_USE_COUPON_NOFRESH_CODE = "useCouponNoFreshCode";

    /**
     * Service instance created once per model from the shared HttpApi and reused by every request
     * below.
     */
    private CouponApi mCouponApi = HttpApi.getInstance().create(CouponApi.class);
    private ICouponObserver mCouponObserver;
    /**
     * 网络请求参数
     */
    private CouponRequest mCouponRequest;


    /**
     * Keeps the caller's reference, so later calls write operation type, coupon id, quantity and
     * scene into this same object and the caller sees them change.
     */
    public CouponModel(CouponRequest data) {
        this.mCouponRequest = data;
    }

    /**
     * When the request is null nothing is sent and the observer gets no callback at all.
     */
    public void getCouponList() {
        if (mCouponRequest != null) {
            // Wrapping the request in just plus flatMap means queryCoupons is invoked inside
            // apply, which runs on the IO thread chosen by subscribeOn rather than on the caller's
            // thread.
            Observable.just(mCouponRequest).flatMap(new Function<CouponRequest, ObservableSource<CouponResponse>>() {
                @Override
                public ObservableSource<CouponResponse> apply(CouponRequest
                                                                      couponRequest) throws Exception {
                    return mCouponApi.queryCoupons(couponRequest);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<CouponResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            if (mCouponObserver != null) {
                                mCouponObserver.onSubscribe(d, TAG_GET_COUPON_LIST);
                            }
                        }

                        @Override
                        protected void onSuccess(CouponResponse response) {
                            if (mCouponObserver != null) {
                                // The raw response is turned into display rows by translationData
                                // before delivery.
                                mCouponObserver.onCouponListNext(translationData(response));
                            }
                        }

                        @Override
                        protected void onError(String errCode, String errMsg, CouponResponse response) {
                            super.onError(errCode, errMsg, response);
                            if (mCouponObserver != null) {
                                // A server error code is wrapped in a plain Exception whose
                                // message is the code, so the presenter treats it as a general
                                // error and not as a NetException.
                                mCouponObserver.onError(new Exception(errCode), TAG_GET_COUPON_LIST);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            super.onFailure(e);
                            if (mCouponObserver != null) {
                                mCouponObserver.onError(e, TAG_GET_COUPON_LIST);
                            }
                        }

                        @Override
                        protected void onNetError() {
                            super.onNetError();
                            if (mCouponObserver != null) {
                                // NetException marks the no-connectivity case; on first load the
                                // presenter shows its no-network layout for it.
                                mCouponObserver.onError(new NetException("no net"), TAG_GET_COUPON_LIST);
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            if (mCouponObserver != null) {
                                mCouponObserver.onComplete(TAG_GET_COUPON_LIST);
                            }
                        }
                    });
        }
    }

    /**
     * 返回数据格式为：
     * {
     * "storeCoupons":[{券1},{券2}]
     * }
     */
    private List<CouponItem> translationData(CouponResponse response) {
        // Row list built as a type 3 row with no coupon first, then one type 2 Customer row per
        // store coupon, or a single type 4 row when the list is empty. Example: two store coupons
        // give types [3, 2, 2]; an empty list gives [3, 4].
        List<CouponItem> couponItems = new ArrayList<>();

        CouponItem couponItem = new CouponItem();
        couponItem.setType(3);
        couponItem.setIndentity(null);
        couponItem.setCoupon(null);
        couponItems.add(couponItem);

        if (!ListUtils.isEmpty(response.storeCoupons)) {
            for (Coupon coupon : response.storeCoupons) {
                CouponItem item = new CouponItem();
                item.setIndentity(CouponItem.Identity.Customer);
                item.setType(2);
                item.setCoupon(coupon);
                couponItems.add(item);
            }
        } else {
            CouponItem item = new CouponItem();
            item.setCoupon(null);
            item.setIndentity(null);
            item.setType(4);
            couponItems.add(item);
        }
        return couponItems;
    }


    /**
     * The observer is read again at each callback, so it may be set or replaced after a request
     * starts; with none set, results are dropped.
     */
    public void setCouponObserver(ICouponObserver couponObserver) {
        this.mCouponObserver = couponObserver;
    }

    /**
     * Blanks couponId and operationType on the shared request so the next list query sends empty
     * values instead of the last used coupon.
     */
    private void clearCouponId() {
        if (mCouponRequest != null) {
            mCouponRequest.setCouponId("");
            mCouponRequest.setOperationType("");
        }
    }

    /**
     * 使用卡券/取消卡券
     *
     * @param isUse      操作方式
     * @param couponItem 实体
     */
    public void useOrCancelCoupon(boolean isUse, final CouponItem couponItem) {
        // Operation type "1" uses and "2" cancels; scene "2" here versus "1" for code redemption.
        // Quantity is taken from the coupon's count.
        mCouponRequest.setOperationType(isUse ? "1" : "2");
        // couponItem must carry a coupon; getCoupon() is read without a check.
        mCouponRequest.setCouponId(couponItem.getCoupon().getCouponId());
        mCouponRequest.setQuality(couponItem.getCoupon().getCount());
        mCouponRequest.setScene("2");
        mCouponApi.useCoupon(mCouponRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<InsertCouponResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mCouponObserver != null) {
                            mCouponObserver.onSubscribe(d, TAG_USE_COUPON);
                        }
                    }

                    @Override
                    public void onSuccess(InsertCouponResponse response) {
                        if (mCouponObserver != null) {
                            mCouponObserver.onUseCouponNext(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        // Fields are cleared on failure as well as on completion, so a failed use
                        // does not leave the coupon on the shared request.
                        clearCouponId();
                        if (mCouponObserver != null) {
                            mCouponObserver.onError(e, TAG_USE_COUPON);
                        }
                    }


                    @Override
                    public void onComplete() {
                        // Cleared before notifying the observer because the presenter's onComplete
                        // immediately reloads the list with this same request.
                        clearCouponId();
                        if (mCouponObserver != null) {
                            mCouponObserver.onComplete(TAG_USE_COUPON);
                        }
                    }
                });
    }

    /**
     * 网络使用券码
     *
     * @param couponCode 券码
     */
    public void useCouponCode(String couponCode) {
        if (mCouponRequest != null) {
            mCouponRequest.setOperationType("1");
            // The typed code travels in the couponId field, with scene "1"; operationType stays
            // "1" afterwards because only the id is reset.
            mCouponRequest.setCouponId(couponCode);
            mCouponRequest.setScene("1");
            mCouponApi.useCoupon(mCouponRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<InsertCouponResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            if (mCouponObserver != null) {
                                mCouponObserver.onSubscribe(d, TAG_USE_COUPON_CODE);
                            }
                        }

                        @Override
                        public void onSuccess(InsertCouponResponse response) {
                            // A successful response with a non-null guideCoupon is reported
                            // through onInsertCouponError, as a code that could not be used;
                            // otherwise it is reported as a normal use.
                            if (mCouponObserver != null && response.guideCoupon != null) {
                                mCouponObserver.onInsertCouponError(response);
                            } else if (mCouponObserver != null) {
                                mCouponObserver.onUseCouponNext(response);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            super.onFailure(e);
                            // Resets only the coupon id to an empty string, unlike clearCouponId,
                            // which also blanks the operation type.
                            insertCouponCode("");
                            if (mCouponObserver != null) {
                                mCouponObserver.onError(e, TAG_USE_COUPON_CODE);
                            }
                        }

                        @Override
                        public void onComplete() {
                            insertCouponCode("");
                            if (mCouponObserver != null) {
                                mCouponObserver.onComplete(TAG_USE_COUPON_CODE);
                            }
                        }
                    });
        }
    }

    /**
     * Overwrites couponId on the shared request when one exists; here it is only called with "" to
     * reset after code redemption.
     */
    private void insertCouponCode(String couponCode) {
        if (mCouponRequest != null) {
            mCouponRequest.setCouponId(couponCode);
        }
    }

}
