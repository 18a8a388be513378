/*
 * Retrofit interface that posts a parameter map as a form-encoded request to the share template
 * endpoint and returns the parsed TemplateResponseBean.
 */
package cn.cyroza.staff.buss.sharebus.service;

import cn.cyroza.staff.buss.sharebus.bean.TemplateResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GAnyObject;
import retrofit2.http.POST;

public interface ShareService {

    @FormUrlEncoded
    @POST("product/miniProgramShare.jsp")
    Call<TemplateResponseBean> postShareTemplate(@GAnyObject Map param);
}
