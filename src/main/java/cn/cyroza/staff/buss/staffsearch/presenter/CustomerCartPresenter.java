/*
 * Loads a customer's cart and passes the result to the attached view. The constructor builds the
 * Retrofit service from the shared HttpApi instance. loadCart enqueues the call asynchronously,
 * and its callbacks run later, so they check that the view is still attached.
 */
package cn.cyroza.staff.buss.staffsearch.presenter;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.staffsearch.api.CustomerCartApi;
import cn.cyroza.staff.buss.staffsearch.bean.request.CustomerCarRequestBean;
import cn.cyroza.staff.buss.staffsearch.bean.response.CustomerCartBean;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.mvp.MvpBasePresenter;

public class CustomerCartPresenter extends MvpBasePresenter<CustomerCartView<CustomerCartBean>> {

    private CustomerCartApi api;

    public CustomerCartPresenter() {
        api = HttpApi.getInstance().createService(CustomerCartApi.class);
    }

    public void loadCart(CustomerCarRequestBean requestBean) {

        api.queryCustomerCart(requestBean)
                .enqueue(new ApiCallback<CustomerCartBean>() {

                    @Override
                    protected void onSuccess(CustomerCartBean response) {
                        onCartLoaded(response);
                    }

                    protected void onCartLoaded(CustomerCartBean response) {
                        // The screen may have detached while the request was in flight, so it is
                        // only updated when still attached.
                        if (isViewAttached()) {
                            getView().showData(response);
                        }

                    }

                    @Override
                    protected void onNetError() {
                        // The base network-error handling runs first, then the view is told to
                        // show its error state.
                        super.onNetError();
                        if (isViewAttached()) {
                            getView().showNetError();
                        }
                    }

                });
    }


}
