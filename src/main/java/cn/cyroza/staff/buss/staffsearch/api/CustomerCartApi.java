package cn.cyroza.staff.buss.staffsearch.api;

import http.annotation.FormEncoded;
import http.annotation.Body;
import http.annotation.ApiPath;
import http.Call;

import cn.cyroza.staff.buss.staffsearch.bean.request.CustomerCarRequestBean;
import cn.cyroza.staff.buss.staffsearch.bean.response.CustomerCartBean;

public interface CustomerCartApi {

    /**
     * Sends the request bean's fields form-encoded to the customer cart query path.
     */
    @FormEncoded
    @ApiPath(value = "staffmobile/cart/guidecart/customerCartQuery")
    Call<CustomerCartBean> queryCustomerCart(@Body CustomerCarRequestBean bean);
}
