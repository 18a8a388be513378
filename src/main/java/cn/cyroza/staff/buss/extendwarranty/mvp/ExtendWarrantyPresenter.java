/*
 * Drives the warranty cart screen: fetches the cart, builds rows through WarrantyItemFactory and
 * hands them to the attached view. It also handles gomeDo updates, SMS verification and order
 * submission. The last successful cart response is kept so the activity can decide, via
 * getResponse, whether submission needs a code. A successful gomeDo update asks the view to
 * reload, which re-enters loadWarrantyCart. sendVerifyCode starts a 60-second countdown on the
 * view's button, and the timer is kept so the view can cancel it. Callbacks that touch the view
 * first check that it is attached or non-null.
 */
package cn.cyroza.staff.buss.extendwarranty.mvp;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.extendwarranty.api.ExtendWarrantyApi;
import cn.cyroza.staff.buss.extendwarranty.bean.request.QueryWarrantyCartRequest;
import cn.cyroza.staff.buss.extendwarranty.bean.response.QueryWarrantyCartResponse;
import cn.cyroza.staff.buss.extendwarranty.builder.WarrantyItemFactory;
import cn.cyroza.staff.buss.extendwarranty.item.CartItem;
import cn.cyroza.staff.buss.guidelist.api.GuideListApi;
import cn.cyroza.staff.buss.guidelist.bean.ShoppListRequestBean;
import cn.cyroza.staff.buss.guidelist.bean.response.CommitOrder;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.mvp.BasePresenter;

import java.util.List;

public class ExtendWarrantyPresenter extends BasePresenter<ExtendWarrantyView<CartItem>> {

    /**
     * Both API proxies come from the shared HttpApi instance; cart loading uses the warranty API,
     * and the other calls use the guide-list API.
     */
    private ExtendWarrantyApi warrantyApi = HttpApi.getInstance().create(ExtendWarrantyApi.class);

    private GuideListApi guideListApi = HttpApi.getInstance().create(GuideListApi.class);

    /**
     * Set only on a successful load. Until then it is null, which makes the activity submit
     * without asking for a verification code.
     */
    private QueryWarrantyCartResponse response;

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    /**
     * Replaced on each startCountDown call, so only the latest timer can be cancelled through the
     * getter.
     */
    private CountDownTimer countDownTimer;

    public QueryWarrantyCartResponse getResponse() {
        return response;
    }

    public void loadWarrantyCart(QueryWarrantyCartRequest queryWarrantyCartRequest) {
        warrantyApi.queryWarrantyCart(queryWarrantyCartRequest).enqueue(new ApiCallback<QueryWarrantyCartResponse>() {
            @Override
            protected void onSuccess(QueryWarrantyCartResponse response) {
                // A detached view or a null response returns without hiding loading or storing
                // anything.
                if (!isViewAttached() || response == null) {
                    return;
                }
                getView().hideLoading();
                // Stored before the rows are built, so getResponse matches the data now on screen.
                ExtendWarrantyPresenter.this.response = response;
                // Rows go to the view together with payAmount for the bottom total; the title is
                // then set from the same response.
                List<CartItem> itemList = WarrantyItemFactory.createItems(response);
                getView().showData(itemList, response.payAmount);
                getView().setTvTitle(response);
            }

            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
                if (!isViewAttached() ) {
                    return;
                }
                // Failure and error paths only close the loading dialog; the previously shown rows
                // stay.
                getView().hideLoading();
            }

            @Override
            protected void onError(String respcode, String errormsg, QueryWarrantyCartResponse response) {
                super.onError(respcode, errormsg, response);
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                if (!isViewAttached()) {

                    return;
                }
                getView().hideLoading();
                // Only the network-error path switches the view to its error layout.
                getView().showNetError();

            }
        });
    }

    private String gomeDoCount;

    /**
     * Submits the chosen gomeDo count for the customer and business type. On success the view's
     * initData reloads the cart, so totals reflect the change and the loading dialog the caller
     * opened is closed by that reload.
     */
    public void updateGomeDoCount(String gomeDoCount, String customerId, String businessType) {
        this.gomeDoCount = gomeDoCount;
        ShoppListRequestBean requestBean = new ShoppListRequestBean();
        requestBean.setGomeDoCount(gomeDoCount);
        requestBean.setCustomerId(customerId);
        requestBean.setBusinessType(businessType);
        guideListApi.applyGomeDo(requestBean).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().initData();

            }

            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            protected void onError(String respcode, String errormsg, MResponse response) {
                super.onError(respcode, errormsg, response);
            }

            @Override
            protected void onNetError() {
                super.onNetError();
            }
        });
    }

    /**
     * Requests an SMS code for the customer; the activity is passed on so the countdown's finish
     * handler can read its label string.
     */
    public void sendVerifyCode(String customerId, Activity activity) {

        ShoppListRequestBean requestBean = new ShoppListRequestBean();
        requestBean.setCustomerId(customerId);
        guideListApi.sendMsg(requestBean).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse response) {

                if (!isViewAttached()) {
                    return;
                }
                // 启动倒计时
                startCountDown(activity);
                // 隐藏加载框
                getView().hideLoading();
            }

            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            protected void onError(String respcode, String errormsg, MResponse response) {
                super.onError(respcode, errormsg, response);
            }

            @Override
            protected void onNetError() {
                super.onNetError();
            }
        });

    }

    /**
     * Disables the button at once, then runs a 60,000 ms timer ticking every 1,000 ms. The button
     * is null until a verification dialog has been built, hence the null checks.
     */
    public void startCountDown(Activity activity) {
        // 开启倒计时
        if (getView()!=null&&getView().getCountDownBtn()!=null){
            getView().getCountDownBtn().setEnabled(false);
        }
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                 // Shows one less than the rounded seconds left; e.g. 59,600 ms rounds to 60 and
                 // displays "59s".
                 int muchSecond = (int) (Math.round(millisUntilFinished / 1000.0) - 1);
                if (getView()!=null&&getView().getCountDownBtn()!=null){
                    getView().getCountDownBtn().setText(String.format("%s%s", muchSecond, "s"));
                }
            }

            @Override
            public void onFinish() {
                // Restores the original label and re-enables the button so another code can be
                // requested.
                if (getView()!=null&&getView().getCountDownBtn()!=null){
                    getView().getCountDownBtn().setText(activity.getString(R.string.sh_btn_getmessage_code));
                    getView().getCountDownBtn().setEnabled(true);
                }
            }
        }.start();
    }

    /**
     * chargeFlag carries the typed verification code. Empty text leaves msgCode unset, which is
     * how the no-verification path submits.
     */
    public void commitOrder(String chargeFlag, String customerId, String businessType, String customerType) {
        ShoppListRequestBean requestBean = new ShoppListRequestBean();
        if (!TextUtils.isEmpty(chargeFlag)) {
            requestBean.setMsgCode(chargeFlag);
        }
        requestBean.setCustomerId(customerId);
        requestBean.setBusinessType(businessType);
        requestBean.setCustomerType(customerType);
        guideListApi.submitOrder(requestBean).enqueue(new ApiCallback<CommitOrder>() {
            @Override
            protected void onSuccess(CommitOrder response) {
                if (!isViewAttached() || response == null) {
                    return;
                }

                // Only success is overridden here, and it passes the new order id to the view for
                // navigation.
                getView().commitResultSucess(response.getOrderId());

            }

        });
    }
}
