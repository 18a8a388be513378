/*
 * Loads the coupons for an order and applies coupon, manager card and coupon-code actions through
 * CouponApi, reporting results to one ICouponObserver. Each call makes its request on the RxJava
 * io scheduler and delivers its callbacks on the Android main thread. Each call also registers its
 * Disposable with the observer under a TAG_ constant, so the observer can cancel the request and
 * tell results apart. Every call except useManagerCoupon sends the single CouponRequest given to
 * the constructor, and several methods write couponId, operationType, scene or quality into it, so
 * overlapping calls share that state.
 */
package cn.cyroza.staff.buss.createorder.coupon.model;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.callback.ApiObserver;
import cn.cyroza.staff.buss.base.exception.NetException;
import cn.cyroza.staff.buss.createorder.coupon.api.CouponApi;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.CouponManagerRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.CouponRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.response.CouponResponse;
import cn.cyroza.staff.buss.createorder.coupon.bean.response.InsertCouponResponse;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CouponModel {

    /**
     * 优惠卷数据加载
     */
    public static final String TAG_GET_COUPON_LIST = "getCouponList";
    /**
     * 导购输入优惠卷请求
     */
    public static final String TAG_USE_COUPON_CODE = "useCouponCode";
    /**
     * 使用或取消使用优惠卷
     */
    public static final String TAG_USE_COUPON = "useCoupon";
    /**
     * 使用主管卡
     */
    public static final String TAG_USE_MANAGER_COUPON = "useManagerCoupon";
    /**
     * 取消使用主管卡
     */
    public static final String TAG_CANCEL_USE_MANAGER_COUPON = "cancelUseManagerCoupon";

    /**
     * Created once from HttpApi in the constructor and used for all five server calls.
     */
    private CouponApi mCouponApi;
    /**
     * Shared, mutable request. getCouponList and insertCouponCode check it for null, while the
     * other request methods assume it is set.
     */
    private CouponRequest mCouponRequest;
    /**
     * Null until setCouponObserver is called. Every callback checks it, so results that arrive
     * with no observer set are dropped.
     */
    private ICouponObserver mCouponObserver;

    public CouponModel(CouponRequest couponRequest) {
        mCouponApi = HttpApi.getInstance().create(CouponApi.class);
        mCouponRequest = couponRequest;
    }

    public void getCouponList() {
        if (mCouponRequest != null) {
            // Observable.just plus flatMap defers the getCoupons call until subscription, so the
            // API call itself is made on the io scheduler. The reply is flattened by
            // translationData before it reaches onCouponListNext.
            Observable.just(mCouponRequest)
                    .flatMap(new Function<CouponRequest, ObservableSource<CouponResponse>>() {
                        @Override
                        public ObservableSource<CouponResponse> apply(CouponRequest couponLimitRequest) throws Exception {
                            return mCouponApi.getCoupons(couponLimitRequest);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<CouponResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            if (mCouponObserver != null) {
                                mCouponObserver.addDisposable(d, TAG_GET_COUPON_LIST);
                            }
                        }

                        @Override
                        protected void onSuccess(CouponResponse couponResponse) {
                            if (mCouponObserver != null) {
                                mCouponObserver.onCouponListNext(translationData(couponResponse));
                            }
                        }

                        @Override
                        protected void onError(String code, String errorMsg, CouponResponse response) {
                            super.onError(code, errorMsg, response);
                            if (mCouponObserver != null) {
                                // Server-side errors are reported as an Exception whose message is
                                // the error code; errorMsg is not passed on.
                                mCouponObserver.onRequestError(new Exception(code), TAG_GET_COUPON_LIST);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            super.onFailure(e);
                            if (mCouponObserver != null) {
                                mCouponObserver.onRequestError(e, TAG_GET_COUPON_LIST);
                            }
                        }

                        @Override
                        protected void onNetError() {
                            super.onNetError();
                            if (mCouponObserver != null) {
                                mCouponObserver.onRequestError(new NetException("no net"), TAG_GET_COUPON_LIST);
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            if (mCouponObserver != null) {
                                // showMessage receives only the tag, which lets the observer
                                // choose its completion handling per request.
                                mCouponObserver.showMessage(TAG_GET_COUPON_LIST);
                            }
                        }
                    });
        }
    }

    /**
     * 优惠数据封装
     *
     * @param rsp
     * @return
     */
    private List<CouponItem> translationData(CouponResponse rsp) {
        // Rows come out in a fixed order: the optional manager card, guide title, blue-card
        // payment, guide coupons, the optional old-for-new row, blue cards or their empty row,
        // customer title, then customer coupons or their empty row. For example, isShowMc true,
        // two guide coupons, no gomegj fields, no gift cards and one store coupon give types 5, 1,
        // 7, 2, 2, 6, 3, 2.
        List<CouponItem> data = getHeaderData(rsp);
        if (!ListUtils.isEmpty(rsp.guideCoupons)) {
            for (int i = 0; i < rsp.guideCoupons.size(); i++) {
                CouponItem couponItem = new CouponItem();
                couponItem.setIndentity(CouponItem.Identity.Guide);
                couponItem.setType(2);
                couponItem.setCoupon(rsp.guideCoupons.get(i));
                data.add(couponItem);
            }
        }

        // The tip and the link must both be non-empty; if only one is present, no old-for-new row
        // is added.
        if (!StringUtils.isEmpty((CharSequence) rsp.gomegjTip) &&
                !StringUtils.isEmpty((CharSequence) rsp.gomegjUrl)) {
            CouponItem two = new CouponItem();
            two.setType(9);
            two.setIndentity(CouponItem.Identity.OldForNew);
            two.setCoupon(null);
            two.setGomegjTip(rsp.gomegjTip);
            two.setGomegjUrl(rsp.gomegjUrl);
            data.add(two);
        }
        if (!ListUtils.isEmpty(rsp.giftCards)) {
            for (int i = 0; i < rsp.giftCards.size(); i++) {
                // Mutates the response's Coupon objects by copying the list-wide tips into each
                // blue card, so each row can show it.
                rsp.giftCards.get(i).setTips(rsp.tips);
                CouponItem couponItem = new CouponItem();
                couponItem.setIndentity(CouponItem.Identity.BlueCard);
                couponItem.setType(8);
                couponItem.setCoupon(rsp.giftCards.get(i));
                data.add(couponItem);
            }
        } else {
            //空列表展示
            CouponItem couponItem = new CouponItem();
            // Placeholder row with no coupon and a null identity, so the blue card section still
            // shows when giftCards is empty.
            couponItem.setCoupon(null);
            couponItem.setIndentity(null);
            couponItem.setType(6);
            data.add(couponItem);
        }

        {
            //顾客的
            CouponItem couponItem = new CouponItem();
            // The customer title row is always added, even when there are no store coupons.
            couponItem.setType(3);
            couponItem.setIndentity(null);
            couponItem.setCoupon(null);
            data.add(couponItem);
        }

        if (!ListUtils.isEmpty(rsp.storeCoupons)) {
            for (int i = 0; i < rsp.storeCoupons.size(); i++) {
                CouponItem couponItem = new CouponItem();
                couponItem.setIndentity(CouponItem.Identity.Customer);
                couponItem.setType(2);
                couponItem.setCoupon(rsp.storeCoupons.get(i));
                data.add(couponItem);
            }
        } else {
            //空列表展示
            CouponItem couponItem = new CouponItem();
            couponItem.setCoupon(null);
            couponItem.setIndentity(null);
            // Placeholder row so the customer section is never blank when storeCoupons is empty.
            couponItem.setType(4);
            data.add(couponItem);
        }
        return data;
    }


    /**
     * Starts the list that translationData appends to. It adds the manager card row only when
     * isShowMc passes StringUtils.isTrue, then always adds the guide title and the blue-card
     * payment row.
     */
    private List<CouponItem> getHeaderData(CouponResponse rsp) {
        List<CouponItem> data = new ArrayList<>();
        if (StringUtils.isTrue(rsp.isShowMc)) {
            CouponItem couponItem = new CouponItem();
            couponItem.setType(5);
            couponItem.setIndentity(CouponItem.Identity.Manager);
            // managerCoupon is passed on as is, so this row can carry a null coupon even though it
            // is shown.
            couponItem.setCoupon(rsp.managerCoupon);
            data.add(couponItem);
        }
        {
            CouponItem couponItem = new CouponItem();
            couponItem.setType(1);
            couponItem.setIndentity(CouponItem.Identity.Guide);
            couponItem.setCoupon(null);
            data.add(couponItem);
        }
        {
            //蓝卡支付
            CouponItem couponItem = new CouponItem();
            // Only the payment row carries payAmount and quanlity from the response.
            couponItem.setPayAmount(rsp.payAmount);
            couponItem.setQuanlity(rsp.quanlity);
            couponItem.setType(7);
            couponItem.setIndentity(CouponItem.Identity.BlueCard);
            couponItem.setCoupon(null);
            data.add(couponItem);
        }
        return data;
    }


    /**
     * 覆盖之前的导购抵扣卷
     *
     * @param couponId
     */
    public void insertCouponCode(String couponId) {
        // Stores the entered code as couponId on the shared request for the next useCouponCode
        // call. That method resets it to an empty string on both failure and completion, so the
        // code must be set again before each use.
        if (mCouponRequest != null) {
            mCouponRequest.setCouponId(couponId);
        }
    }

    public void setCouponObserver(ICouponObserver observer) {
        mCouponObserver = observer;
    }

    public void useCouponCode() {

        // scene stays "1" on the shared request after this call, so later requests built from it
        // send that value too.
        mCouponRequest.setScene("1");
        mCouponApi.insertCoupon(mCouponRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<InsertCouponResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mCouponObserver != null) {
                            mCouponObserver.addDisposable(d, TAG_USE_COUPON_CODE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        // Clears the entered code so a failed attempt is not resent by a later
                        // request.
                        insertCouponCode("");
                        if (mCouponObserver != null) {
                            mCouponObserver.onRequestError(e, TAG_USE_COUPON_CODE);
                        }
                    }

                    @Override
                    protected void onError(String code, String errorMsg, InsertCouponResponse response) {
                        super.onError(code, errorMsg, response);
                    }

                    @Override
                    public void onComplete() {
                        insertCouponCode("");
                        if (mCouponObserver != null) {
                            mCouponObserver.showMessage(TAG_USE_COUPON_CODE);
                        }
                    }

                    @Override
                    protected void onSuccess(InsertCouponResponse mResponse) {
                        // A non-null guideCoupon triggers onInsertCouponError first;
                        // onUseCouponNext then follows for every successful reply either way.
                        if (mCouponObserver != null && mResponse.guideCoupon != null) {
                            mCouponObserver.onInsertCouponError(mResponse);
                        }
                        if (mCouponObserver != null) {
                            mCouponObserver.onUseCouponNext(mResponse);
                        }
                    }
                });

    }

    /**
     * Resets couponId and operationType after useOrCancelCoupon finishes or fails; the quality set
     * by that call stays on the request.
     */
    private void clearCouponId() {
        if (mCouponRequest != null) {
            mCouponRequest.setCouponId("");
            mCouponRequest.setOperationType("");
        }
    }

    public void useOrCancelCoupon(boolean isCancelUse, CouponItem couponItem) {
        // isCancelUse true sends operationType "1" and false sends "2". The row must carry a
        // non-null Coupon, since its id and count are read straight from it.
        mCouponRequest.setOperationType(isCancelUse ? "1" : "2");
        mCouponRequest.setCouponId(couponItem.getCoupon().getCouponId());
        // The coupon's count string is sent as the request quality.
        mCouponRequest.setQuality(couponItem.getCoupon().getCount());
        mCouponApi.useCoupon(mCouponRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<MResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mCouponObserver != null) {
                            mCouponObserver.addDisposable(d, TAG_USE_COUPON);
                        }
                    }

                    @Override
                    public void onSuccess(MResponse mResponse) {
                        if (mCouponObserver != null) {
                            mCouponObserver.onUseCouponNext(mResponse);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        clearCouponId();
                        if (mCouponObserver != null) {
                            mCouponObserver.onRequestError(e, TAG_USE_COUPON);
                        }
                    }

                    @Override
                    public void onComplete() {
                        clearCouponId();
                        if (mCouponObserver != null) {
                            mCouponObserver.showMessage(TAG_USE_COUPON);
                        }
                    }
                });

    }

    /**
     * 使用 主管卡
     *
     * @param amount
     * @param managerPas
     */
    public void useManagerCoupon(String amount, String managerPas) {
        // Builds a separate request that copies the business type, customer id and customer type
        // from the shared one, so this call leaves the shared request unchanged.
        CouponManagerRequest couponManagerRequest = new CouponManagerRequest();
        couponManagerRequest.setBusinessType(mCouponRequest.getBusinessType());
        couponManagerRequest.setCustomerId(mCouponRequest.getCustomerId());
        couponManagerRequest.setCustomerType(mCouponRequest.getCustomerType());
        // amount is parsed with Double.valueOf, so "12.5" gives 12.5. An empty or null string, or
        // text that fails to parse, leaves setAmount uncalled, and the request is sent anyway.
        if (!TextUtils.isEmpty(amount)) {
            try {
                couponManagerRequest.setAmount(Double.valueOf(amount));
            } catch (Exception e) {

            }
        }
        couponManagerRequest.setPassword(managerPas);
        mCouponApi.useManagerCoupon(couponManagerRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<MResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mCouponObserver != null) {
                            mCouponObserver.addDisposable(d, TAG_USE_MANAGER_COUPON);
                        }
                    }


                    @Override
                    public void onSuccess(MResponse mResponse) {
                        if (mCouponObserver != null) {
                            mCouponObserver.onUseCouponManagerNext(mResponse);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (mCouponObserver != null) {
                            mCouponObserver.onRequestError(e, TAG_USE_MANAGER_COUPON);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mCouponObserver != null) {
                            mCouponObserver.showMessage(TAG_USE_MANAGER_COUPON);
                        }
                    }
                });
    }

    public void cancelManagerCoupon() {
        // Sends the shared request unchanged, with whatever couponId, operationType and scene it
        // holds at that moment.
        mCouponApi.cancelManagerCoupon(mCouponRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<MResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mCouponObserver != null) {
                            mCouponObserver.addDisposable(d, TAG_CANCEL_USE_MANAGER_COUPON);
                        }
                    }

                    @Override
                    public void onSuccess(MResponse mResponse) {
                        if (mCouponObserver != null) {
                            mCouponObserver.onCancelUseCouponManagerNext(mResponse);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (mCouponObserver != null) {
                            mCouponObserver.onRequestError(e, TAG_CANCEL_USE_MANAGER_COUPON);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mCouponObserver != null) {
                            mCouponObserver.showMessage(TAG_CANCEL_USE_MANAGER_COUPON);
                        }
                    }
                });
    }
}
