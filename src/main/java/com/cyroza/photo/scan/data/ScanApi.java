package com.cyroza.photo.scan.data;

import com.cyroza.photo.scan.data.bean.TransOrderResult;
import com.cyroza.ecmall.business.product.searchlist.bean.SearchRequestParam;
import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.photo.scan.data.bean.BarcodeLoginRequest;
import com.cyroza.photo.scan.data.bean.BarcodeSearchRequest;
import com.cyroza.photo.scan.data.bean.BarcodeSearchResult;
import com.cyroza.photo.scan.data.bean.ProductSearchResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 扫码相关接口
 */
public interface ScanApi {

    /** 按条码查商品 */
    @POST("mobile/scan/searchBarcode.jsp")
    Observable<BarcodeSearchResult> searchBarcode(@Body BarcodeSearchRequest request);

    /** 上报扫到了登录二维码 */
    @POST("mobile/scan/barcodeLogin.jsp")
    Observable<BaseResponse> barcodeLogin(@Body BarcodeLoginRequest request);

    /** 确认或取消扫码登录 */
    @POST("mobile/scan/loginByBarcode.jsp")
    Observable<BaseResponse> loginByBarcode(@Body BarcodeLoginRequest request);

    /** 扫码转单：把码里的订单转到当前用户名下 */
    @POST("mobile/scan/changeOrderProfile.jsp")
    Observable<TransOrderResult> changeOrderProfile(@Query("param") String param);

    /** 按关键字搜商品 */
    @POST("mobile/scan/searchProduct.jsp")
    Observable<ProductSearchResponse> searchProduct(@Body SearchRequestParam request);
}
