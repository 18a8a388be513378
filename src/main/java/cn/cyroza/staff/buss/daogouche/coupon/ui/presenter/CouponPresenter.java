/*
 * Connects the coupon screen to CouponModel: builds the model from the request parcel in the
 * launching intent, registers itself as the model's observer, and turns model callbacks into view
 * updates. Each user action checks that the view is attached, shows progress, then starts the
 * model call; errors and completion hide progress. After a use, cancel or code redemption
 * completes, it reloads the list and reports RESULT_OK to the view. mIsFirstLoad decides whether a
 * failed list load replaces the screen with an error or no-network view.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.exception.NetException;
import cn.cyroza.staff.buss.base.util.Logger2;
import cn.cyroza.staff.buss.daogouche.coupon.bean.request.CouponRequest;
import cn.cyroza.staff.buss.daogouche.coupon.bean.response.InsertCouponResponse;
import cn.cyroza.staff.buss.daogouche.coupon.model.CouponItem;
import cn.cyroza.staff.buss.daogouche.coupon.model.CouponModel;
import cn.cyroza.staff.buss.daogouche.coupon.model.ICouponObserver;
import cn.cyroza.staff.buss.daogouche.coupon.ui.activity.ShopCartCouponActivity;
import cn.cyroza.staff.buss.daogouche.coupon.ui.view.CouponView;

import com.cyroza.mobile.frame.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 发送票劵Presenter
 *
 */
public class CouponPresenter extends BasePresenter<CouponView> implements ICouponObserver, CouponPresenterContract<CouponView> {

    private CouponModel mCouponModel;
    /**
     * Cleared by the first list delivery or by any completion; a list failure shows a full error
     * view only while it is still true.
     */
    private boolean mIsFirstLoad = true;//用来标识是否为第一次加载数据，为错误页面显示提供依据

    public CouponPresenter(ShopCartCouponActivity activity) {
        Intent intent = activity.getIntent();
        CouponRequest couponRequest = intent != null ?
                (CouponRequest) intent.getParcelableExtra("coupon_intent_data") : null;
        // Falls back to an empty CouponRequest when the intent or its "coupon_intent_data" extra
        // is absent, so the model always holds a request and getCouponList is never skipped.
        couponRequest = couponRequest == null ? new CouponRequest() : couponRequest;
        mCouponModel = new CouponModel(couponRequest);
        mCouponModel.setCouponObserver(this);
    }

    @Override
    public void attachView(CouponView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainPresenterState) {
        super.detachView(retainPresenterState);
    }

    /**
     * 加载票券列表
     */
    public void loadCouponList() {
        // While no view is attached nothing is sent and no progress is shown.
        if(!isViewAttached()) {
            return;
        }

        if(getView() != null) {
            getView().showProgress();
        }

        mCouponModel.getCouponList();
    }

    /**
     * 使用券码
     *
     * @param couponCode 券码
     */
    public void useCouponCode(String couponCode) {

        if(!isViewAttached()) {
            return;
        }

        // 输券码后暂时隐藏页面键盘
        if(getView() != null) {
            // The keyboard is hidden even when the code is empty, before the empty check returns.
            getView().hideKeyboard();
        }
        // A null or empty code stops here without a network call or progress indicator.
        if(TextUtils.isEmpty(couponCode)){
            return;
        }
        if(getView() != null) {
            getView().showProgress();
        }
        mCouponModel.useCouponCode(couponCode);
    }

    /**
     * 使用/取消券
     *
     * @param isUse      操作方式
     * @param couponItem 券实体
     */
    public void useOrCancelCoupon(boolean isUse, CouponItem couponItem) {
        if(!isViewAttached()) {
            return;
        }
        if(getView() != null) {
            getView().showProgress();
        }
        // couponItem must hold a coupon, since the model reads it directly.
        mCouponModel.useOrCancelCoupon(isUse, couponItem);
    }


    @Override
    public void onError(Throwable e, String tag) {
        // Logged before the attach check so errors are recorded even after the view has detached.
        Logger2.logError("coupon", "tag:" + tag + "error:" + e.toString());
        if(!isViewAttached()) {
            return;
        }

        if(getView() != null) {
            getView().hideProgress();
        }


        // Full-screen error views appear only for a failed list load before any data has arrived;
        // later list failures and failed use operations only hide progress. Example: a
        // NetException on first load shows the no-network layout, while a server error code
        // arrives as a plain Exception and shows the error view.
        if (mCouponModel.TAG_GET_COUPON_LIST.equals(tag) && mIsFirstLoad) {

            if (e instanceof NetException) {
                Logger2.logError("coupon", "no net");
                if(getView() != null) {
                    getView().showNoNetLayout();
                }
            }else{
                if(getView() != null) {
                    getView().showErrorView();
                }
            }

        }


    }


    /**
     * 数据加载完成
     */
    @Override
    public void onComplete(String tag) {

        // Set on completion of any tag, including the use operations.
        mIsFirstLoad = false; //数据刷新完成后，可认为非第一次加载数据了

        if(!isViewAttached()) {
            return;
        }
        if(getView() != null) {
            getView().hideProgress();
        }

        if (mCouponModel.TAG_USE_COUPON_CODE.equals(tag) || mCouponModel.TAG_USE_COUPON.equals(tag)) {
            // Reloads the list after a use, cancel or code redemption so it reflects the change;
            // the model has already reset the coupon id by this point. This reload shows no
            // progress of its own.
            mCouponModel.getCouponList();
        }

        if ((mCouponModel.TAG_USE_COUPON.equals(tag) || mCouponModel.TAG_USE_COUPON_CODE.equals(tag)) && getView() != null) {
            getView().viewStateResult(Activity.RESULT_OK);
        }

    }


    @Override
    public void onCouponListNext(List<CouponItem> item) {
        // Marks data as shown, so later list errors no longer replace the content.
        mIsFirstLoad = false; //数据刷新完成后，可认为非第一次加载数据了

        if(isViewAttached() && getView() != null) {
            getView().hideEmptyView();
            getView().showContentView(item);
        }
    }

    @Override
    public void onUseCouponNext(InsertCouponResponse response) {
        // A null response or one without guideCoupon tells the view the prompt is for a success,
        // not an unusable code.
        if ((response == null  || response.guideCoupon == null) && getView() != null){
            getView().isFromInsertCouponError(false);
        }
    }

    @Override
    public void onInsertCouponError(InsertCouponResponse response) {
        if(getView() != null && response != null) {
            // Hands the unusable coupon to the view, then sets the flag so the view shows the
            // failure prompt rather than the success prompt.
            getView().addUnusableCoupon(response.guideCoupon);
        }
        //提示条目
        if (response != null && response.guideCoupon != null && getView() != null) {
            //判断是使用成功还是使用失败的提示
            getView().isFromInsertCouponError(true);

        }
    }

    @Override
    public void onSubscribe(Disposable d, String tag) {
        // Only logs whether the subscription is already disposed, together with its tag.
        Logger2.logInfo("coupon", d.isDisposed()+"=="+tag);

    }

}
