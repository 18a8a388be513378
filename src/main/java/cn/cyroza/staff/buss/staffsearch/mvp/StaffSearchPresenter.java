/*
 * Loads customer carts for a StaffSearchView through the HTTP service and numbers each call, so
 * only the most recent reply reaches showData. A network error goes to showNetError whichever call
 * failed, as long as a view is attached.
 */
package cn.cyroza.staff.buss.staffsearch.mvp;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.staffsearch.api.CustomerCartService;
import cn.cyroza.staff.buss.staffsearch.bean.request.CustomerCarRequestBean;
import cn.cyroza.staff.buss.staffsearch.bean.response.CustomerCartBean;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.mvp.BasePresenter;

public class StaffSearchPresenter extends BasePresenter<StaffSearchView<CustomerCartBean>> {
    private CustomerCartService api = HttpApi.getInstance().create(CustomerCartService.class);
    /**
     * Number of the newest loadCustomers call; a success callback compares its own captured number
     * against this.
     */
    private int latestRequest;

    public void loadCustomers(CustomerCarRequestBean customerCarRequestBean) {
        // Example: calls 1 and 2 are both in flight; if reply 1 arrives last, 1 does not equal
        // latestRequest (2), so it is ignored.
        final int request = ++latestRequest;
        api.queryCustomerCart(customerCarRequestBean).enqueue(new ApiCallback<CustomerCartBean>() {
            @Override
            protected void onSuccess(CustomerCartBean response) {
                if (isViewAttached() && request == latestRequest) {
                    getView().showData(response);
                }
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                if (isViewAttached()) {
                    getView().showNetError();
                }
            }
        });
    }

}
