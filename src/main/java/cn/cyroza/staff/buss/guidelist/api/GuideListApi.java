/*
 * Retrofit service interface listing the guide-cart HTTP endpoints. They cover cart query,
 * selection, deletion, order submission and messaging; invoice scan, query and save; promotion
 * lookup; deposit query, apply and cancel; allowance query, save, delete and picture upload; and
 * order invoice get and save. Every method returns a Retrofit Call, so nothing is sent until the
 * caller executes or enqueues it. Each form method takes one request bean marked @GObject under
 * @FormUrlEncoded. uploadPic alone is @Multipart and takes a map of text parts plus one file part.
 * Several endpoints return the bare MResponse instead of a typed response bean.
 */
package cn.cyroza.staff.buss.guidelist.api;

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

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface GuideListApi {

    /**
     * 查询导购车
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/guideCartQuery")
    Call<ServerGuideListBean> queryGuideCart(@GObject ShoppListRequestBean bean);


    /**
     * 提交订单
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/submitOrder")
    Call<CommitOrder> submitOrder(@GObject ShoppListRequestBean bean);


    /**
     * 删除导购车
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/guideDel")
    Call<MResponse> deleteGuideItem(@GObject ShoppListRequestBean bean);


    /**
     * 扫码
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/scanInvoice")
    Call<ScanInvoiceInfo> scanInvoice(@GObject SanInvoiceRequest bean);

    /**
     * 保存开票信息
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/saveInvoice")
    Call<SaveBillInfo> saveInvoice(@GObject GuideInvoiceRequest bean);


    /**
     * 查询开票信息
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/queryInvoice")
    Call<GuideInvoiceInfo> queryInvoice(@GObject BillInfoRequest bean);

    /**
     * 选中导购车
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/guideCartSelect")
    Call<MResponse> selectGuideCart(@GObject ShoppListRequestBean bean);

    /**
     * 大工导购认领
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/applyGomeDo")
    Call<MResponse> applyGomeDo(@GObject ShoppListRequestBean bean);

    /**
     * 购物车发送信息
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/guidecart/sendMsg")
    Call<MResponse> sendMsg(@GObject ShoppListRequestBean bean);


    /**
     * 查询促销信息
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/prom/queryJJHGProms")
    Call<QueryJJHGPromsInfo> queryJjhgProms(@GObject JjhgRequest bean);


    /**
     * 查询定金接口
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/deposit/queryDeposits")
    Call<QueryDepositsResponse> queryDeposits(@GObject QueryDepositsRequest bean);


    /**
     * 申请定金接口
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/deposit/applyDeposit")
    Call<MResponse> applyDeposit(@GObject ApplyDepositRequest bean);

    /**
     * 取消定金接口
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/deposit/cancelDeposit")
    Call<MResponse> cancelDeposit(@GObject CancleDepositRequest bean);


    /**
     * 查询津贴接口
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/allowance/queryAllowanceInfo")
    Call<QueryAllowanceInfo> queryAllowance(@GObject QueryAllowanceRequest bean);

    /**
     * 上传图片接口
     * @param bean    请求参数
     * @return
     */
    @Multipart
    @POST("staffmobile/cart/allowance/uploadPic")
    Call<UploadResponse> uploadPic(@PartMap Map<String, RequestBody> bean, @Part MultipartBody.Part picAdv);


    /**
     * 保存津贴接口
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/allowance//saveAllowanceInfo")
    Call<MResponse> saveAllowance(@GObject SaveAllowanceRequest bean);


    /**
     * 删除津贴接口
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/cart/allowance/deleteAllowanceInfo")
    Call<MResponse> deleteAllowance(@GObject DeleteAllowanceRequest bean);

    /**
     * 获取开票信息
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/order/forward/getInvoice")
    Call<OrderBillInfo> getOrderInvoice(@GObject OrderBillInfoRequest bean);


    /**
     * 保存开票信息
     * @param bean    请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/order/forward/saveInvoice")
    Call<MResponse> saveOrderInvoice(@GObject SaveOrderBillRequest bean);

}
