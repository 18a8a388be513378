/*
 * Drives the warranty cart screen through four remote calls, each handled by an ApiCallback that
 * checks the view is still attached before updating it. queryWarrantyCart keeps the last response
 * and shows rows built by WarrantyItemMapper; applyGomeDo asks the view to initData on success;
 * sendMsgCode starts a one-minute lockout on the view's countdown button; commitOrder hands the
 * returned order id to the view. Both services are created from HttpApi.getInstance() when each
 * presenter is built.
 */
package cn.cyroza.staff.buss.extendwarranty.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.extendwarranty.api.WarrantyCartApi;
import cn.cyroza.staff.buss.extendwarranty.bean.request.QueryWarrantyCartRequest;
import cn.cyroza.staff.buss.extendwarranty.bean.response.QueryWarrantyCartResponse;
import cn.cyroza.staff.buss.extendwarranty.mapper.WarrantyItemMapper;
import cn.cyroza.staff.buss.extendwarranty.model.ListItem;
import cn.cyroza.staff.buss.guidelist.api.GuideCartApi;
import cn.cyroza.staff.buss.guidelist.bean.ShoppListRequestBean;
import cn.cyroza.staff.buss.guidelist.bean.response.CommitOrder;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.mvp.BasePresenter;

import java.util.List;

public class WarrantyCartPresenter extends BasePresenter<WarrantyCartView<ListItem>> {

    private WarrantyCartApi warrantyCartApi = HttpApi.getInstance().createService(WarrantyCartApi.class);
    private GuideCartApi guideListApi = HttpApi.getInstance().createService(GuideCartApi.class);
    /**
     * Last cart that loaded successfully; null until the first success, and left as it is by any
     * later failure.
     */
    private QueryWarrantyCartResponse cartResponse;
    /**
     * Set from applyGomeDo's argument before its request is sent, so it holds the latest requested
     * count whether or not the request succeeds.
     */
    private String gomeDoCount;

    /**
     * Timer made by the latest startCountDown call; null until that method has run once.
     */
    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    private CountDownTimer countDownTimer;

    public QueryWarrantyCartResponse getCartResponse() {
        return cartResponse;
    }

    /**
     * Loads the cart and routes each outcome: success caches and shows it, network errors hide
     * loading and show the net-error state, and business errors or other failures only hide
     * loading; every failure path runs the base ApiCallback handling first.
     */
    public void queryWarrantyCart(QueryWarrantyCartRequest requestBean) {
        warrantyCartApi.queryWarrantyCart(requestBean)
                .a(new ApiCallback<QueryWarrantyCartResponse>() {
                    @Override
                    protected void onSuccess(QueryWarrantyCartResponse result) {
                        handleCartResponse(result);
                    }

                    @Override
                    protected void onError(String errorCode, String errorMsg, QueryWarrantyCartResponse errorBean) {
                        handleError(errorCode, errorMsg, errorBean);
                    }

                    @Override
                    protected void onNetError() {
                        super.onNetError();
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showNetError();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        super.onFailure(t);
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }

                    private void handleCartResponse(QueryWarrantyCartResponse response) {
                        // A null body or a detached view skips all updates, leaving cartResponse
                        // at its previous value.
                        if (isViewAttached() && response != null) {
                            getView().hideLoading();
                            cartResponse = response;
                            List<ListItem> list = WarrantyItemMapper.toItems(response);
                            getView().showData(list, response.payAmount);
                            getView().setTvTitle(response);
                        }
                    }

                    private void handleError(String errorType, String errorCode, QueryWarrantyCartResponse response) {
                        // Inside the anonymous callback, super.onError reaches ApiCallback's own
                        // handler rather than the override above, which would call back into this
                        // method and recurse without end.
                        super.onError(errorType, errorCode, response);
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    /**
     * Sends the count with the customer id and business type; success asks the attached view to
     * initData, while errors and failures get only the base ApiCallback handling and leave loading
     * and the view unchanged.
     */
    public void applyGomeDo(String gomeDoCount, String customerId, String businessType) {
        this.gomeDoCount = gomeDoCount;
        ShoppListRequestBean requestBean = new ShoppListRequestBean();
        requestBean.setGomeDoCount(gomeDoCount);
        requestBean.setCustomerId(customerId);
        requestBean.setBusinessType(businessType);
        guideListApi.applyGomeDo(requestBean)
                .a(new ApiCallback<MResponse>() {
                    @Override
                    protected void onSuccess(MResponse result) {
                        handleApplySuccess(result);
                    }

                    @Override
                    protected void onError(String errorCode, String errorMsg, MResponse errorBean) {
                        handleError(errorCode, errorMsg, errorBean);
                    }

                    @Override
                    protected void onNetError() {
                        super.onNetError();
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        super.onFailure(t);
                    }

                    private void handleApplySuccess(MResponse response) {
                        if (isViewAttached()) {
                            getView().initData();
                        }
                    }

                    private void handleError(String errorType, String errorCode, MResponse response) {
                        // Base handler only, as in the cart query; calling onError here would
                        // recurse.
                        super.onError(errorType, errorCode, response);
                    }
                });
    }

    /**
     * Requests a message code for the customer; activity is final so the countdown started on
     * success can read the default button label from it. Failures change nothing on the view.
     */
    public void sendMsgCode(String customerId, final Activity activity) {
        ShoppListRequestBean requestBean = new ShoppListRequestBean();
        requestBean.setCustomerId(customerId);
        guideListApi.sendMsg(requestBean)
                .a(new ApiCallback<MResponse>() {
                    @Override
                    protected void onSuccess(MResponse result) {
                        handleSendMsgSuccess(result);
                    }

                    @Override
                    protected void onError(String errorCode, String errorMsg, MResponse errorBean) {
                        handleError(errorCode, errorMsg, errorBean);
                    }

                    @Override
                    protected void onNetError() {
                        super.onNetError();
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        super.onFailure(t);
                    }

                    private void handleSendMsgSuccess(MResponse response) {
                        if (isViewAttached()) {
                            // The lockout starts only once the send succeeds, so a failed request
                            // leaves the countdown button as it was.
                            startCountDown(activity);
                            getView().hideLoading();
                        }
                    }

                    private void handleError(String errorType, String errorCode, MResponse response) {
                        super.onError(errorType, errorCode, response);
                    }
                });
    }

    /**
     * Disables the countdown button, then runs a timer that relabels it with the seconds left and
     * finally restores the default label and re-enables it. Each update null-checks the view and
     * button, so a detached view just skips that update while the timer keeps running.
     */
    public void startCountDown(final Activity activity) {
        if (getView() != null && getView().getCountDownBtn() != null) {
            getView().getCountDownBtn().setEnabled(false);
        }
        // 60000 ms in total, with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding to whole seconds and subtracting one makes 59998 ms left show "59s" and
                // 1002 ms left show "0s".
                int countT = (int) (Math.round(millisUntilFinished / 1000.0) - 1);
                if (getView() != null) {
                    if (getView().getCountDownBtn() != null)
                        getView().getCountDownBtn().setText(String.format("%s%s", countT, "s"));
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    if (getView().getCountDownBtn() != null) {
                        // The default label comes from a string resource, read through the
                        // activity captured when the countdown started.
                        getView().getCountDownBtn().setText(activity.getString(R.string.sh_btn_getmessage_code));
                        getView().getCountDownBtn().setEnabled(true);
                    }
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Submits the order for the customer with its business and customer types; msgCode is set only
     * when non-empty, so a missing code leaves that field unset in the request. Only success is
     * overridden: the attached view gets the returned order id if the body is not null, and every
     * other outcome gets ApiCallback's default handling.
     */
    public void commitOrder(String msgCode, String customerId, String businessType, String customerType) {
        ShoppListRequestBean shoppListRequestBean = new ShoppListRequestBean();
        if (!TextUtils.isEmpty(msgCode)) {
            shoppListRequestBean.setMsgCode(msgCode);
        }
        shoppListRequestBean.setCustomerId(customerId);
        shoppListRequestBean.setBusinessType(businessType);
        shoppListRequestBean.setCustomerType(customerType);
        guideListApi.submitOrder(shoppListRequestBean).a(new ApiCallback<CommitOrder>() {
            @Override
            protected void onSuccess(CommitOrder result) {
                handleCommitSuccess(result);
            }

            private void handleCommitSuccess(CommitOrder response) {
                if (isViewAttached() && response != null) {
                    getView().commitResultSucess(response.getOrderId());
                }
            }

        });
    }
}
