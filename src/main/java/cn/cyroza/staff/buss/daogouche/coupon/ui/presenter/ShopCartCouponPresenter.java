/*
 * Runs the shopping-cart coupon screen. The constructor builds a CouponModel from the
 * CouponRequest passed in the launching activity's intent and registers this presenter as the
 * model's observer. User actions (load the list, redeem a code, apply or cancel a coupon) show
 * progress and are then forwarded to the model. Results come back through observer callbacks
 * tagged with a string. These callbacks hide progress, show the list or an error page, and after a
 * code redemption or coupon use reload the list and set the page result. isFirstLoad is shared by
 * these callbacks and decides whether a list failure replaces the whole page.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.config.LogUtils;
import cn.cyroza.staff.buss.base.exception.NetException;
import cn.cyroza.staff.buss.daogouche.coupon.bean.request.CouponRequest;
import cn.cyroza.staff.buss.daogouche.coupon.bean.response.InsertCouponResponse;
import cn.cyroza.staff.buss.daogouche.coupon.model.CouponItem;
import cn.cyroza.staff.buss.daogouche.coupon.model.CouponModel;
import cn.cyroza.staff.buss.daogouche.coupon.model.ICouponObserver;
import cn.cyroza.staff.buss.daogouche.coupon.ui.activity.ShopCartCouponActivity;
import cn.cyroza.staff.buss.daogouche.coupon.ui.view.ShopCartCouponView;

import com.cyroza.mobile.frame.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ShopCartCouponPresenter extends BasePresenter<ShopCartCouponView> implements ICouponObserver, CouponPresenterContract<ShopCartCouponView> {

    private CouponModel couponModel;

    // 首次加载优惠列表完成前为 true，此时加载失败才显示错误页面
    private boolean isFirstLoad = true;


    /**
     * A missing intent or a missing COUPON_INTENT_DATA extra falls back to a default
     * CouponRequest, so the model always gets a non-null request.
     */
    public ShopCartCouponPresenter(ShopCartCouponActivity activity) {
        Intent intent = activity.getIntent();
        CouponRequest data = null;
        if (intent != null) {
            data = intent.getParcelableExtra(ShopCartCouponActivity.COUPON_INTENT_DATA);
        }
        if (data == null) {
            data = new CouponRequest();
        }

        couponModel = new CouponModel(data);
        // The observer is registered in the constructor, before any request, so callbacks from
        // later calls reach this presenter.
        couponModel.setCouponObserver(this);
    }

    @Override
    public void attachView(ShopCartCouponView shopCartCouponView) {
        super.attachView(shopCartCouponView);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }

    /**
     * 从网络获取优惠列表
     */
    public void loadCoupons() {
        // A call made after the view is detached is dropped without reaching the model.
        if (!isViewAttached()) return;

        if (getView() != null) {
            getView().showProgress();
        }
        couponModel.getCouponList();
    }

    /**
     * 输入优惠编码兑换优惠
     */
    public void useCouponCode(String couponCode) {
        if (!isViewAttached()) return;

        if (getView() != null) {
            getView().hideKeyboard();
        }
        // The keyboard is hidden even when the code is empty. A null or empty code returns without
        // showing progress or sending a request.
        if (TextUtils.isEmpty(couponCode)) {
            return;
        }

        if (getView() != null) {
            getView().showProgress();
        }
        couponModel.useCouponCode(couponCode);
    }

    /**
     * 用优惠或者取消优惠
     * isUse true 代表用优惠 ； false 代表取消使用优惠
     */
    public void useOrCancelCoupon(boolean isUse, CouponItem item) {
        if (!isViewAttached()) return;

        if (getView() != null) {
            getView().showProgress();
        }
        couponModel.useOrCancelCoupon(isUse, item);
    }

    /**
     * 代金券请求网络失败或者异常的数据回调
     */
    @Override
    public void onError(Throwable tr, String mTag) {
        // The error is logged before the attached check, so it is recorded even when no view is
        // present.
        LogUtils.logError("coupon", "tag:" + mTag + "error:" + tr.toString());
        if(!isViewAttached()){
            return;
        }
        if (getView() != null) {
            getView().hideProgress();
        }

        // Only a "getCouponList" failure before any list or completion callback shows a full-page
        // error. Later failures, such as the reload after a redemption, only hide progress and
        // leave the current list on screen.
        if("getCouponList".equals(mTag) && isFirstLoad){
            // 网络异常
            if(tr instanceof NetException){
                LogUtils.logError("coupon", "no net");
                if (getView() != null) {
                    getView().showNoNetLayout();
                }
            }else{
                if (getView() != null) {
                    getView().showErrorView();
                }
            }
        }
    }

    @Override
    public void onComplete(String mTag) {
        // The flag is cleared before the attached check. A completion that arrives while detached
        // still stops later list failures from showing full-page errors.
        isFirstLoad = false;

        if(!isViewAttached()){
            return;
        }
        if (getView() != null) {
            getView().hideProgress();
        }

        // After a redemption or coupon use, the list is fetched again so changed coupon states
        // appear. No progress indicator is shown for this reload.
        if ("useCouponCode".equals(mTag) || "useCoupon".equals(mTag)) {
            couponModel.getCouponList();  // 重新获取优惠列表
        }

        // RESULT_OK is set each time either of these two tags completes, so the caller can tell
        // that the coupons changed.
        if (("useCoupon".equals(mTag) || "useCouponCode".equals(mTag)) && getView() != null) {
            getView().viewStateResult(Activity.RESULT_OK);
        }
    }

    /**
     * 优惠列表数据
     */
    @Override
    public void onCouponListNext(List<CouponItem> list) {
        // Receiving list data also ends the first-load phase, even while detached.
        isFirstLoad = false;

        if(!isViewAttached()){
            return;
        }
        if (getView() != null) {
            getView().hideEmptyView();
            getView().showContentView(list);
        }
    }

    /**
     * 优惠使用成功的数据
     */
    @Override
    public void onUseCouponNext(InsertCouponResponse response) {
        // This callback has no attached check. A null response, or one without guideCoupon,
        // reports false. A response that carries a coupon changes nothing here.
        if ((response == null || response.guideCoupon == null) && getView() != null) {
            getView().isFromInsertCouponError(false);
        }
    }

    /**
     * 优惠兑换失败时的数据回调
     */
    @Override
    public void onInsertCouponError(InsertCouponResponse response) {
        // Any non-null response passes its guideCoupon to the view, even when that field is null.
        // The error flag becomes true only when a coupon is present.
        if (getView() != null && response != null) {
            getView().addUnusableCoupon(response.guideCoupon);
        }

        if (response != null && response.guideCoupon != null && getView() != null) {
            getView().isFromInsertCouponError(true);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable, String mTag) {
        // The subscription is only logged with its disposed state and tag; the Disposable is not
        // kept.
        LogUtils.logInfo("coupon", disposable.isDisposed() + "==" + mTag);
    }
}
