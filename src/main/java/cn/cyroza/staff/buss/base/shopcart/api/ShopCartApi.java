/*
 * Retrofit interface for two form-encoded POST calls: queryRecommend sends a RecommendAllRequest
 * and gets a cart's recommended bundle, and getShareKid sends a raw parameter map and gets a kid
 * back in a ShareKidResponseBean.
 */
package cn.cyroza.staff.buss.base.shopcart.api;

import cn.cyroza.staff.buss.base.shopcart.bean.request.RecommendAllRequest;
import cn.cyroza.staff.buss.base.shopcart.bean.response.RecommendAllResponse;
import cn.cyroza.staff.buss.base.shopcart.bean.response.ShareKidResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GAnyObject;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * <p>描述：购物车获取推荐套餐</p>
 */
public interface ShopCartApi {

    @FormUrlEncoded
    @POST("/mobile/shopcart/cart/queryRecommend.jsp")
    Call<RecommendAllResponse> queryRecommend(@GObject RecommendAllRequest recommendAllRequest);

    @FormUrlEncoded
    @POST("/mobile/product/getShareKid.jsp")
    Call<ShareKidResponseBean> getShareKid(@GAnyObject Map params);
}
