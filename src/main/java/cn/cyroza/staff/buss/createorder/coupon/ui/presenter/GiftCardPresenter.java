/*
 * Gives the gift card screen its requests and routes results back to a GiftCardView held directly
 * rather than through attach and detach. Gift card use, cancel and query go to UseGiftCardModel,
 * which answers through the IUseGiftCardObserver callbacks; SMS send and verify go to CreordModle,
 * each with an inline ApiObserver. Each result is forwarded only when the view reference is
 * non-null. For SMS, only success reaches the view, and the generic onSuccess, onError and
 * addDisposable have empty bodies.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.presenter;

import cn.cyroza.staff.buss.base.callback.ApiObserver;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.CancelUseGiftCardRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.QueryGiftCardInfoRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.SendSmsRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.UseGiftCardRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.request.VerifySmsRequest;
import cn.cyroza.staff.buss.createorder.coupon.bean.response.QueryGiftCardInfoResponse;
import cn.cyroza.staff.buss.createorder.coupon.model.IUseGiftCardObserver;
import cn.cyroza.staff.buss.createorder.coupon.model.UseGiftCardModel;
import cn.cyroza.staff.buss.createorder.coupon.ui.view.GiftCardView;
import cn.cyroza.staff.buss.createorder.createorder.ui.model.CreordModle;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

public class GiftCardPresenter extends BasePresenter implements IUseGiftCardObserver, GiftCardPresenterContract {
    private UseGiftCardModel mUseGiftCardModel;
    private CreordModle mCreordModel;
    /**
     * Set once in the constructor and never cleared, so callbacks keep reaching the view for the
     * presenter's whole lifetime.
     */
    private GiftCardView mView;
    
    public GiftCardPresenter(GiftCardView view) {
        mCreordModel = new CreordModle();
        mUseGiftCardModel = new UseGiftCardModel();
        // Registers this presenter to receive the gift card model's results.
        mUseGiftCardModel.setCouponObserver(this);
        mView = view;
    }
    
    @Override
    public void onUseGiftCardCallBack(MResponse response) {
        if (mView != null) {
            mView.useGiftCardCallBack(response);
        }
    }
    
    @Override
    public void onCancelUseGiftCardCallBack(MResponse response) {
        if (mView != null) {
            mView.cancelUseGiftCardCallBack(response);
        }
    }
    
    @Override
    public void onQueryGiftCardInfoCallBack(QueryGiftCardInfoResponse response) {
        if (mView != null) {
            mView.queryGiftCardInfoCallBack(response);
        }
    }
    
    @Override
    public void useGiftCard(UseGiftCardRequest useGiftCardRequest) {
        if (mUseGiftCardModel != null) {
            mUseGiftCardModel.useGiftCard(useGiftCardRequest);
        }
    }
    
    @Override
    public void cancelUseGiftCard(CancelUseGiftCardRequest cancelUseGiftCardRequest) {
        if (mUseGiftCardModel != null) {
            mUseGiftCardModel.cancelUseGiftCard(cancelUseGiftCardRequest);
        }
    }
    
    @Override
    public void queryGiftCardInfo(QueryGiftCardInfoRequest queryGiftCardInfoRequest) {
        if (mUseGiftCardModel != null) {
            mUseGiftCardModel.queryGiftCardInfo(queryGiftCardInfoRequest);
        }
    }
    
    @Override
    public void sendSms(SendSmsRequest sendSmsRequest) {
        if (mCreordModel != null) {
            // Request fields are spread into CreordModle's positional parameters, so their order
            // must follow that method's signature. Any change to SendSmsRequest means checking
            // this list.
            mCreordModel.sendSms(sendSmsRequest.customerType,
                    sendSmsRequest.mobile, sendSmsRequest.customerId,
                    sendSmsRequest.smsSource, sendSmsRequest.businessType,
                    sendSmsRequest.customerType, new ApiObserver<MResponse>() {
                        @Override
                        protected void onSuccess(MResponse data) {
                            if (mView != null) {
                                // Only a successful response reaches the view; the other overrides
                                // just call ApiObserver's own handling.
                                mView.sendSmsCallBack(data);
                            }
                        }
                        
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }
                        
                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                        
                        @Override
                        protected void onError(String errorCode, String errorMessage, MResponse data) {
                            super.onError(errorCode, errorMessage, data);
                        }
                        
                        @Override
                        protected void onFailure(Throwable e) {
                            super.onFailure(e);
                        }
                    });
        }
    }
    
    @Override
    public void verifySms(VerifySmsRequest verifySmsRequest) {
        if (mCreordModel != null) {
            // Same pattern as sendSms, with the code in msg second and mobile last; the order must
            // match verifySMS.
            mCreordModel.verifySMS(verifySmsRequest.customerType,
                    verifySmsRequest.msg, verifySmsRequest.customerId,
                    verifySmsRequest.smsSource, verifySmsRequest.businessType,
                    verifySmsRequest.mobile, new ApiObserver<MResponse>() {
                        @Override
                        protected void onSuccess(MResponse data) {
                            if (mView != null) {
                                mView.verifySmsCallBack(data);
                            }
                        }
                        
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }
                        
                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                        
                        @Override
                        protected void onError(String errorCode, String errorMessage, MResponse data) {
                            super.onError(errorCode, errorMessage, data);
                        }
                        
                        @Override
                        protected void onFailure(Throwable e) {
                            super.onFailure(e);
                        }
                    });
        }
    }
    
    /**
     * Empty: this presenter keeps no disposables from the gift card model, so it has none to
     * cancel.
     */
    @Override
    public void addDisposable(Disposable disposable, String tag) {
    
    }
    
    @Override
    public void onSuccess(String tag) {
    
    }
    
    /**
     * Empty, so model errors cause no view change from here.
     */
    @Override
    public void onError(Throwable error, String methodName) {
    
    }
}
