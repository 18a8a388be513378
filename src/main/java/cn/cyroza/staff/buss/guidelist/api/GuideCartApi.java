/*
 * Declares the Retrofit service for the guide cart and order screens, with one method for each
 * POST endpoint path relative to the client's base URL. Most methods are form-url-encoded and take
 * a single request bean marked @GObject. Each returns a Call typed to its response bean, or to the
 * shared MResponse where only a status comes back. Because a Call is returned rather than a
 * result, the caller decides whether to execute it synchronously or to enqueue it. Each Call
 * instance can be executed only once, so a request must be cloned or rebuilt to be repeated.
 */
package cn.cyroza.staff.buss.guidelist.api;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import cn.cyroza.staff.buss.guidelist.bean.ServerGuideListBean;
import cn.cyroza.staff.buss.guidelist.bean.ShoppListRequestBean;
import cn.cyroza.staff.buss.guidelist.bean.request.ApplyDepositRequest;
import cn.cyroza.staff.buss.guidelist.bean.request.BillInfoRequest;
import cn.cyroza.staff.buss.guidelist.bean.request.CancleDepositRequest;
import cn.cyroza.staff.buss.guidelist.bean.request.DeleteAllowanceRequest;
import cn.cyroza.staff.buss.guidelist.bean.request.GuideInvoiceRequest;
import cn.cyroza.staff.buss.guidelist.bean.request.JjhgRequest;
import cn.cyroza.staff.buss.guidelist.bean.request.OrderBillInfoRequest;
import cn.cyroza.staff.buss.guidelist.bean.request.QueryAllowanceRequest;
import cn.cyroza.staff.buss.guidelist.bean.request.QueryDepositsRequest;
import cn.cyroza.staff.buss.guidelist.bean.request.SanInvoiceRequest;
import cn.cyroza.staff.buss.guidelist.bean.request.SaveAllowanceRequest;
import cn.cyroza.staff.buss.guidelist.bean.request.SaveOrderBillRequest;
import cn.cyroza.staff.buss.guidelist.bean.response.CommitOrder;
import cn.cyroza.staff.buss.guidelist.bean.response.GuideInvoiceInfo;
import cn.cyroza.staff.buss.guidelist.bean.response.OrderBillInfo;
import cn.cyroza.staff.buss.guidelist.bean.response.QueryAllowanceInfo;
import cn.cyroza.staff.buss.guidelist.bean.response.QueryDepositsResponse;
import cn.cyroza.staff.buss.guidelist.bean.response.QueryJJHGPromsInfo;
import cn.cyroza.staff.buss.guidelist.bean.response.SaveBillInfo;
import cn.cyroza.staff.buss.guidelist.bean.response.ScanInvoiceInfo;
import cn.cyroza.staff.buss.guidelist.bean.response.UploadResponse;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The interface has no state of its own. A Retrofit instance generates its implementation, so base
 * URL, converters and headers all come from whoever builds that instance.
 */
public interface GuideCartApi {

    /**
     * This is the only multipart call. The map supplies named text parts, and the single
     * MultipartBody.Part carries the file, with its own name and filename already set by the
     * caller.
     */
    @Multipart
    @POST("staffmobile/cart/allowance/uploadPic")
    Call<UploadResponse> uploadPic(@PartMap Map<String, RequestBody> params,
                                @Part MultipartBody.Part description);

    /**
     * 获取推送导购车列表
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/guideCartQuery")
    Call<ServerGuideListBean> guideCartQuery(@GObject ShoppListRequestBean shoppListRequestBean);

    /**
     * 查询赠金
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/deposit/queryDeposits")
    Call<QueryDepositsResponse> queryDeposits(@GObject QueryDepositsRequest bean);


    /**
     * Queries the allowance record and returns its details as QueryAllowanceInfo. The other
     * allowance calls, saveAllowance and deleteAllowance, return only MResponse.
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/allowance/queryAllowanceInfo")
    Call<QueryAllowanceInfo> queryAllowance(@GObject QueryAllowanceRequest request);

    /**
     * 保存赠金优惠券
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/deposit/applyDeposit")
    Call<MResponse> applyDeposit(@GObject ApplyDepositRequest bean);

    /**
     * 取消赠金
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/deposit/cancelDeposit")
    Call<MResponse> cancelDeposit(@GObject CancleDepositRequest bean);

    /**
     * 删除餐补
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/allowance/deleteAllowanceInfo")
    Call<MResponse> deleteAllowance(@GObject DeleteAllowanceRequest bean);

    /**
     * 查询发票信息
     */
    @FormUrlEncoded
    @POST("staffmobile/order/forward/getInvoice")
    Call<OrderBillInfo> getOrderInvoice(@GObject OrderBillInfoRequest bean);

    /**
     * 保存订单发票信息
     */
    @FormUrlEncoded
    @POST("staffmobile/order/forward/saveInvoice")
    Call<MResponse> saveOrderInvoice(@GObject SaveOrderBillRequest bean);

    /**
     * 共享购物车 查询发票
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/queryInvoice")
    Call<GuideInvoiceInfo> queryInvoice(@GObject BillInfoRequest request);

    /**
     * 共享购物车 保存发票信息
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/saveInvoice")
    Call<SaveBillInfo> saveInvoice(@GObject GuideInvoiceRequest bean);


    /**
     * 扫描发票二维码
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/scanInvoice")
    Call<ScanInvoiceInfo> scanInvoice(@GObject SanInvoiceRequest bean);


    /**
     * 保存餐补
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/allowance//saveAllowanceInfo")
    Call<MResponse> saveAllowance(@GObject SaveAllowanceRequest bean);

    /**
     * queryJJHGProms
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/prom/queryJJHGProms")
    Call<QueryJJHGPromsInfo> queryJjhgProms(@GObject JjhgRequest bean);

    /**
     * 选择导购车
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/guideCartSelect")
    Call<MResponse> selectGuideCart(@GObject ShoppListRequestBean shoppListRequestBean);

    /**
     * 提交订单(GuideCart)
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/submitOrder")
    Call<CommitOrder> submitOrder(@GObject ShoppListRequestBean shoppListRequestBean);

    /**
     * 删除导购车
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/guideDel")
    Call<MResponse> deleteGuideCart(@GObject ShoppListRequestBean request);

    /**
     * 使用国美币
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/applyGomeDo")
    Call<MResponse> applyGomeDo(@GObject ShoppListRequestBean request);
    /**
     * 发送消息
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/sendMsg")
    Call<MResponse> sendMsg(@GObject ShoppListRequestBean shoppListRequestBean);
}
