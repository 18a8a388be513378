/*
 * Retrofit endpoint that fetches the whole category tree with a bodiless POST to a path relative
 * to the base URL.
 */
package cn.cyroza.staff.buss.category.ui.api;

import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * 分类数据
 */

public interface HomeClassifyService {

    @POST("staffmobile/product/search/homeClassify")
    Call<SecondCategoryList> fetchHomeClassify();

}
