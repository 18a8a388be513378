package cn.cyroza.staff.buss.scan.api;

import cn.cyroza.staff.buss.scan.bean.request.ScanBillRequest;
import cn.cyroza.staff.buss.scan.bean.response.BarcodeSearchResult;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * 商品条码查询接口。
 */
public interface ProductSearchApi {
    /**
     * 根据条码查询商品信息。
     */
    @POST("staffmobile/product/search/getProductInfo")
    @FormUrlEncoded
    Call<BarcodeSearchResult> searchProductInfo(@GObject ScanBillRequest param);
}
