/*
 * Retrofit interface for three form-encoded POST endpoints: the template with render parameters,
 * share counts, and the share kid. Each takes a raw map of form fields through GAnyObject and
 * returns a Call for the caller to enqueue. The share kid path starts with a slash, so Retrofit
 * resolves it from the host root rather than the base URL path.
 */
package com.cyroza.ecmall.business.share.service;

import com.cyroza.ecmall.business.share.bean.ShareCountResponseBean;
import com.cyroza.ecmall.business.share.bean.ShareKidResponseBean;
import com.cyroza.ecmall.business.share.bean.TemplateResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GAnyObject;
import retrofit2.http.POST;

public interface ShareService {

    /**
     * 自渲染获取模版和渲染参数的请求
     */
    @POST("product/miniProgramShare.jsp")
    @FormUrlEncoded
    Call<TemplateResponseBean> fetchTemplate(@GAnyObject Map map);

    /**
     * 获取分享统计数量
     */
    @POST("member/activity/share/product/productShareCount.jsp")
    @FormUrlEncoded
    Call<ShareCountResponseBean> getShareCount(@GAnyObject Map map);

    /**
     * 获取分享kid
     */
    @POST("/mobile/product/getShareKid.jsp")
    @FormUrlEncoded
    Call<ShareKidResponseBean> getShareKid(@GAnyObject Map map);
}
