/*
 * Connects the coupon screen to CouponModel: view actions become model calls, and the model
 * answers through the ICouponObserver callbacks implemented here. Most user actions show a
 * progress indicator first, and the success or error callback hides it; list results go to
 * showContentView. After a coupon or a manager discount is used or cancelled, the presenter
 * reloads the list so the screen matches the server. View calls are guarded by attach or null
 * checks, and request disposables collected from the model are cleared on detach.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.exception.NetException;
import cn.cyroza.staff.buss.base.util.Logger2;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.CouponRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.response.InsertCouponResponse;
import cn.cyroza.staff.buss.createorder.coupon.model.CouponItem;
import cn.cyroza.staff.buss.createorder.coupon.model.CouponModel;
import cn.cyroza.staff.buss.createorder.coupon.model.ICouponObserver;
import cn.cyroza.staff.buss.createorder.coupon.ui.activity.CouponActivity;
import cn.cyroza.staff.buss.createorder.coupon.ui.view.CouponView;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.mvp.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * @ClassName CouponPresenter
 * @Description 优惠券相关操作的 "控制器"
 * 1.判断是否要显示进度;
 * 2.model和view之间的关联.
 */
public class CouponPresenter extends BasePresenter<CouponView> implements ICouponObserver, CouponPresenterContract {

    private CouponModel mCouponModel;
    /**
     * Stays true until the first success or list result. Only during that window do list-load
     * failures show the error view.
     */
    private boolean mFirstLoad = true;
    /**
     * Running model requests, disposed when the view detaches.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public CouponPresenter(CouponActivity couponActivity) {
        CouponRequest couponRequest = null;
        Intent intent = couponActivity.getIntent();
        if (intent != null) {
            // A missing intent or extra leaves the request null, and the model is built with it
            // anyway.
            couponRequest = intent.getParcelableExtra("coupon_intent_data");
        }
        mCouponModel = new CouponModel(couponRequest);
        // Registers this presenter so model results arrive in the callbacks below.
        mCouponModel.setCouponObserver(this);
    }

    @Override
    public void attachView(CouponView couponView) {
        super.attachView(couponView);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // clear() disposes running requests but keeps the container usable, so requests added
        // after a later attach are still tracked. dispose() would make later additions be disposed
        // at once.
        mDisposables.clear();
        super.detachView(retainInstance);
    }

    /**
     * 显示优惠券列表.
     */
    public void loadCouponList() {
        if (isViewAttached() && getView() != null) {
            getView().showProgress();
        }
        mCouponModel.getCouponList();
    }

    /**
     * 应用优惠券.
     */
    public void applyCouponCode(String couponCode) {
        // The keyboard is hidden even when the code is empty and nothing else happens.
        if (isViewAttached() && getView() != null) {
            getView().hideKeyboard();
        }
        if (TextUtils.isEmpty(couponCode)) {
            return;
        }
        if (isViewAttached() && getView() != null) {
            getView().showProgress();
        }
        // The code is inserted first and then used, as two model calls in that order.
        mCouponModel.insertCouponCode(couponCode);
        mCouponModel.useCouponCode();
    }

    /**
     * 使用/取消优惠券.
     */
    public void toggleCouponUse(boolean isChecked, CouponItem couponItem) {
        mCouponModel.useOrCancelCoupon(isChecked, couponItem);
    }

    /**
     * 店长优惠券抵扣
     */
    public void applyManagerCoupon(String amount, String pwd) {
        if (isViewAttached() && getView() != null) {
            getView().hideKeyboard();
            getView().showProgress();
        }
        mCouponModel.useManagerCoupon(amount, pwd);
    }

    /**
     * 取消店长优惠券抵扣
     */
    public void cancelManagerCoupon() {
        if (isViewAttached() && getView() != null) {
            getView().showProgress();
        }
        mCouponModel.cancelManagerCoupon();
    }

    @Override
    public void onError(Throwable e, String tag) {
        Logger2.logError("coupon", "tag:" + tag + "error:" + e.toString());
        if (isViewAttached()) {
            if (getView() != null) {
                getView().hideProgress();
            }
            // Only a failed list load during first load changes the screen: a NetException is just
            // logged, and any other error shows the error view. Later list failures and errors
            // from other requests only hide progress.
            if ("getCouponList".equals(tag)) {
                if (mFirstLoad) {
                    if (e instanceof NetException) {//处理没有网络的情况
                        Logger2.logError("coupon", "no net");
                    } else {
                        if (getView() != null) {
                            getView().showErrorView();
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onSuccess(String tag) {
        // Cleared even when the view is detached.
        mFirstLoad = false;
        if (isViewAttached()) {
            if (getView() != null) {
                getView().hideProgress();
            }
            // Both coupon-use tags trigger a list reload and set the result to RESULT_OK, so the
            // caller learns a coupon was applied. Other tags only hide progress.
            if ("useCouponCode".equals(tag)
                    || "useCoupon".equals(tag)) {
                mCouponModel.getCouponList();
            }
            if (("useCoupon".equals(tag)
                    || "useCouponCode".equals(tag))
                    && getView() != null) {
                getView().viewStateResult(Activity.RESULT_OK);
            }
        }
    }

    /** The model reports the end of a request as showMessage(tag): that request ended well. */
    @Override
    public void showMessage(String tag) {
        onSuccess(tag);
    }

    @Override
    public void onCouponListNext(List<CouponItem> items) {
        mFirstLoad = false;
        if (isViewAttached() && getView() != null) {
            getView().hideEmptyView();
            getView().showContentView(items);
        }
    }

    @Override
    public void onUseCouponNext(MResponse response) {
        // Only an InsertCouponResponse without a guide coupon clears the insert-error flag; other
        // responses are ignored.
        if (response instanceof InsertCouponResponse) {
            InsertCouponResponse couponResponse = (InsertCouponResponse) response;
            if (couponResponse.guideCoupon == null) {
                if (getView() != null) {
                    getView().isFromInsertCouponError(false);
                }
            }
        }


    }

    @Override
    public void onInsertCouponError(InsertCouponResponse response) {
        //不可用优惠券 guideCoupon
        if (getView() != null) {
            // The guide coupon is passed on even when null, but the flag is raised only when one
            // is present. These two callbacks check only for a non-null view, not for attachment.
            getView().addUnusableCoupon(response.guideCoupon);
        }
        if (response.guideCoupon != null) {
            if (getView() != null) {
                getView().isFromInsertCouponError(true);
            }
        }
    }

    @Override
    public void onUseCouponCodeNext(MResponse response) {
        if (isViewAttached() && getView() != null) {
            getView().showToast(response.getMsg());
        }
    }

    @Override
    public void onUseCouponManagerNext(MResponse response) {
        // Reloads the list without showing progress or checking the view; the list callback then
        // updates the screen.
        mCouponModel.getCouponList();
    }

    @Override
    public void onCancelUseCouponManagerNext(MResponse response) {
        if (isViewAttached() && getView() != null) {
            // Empties the top inputs before reloading, so the cancelled amount and password are
            // not shown again.
            getView().clearTopEditTextContent();
        }
        mCouponModel.getCouponList();
    }

    @Override
    public void addDisposable(Disposable disposable, String tag) {
        // Logs the disposable's state and tag, and keeps it until the view detaches.
        Logger2.logInfo("coupon", disposable.isDisposed() + "==" + tag);
        mDisposables.add(disposable);
    }
}
