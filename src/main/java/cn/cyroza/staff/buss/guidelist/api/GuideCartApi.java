package cn.cyroza.staff.buss.guidelist.api;

import a.b.e;
import a.b.k;
import a.b.q;
import a.b.t;
import a.b.v;
import a.c;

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

import okhttp3.aa;
import okhttp3.w;

/**
 * Cart, deposit, allowance, invoice and order calls. Paths are relative, and each call's result
 * type is the response bean named in its signature.
 */
public interface GuideCartApi {

    /**
     * Unlike the other calls, this takes a map of named parts plus a separate description part
     * instead of a single request bean.
     */
    @q
    @t(a = "staffmobile/cart/allowance/uploadPic")
    c<UploadResponse> uploadPic(@a.b.w Map<String, aa> params,
                                @v w.b description);

    /**
     * 获取推送导购车列表
     */
    @e
    @t(a = "staffmobile/cart/guidecart/guideCartQuery")
    c<ServerGuideListBean> guideCartQuery(@k ShoppListRequestBean shoppListRequestBean);

    /**
     * 查询赠金
     */
    @e
    @t(a = "staffmobile/cart/deposit/queryDeposits")
    c<QueryDepositsResponse> queryDeposits(@k QueryDepositsRequest bean);


    /**
     * Returns the allowance information that the delete and save calls below act on.
     */
    @e
    @t(a = "staffmobile/cart/allowance/queryAllowanceInfo")
    c<QueryAllowanceInfo> queryAllowance(@k QueryAllowanceRequest request);

    /**
     * 保存赠金优惠券
     */
    @e
    @t(a = "staffmobile/cart/deposit/applyDeposit")
    c<MResponse> applyDeposit(@k ApplyDepositRequest bean);

    /**
     * 取消赠金
     */
    @e
    @t(a = "staffmobile/cart/deposit/cancelDeposit")
    c<MResponse> cancelDeposit(@k CancleDepositRequest bean);

    /**
     * 删除餐补
     */
    @e
    @t(a = "staffmobile/cart/allowance/deleteAllowanceInfo")
    c<MResponse> deleteAllowance(@k DeleteAllowanceRequest bean);

    /**
     * 查询发票信息
     */
    @e
    @t(a = "staffmobile/order/forward/getInvoice")
    c<OrderBillInfo> getOrderInvoice(@k OrderBillInfoRequest bean);

    /**
     * 保存订单发票信息
     */
    @e
    @t(a = "staffmobile/order/forward/saveInvoice")
    c<MResponse> saveOrderInvoice(@k SaveOrderBillRequest bean);

    /**
     * 共享购物车 查询发票
     */
    @e
    @t(a = "staffmobile/cart/guidecart/queryInvoice")
    c<GuideInvoiceInfo> queryInvoice(@k BillInfoRequest request);

    /**
     * 共享购物车 保存发票信息
     */
    @e
    @t(a = "staffmobile/cart/guidecart/saveInvoice")
    c<SaveBillInfo> saveInvoice(@k GuideInvoiceRequest bean);


    /**
     * 扫描发票二维码
     */
    @e
    @t(a = "staffmobile/cart/guidecart/scanInvoice")
    c<ScanInvoiceInfo> scanInvoice(@k SanInvoiceRequest bean);


    /**
     * 保存餐补
     */
    @e
    @t(a = "staffmobile/cart/allowance//saveAllowanceInfo")
    c<MResponse> saveAllowance(@k SaveAllowanceRequest bean);

    /**
     * queryJJHGProms
     */
    @e
    @t(a = "staffmobile/cart/prom/queryJJHGProms")
    c<QueryJJHGPromsInfo> queryJjhgProms(@k JjhgRequest bean);

    /**
     * 选择导购车
     */
    @e
    @t(a = "staffmobile/cart/guidecart/guideCartSelect")
    c<MResponse> selectGuideCart(@k ShoppListRequestBean shoppListRequestBean);

    /**
     * 提交订单(GuideCart)
     */
    @e
    @t(a = "staffmobile/cart/guidecart/submitOrder")
    c<CommitOrder> submitOrder(@k ShoppListRequestBean shoppListRequestBean);

    /**
     * 删除导购车
     */
    @e
    @t(a = "staffmobile/cart/guidecart/guideDel")
    c<MResponse> deleteGuideCart(@k ShoppListRequestBean request);

    /**
     * 使用国美币
     */
    @e
    @t(a = "staffmobile/cart/guidecart/applyGomeDo")
    c<MResponse> applyGomeDo(@k ShoppListRequestBean request);
    /**
     * 发送消息
     */
    @e
    @t(a = "staffmobile/cart/guidecart/sendMsg")
    c<MResponse> sendMsg(@k ShoppListRequestBean shoppListRequestBean);
}
