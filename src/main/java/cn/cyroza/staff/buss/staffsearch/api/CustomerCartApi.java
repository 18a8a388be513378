/*
 * Retrofit service for the customer cart query. It sends a form-encoded POST with the request bean
 * as its @GObject parameter and parses the reply as CustomerCartBean.
 */
package cn.cyroza.staff.buss.staffsearch.api;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

import cn.cyroza.staff.buss.staffsearch.bean.request.CustomerCarRequestBean;
import cn.cyroza.staff.buss.staffsearch.bean.response.CustomerCartBean;

public interface CustomerCartApi {

    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/customerCartQuery")
    Call<CustomerCartBean> queryCustomerCart(@GObject CustomerCarRequestBean bean);
}
