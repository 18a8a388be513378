package com.cyroza.photo.data.shopping;

import com.cyroza.photo.data.bean.PhotoBuyVisibleResponse;

import retrofit2.http.POST;
import rx.Observable;

/**
 * 拍照购相关接口
 */
public interface PhotoShoppingApi {

    /** 拍照购入口是否可见 */
    @POST("mobile/photoShopping/visible.jsp")
    Observable<PhotoBuyVisibleResponse> fetchShoppingVisible();
}
