/*
 * Retrofit interface for querying a customer's cart: it posts a CustomerCarRequestBean, annotated
 * GObject, as a form-encoded request and returns the parsed CustomerCartBean.
 */
package cn.cyroza.staff.buss.staffsearch.api;

import cn.cyroza.staff.buss.staffsearch.bean.request.CustomerCarRequestBean;
import cn.cyroza.staff.buss.staffsearch.bean.response.CustomerCartBean;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * 搜索顾客购物车接口
 *
 */
public interface CustomerCartService {

    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/customerCartQuery")
    Call<CustomerCartBean> queryCustomerCart(@GObject CustomerCarRequestBean request);

}
