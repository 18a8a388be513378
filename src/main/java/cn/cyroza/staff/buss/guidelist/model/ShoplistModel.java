/*
 * Makes the guide-list network calls: cart query, delete, bean use, message code, item check,
 * order submit, add-on purchase query and subsidy cancel. Each method fills a request object,
 * enqueues it on GuideListApi and passes the success body to the caller's ResultCallback. The
 * error, failure and net-error paths go to one shared RequestCallback, each with an int tag for
 * its call group, so setmErrorResultData must be called before any request can fail. Callbacks
 * arrive asynchronously, after the method has returned.
 */
package cn.cyroza.staff.buss.guidelist.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.guidelist.api.GuideListApi;
import cn.cyroza.staff.buss.guidelist.callback.RequestCallback;
import cn.cyroza.staff.buss.guidelist.callback.ResultCallback;
import cn.cyroza.staff.buss.guidelist.bean.ServerGuideListBean;
import cn.cyroza.staff.buss.guidelist.bean.ShoppListRequestBean;
import cn.cyroza.staff.buss.guidelist.bean.request.DeleteAllowanceRequest;
import cn.cyroza.staff.buss.guidelist.bean.request.JjhgRequest;
import cn.cyroza.staff.buss.guidelist.bean.response.CommitOrder;
import cn.cyroza.staff.buss.guidelist.bean.response.QueryJJHGPromsInfo;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.gutils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 清单数据请求M
 */

public class ShoplistModel {

    /**
     * 获取清单数据 网络请求对象
     */
    private GuideListApi mGuideListServer;
    /**
     * This is shared by every request except cancleJnbt, and it is null until setmErrorResultData
     * runs. Every onError, onFailure and onNetError override dereferences it.
     */
    private RequestCallback mErrorResultData;

    public ShoplistModel(){
        // One API proxy is created per model and reused by every request except queryJJHGProms,
        // which creates its own.
        mGuideListServer = HttpApi.getInstance().create(GuideListApi.class);
    }

    /**
     * 获取清单页数据
     *
     * @param customerId  顾客ID
     * @param resultData  不同情况下的回调
     */
    public void getGuideCartData(String customerId,
                                 String businessType,
                                 String customeType,
                                 final ResultCallback<ServerGuideListBean> resultData) {
        // Sends the customer id, business type and customer type. The server's cart data comes
        // back through resultData on success.
        ShoppListRequestBean bean = new ShoppListRequestBean();
        bean.setCustomerId(customerId);
        bean.setBusinessType(businessType);
        bean.setCustomerType(customeType);
        mGuideListServer.queryGuideCart(bean).enqueue(new ApiCallback<ServerGuideListBean>() {
            @Override
            protected void onSuccess(ServerGuideListBean serverGuideListBean) {
                resultData.onSuccess(serverGuideListBean);
            }

            @Override
            protected void onError(String errorCode, String errorDesc, ServerGuideListBean serverGuideListBean) {
                // The base class's default error handling runs first, then the shared callback
                // gets tag 3, which marks this cart query.
                super.onError(errorCode, errorDesc, serverGuideListBean);
                // Tag 3 is used only by this cart query. Delete, bean use, message code and check
                // use 0, submit uses 2, and the add-on purchase query uses 1.
                mErrorResultData.onError(errorCode, errorDesc, serverGuideListBean,3);
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                mErrorResultData.onFailure(t,3);
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                // The net-error path carries no tag, so the shared callback cannot tell which
                // request lost the network.
                mErrorResultData.onNetError();
            }
        });
    }

    /**
     * 删除清单内容
     *
     * @param customerId      顾客ID
     * @param iResultCallback 不同情况下的回调
     */
    public void deleteGuideList(List<String> sellerBillIds,
                                String customerId,
                                String sourceType,
                                String customerType,
                                final ResultCallback<MResponse> iResultCallback) {
        ShoppListRequestBean bean = new ShoppListRequestBean();
        bean.setCustomerId(customerId);
        // The seller bill ids select the cart items to delete. The list is passed as given, with
        // no empty check, unlike in checkGuideList and commitGuideList.
        bean.setSellerBillIds(sellerBillIds);
        bean.setBusinessType(sourceType);
        bean.setCustomerType(customerType);
        mGuideListServer.deleteGuideItem(bean).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse serverResponseBean) {
                iResultCallback.onSuccess(serverResponseBean);
            }

            @Override
            protected void onError(String errorCode, String errorDesc, MResponse mResponse) {
                super.onError(errorCode, errorDesc, mResponse);
                // Delete errors share tag 0 with bean use, message code and check, so the shared
                // callback cannot tell these four apart by tag.
                mErrorResultData.onError(errorCode, errorDesc, mResponse,0);
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                mErrorResultData.onFailure(t,0);
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                mErrorResultData.onNetError();
            }
        });
    }

    /**
     * 使用美豆
     *
     * @param gomeDoCount     使用美豆数量
     * @param iResultCallback 不同情况下的回调
     */
    public void useBeautyBean(String gomeDoCount,
                              String customerType,
                              String sourceType,
                              final ResultCallback<MResponse> iResultCallback) {
        ShoppListRequestBean bean = new ShoppListRequestBean();
        bean.setGomeDoCount(gomeDoCount);
        // The customerType argument is placed in the request's customer id field, and no customer
        // type is set. sendMessageCode does the same.
        bean.setCustomerId(customerType);
        bean.setBusinessType(sourceType);
        mGuideListServer.applyGomeDo(bean).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse serverResponseBean) {
                iResultCallback.onSuccess(serverResponseBean);
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                mErrorResultData.onFailure(t,0);
            }

            @Override
            protected void onError(String errorCode, String errorDesc, MResponse mResponse) {
                super.onError(errorCode, errorDesc, mResponse);
                mErrorResultData.onError(errorCode, errorDesc, mResponse,0);
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                mErrorResultData.onNetError();
            }
        });
    }

    /**
     * 获取验证码
     */
    public void sendMessageCode(String customerType, final ResultCallback<MResponse> iResultCallback) {
        ShoppListRequestBean bean = new ShoppListRequestBean();
        // Only the customer id field is filled, and the server sends the verification code for
        // that customer.
        bean.setCustomerId(customerType);
        mGuideListServer.sendMsg(bean).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse serverResponseBean) {
                iResultCallback.onSuccess(serverResponseBean);
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                mErrorResultData.onFailure(t,0);
            }

            @Override
            protected void onError(String errorCode, String errorDesc, MResponse mResponse) {
                super.onError(errorCode, errorDesc, mResponse);
                mErrorResultData.onError(errorCode, errorDesc, mResponse,0);
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                mErrorResultData.onNetError();
            }
        });

    }

    /**
     * 清单勾选
     */
    public void checkGuideList(String checkedList,
                               List<String> guideCheckedList,
                               String customerType,
                               String sourceType,
                               String customerDccc,
                               final ResultCallback<MResponse> iResultCallback) {
        ShoppListRequestBean bean = new ShoppListRequestBean();
        bean.setCheckStatus(checkedList);
        // The checked-item list is set only when it is non-empty. A null or empty list leaves the
        // field unset, and only the check status goes out.
        if(!ListUtils.isEmpty(guideCheckedList)){
            bean.setGuideCheckedList(guideCheckedList);
        }
        bean.setCustomerId(customerType);
        bean.setBusinessType(sourceType);
        bean.setCustomerType(customerDccc);
        mGuideListServer.selectGuideCart(bean).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse serverResponseBean) {
                iResultCallback.onSuccess(serverResponseBean);
            }

            @Override
            protected void onError(String errorCode, String errorDesc, MResponse mResponse) {
                super.onError(errorCode, errorDesc, mResponse);
                mErrorResultData.onError(errorCode, errorDesc, mResponse,0);
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                mErrorResultData.onFailure(t,0);
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                mErrorResultData.onNetError();
            }
        });
    }

    /**
     * 生成码接口
     */
    public void commitGuideList(String verificationCode,
                                String customerType,
                                String sourceType,
                                String businessType,
                                List<String> sellerBillIdsList,
                                ArrayList<String> fjhgList,
                                String cmklist,
                                final ResultCallback<CommitOrder> iResultCallback) {
        ShoppListRequestBean shoppListRequestBean = new ShoppListRequestBean();
        // The message code is sent only when it is non-empty, so the submit can go without one.
        if (!TextUtils.isEmpty(verificationCode))
            shoppListRequestBean.setMsgCode(verificationCode);
        shoppListRequestBean.setCustomerId(customerType);
        shoppListRequestBean.setBusinessType(sourceType);
        shoppListRequestBean.setCustomerType(businessType);
        // The used promotion ids and the dccc value are set as given, even when null or empty. The
        // seller bill ids below are added only when that list is non-empty.
        shoppListRequestBean.setUsedPromIds(fjhgList);
        shoppListRequestBean.setDccc(cmklist);
        if (!ListUtils.isEmpty(sellerBillIdsList))
            shoppListRequestBean.setSellerBillIds(sellerBillIdsList);
        // The CommitOrder result is passed to the caller on success. Every error and failure from
        // this submit reaches the shared callback with tag 2.
        mGuideListServer.submitOrder(shoppListRequestBean).enqueue(new ApiCallback<CommitOrder>() {
            @Override
            protected void onSuccess(CommitOrder commitOrder) {
                iResultCallback.onSuccess(commitOrder);
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                mErrorResultData.onNetError();
            }

            @Override
            protected void onError(String errorCode, String errorDesc, CommitOrder commitOrder) {
                // these codes skip the default error handling
                if (!"0220040012".equals(errorCode) && !"0220040022".equals(errorCode) && !"D0220050009".equals(errorCode)) {
                    super.onError(errorCode, errorDesc, commitOrder);
                }
                // The shared callback is called for every error code, including the three that
                // skip the default handling, so it can deal with those itself.
                mErrorResultData.onError(errorCode, errorDesc, commitOrder, 2);
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                mErrorResultData.onFailure(t,2);
            }
        });
    }


    /**
     * 查询进价换购活动
     */

    public void queryJJHGProms(JjhgRequest request,
                               final ResultCallback<QueryJJHGPromsInfo> iResultCallback){
        // This replaces the shared field with a new proxy, so later calls on this model use that
        // new instance.
        mGuideListServer = HttpApi.getInstance().create(GuideListApi.class);
        // The caller builds the JjhgRequest. Its errors and failures reach the shared callback
        // with tag 1.
        mGuideListServer.queryJjhgProms(request).enqueue(new ApiCallback<QueryJJHGPromsInfo>() {
            @Override
            protected void onSuccess(QueryJJHGPromsInfo queryJJHGPromsInfo) {
                iResultCallback.onSuccess(queryJJHGPromsInfo);
            }

            @Override
            protected void onError(String errorCode, String errorDesc, QueryJJHGPromsInfo queryJJHGPromsInfo) {
                super.onError(errorCode, errorDesc, queryJJHGPromsInfo);
                mErrorResultData.onError(errorCode, errorDesc, queryJJHGPromsInfo,1);
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                mErrorResultData.onFailure(t,1);
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                mErrorResultData.onNetError();
            }
        });
    }

    /**
     * Call this before any request is made, because every request except cancleJnbt reports its
     * errors only through this callback.
     */
    public void setmErrorResultData(@NonNull RequestCallback mErrorResultData) {
        this.mErrorResultData = mErrorResultData;
    }

    /**
     * 取消补贴
     */
    public void cancleJnbt(String sellerBillId, String customerId, String customerType,String businessType,final ResultCallback<MResponse> iResultData){
        DeleteAllowanceRequest request=new DeleteAllowanceRequest();
        request.sellerBillId=sellerBillId;
        request.customerId=customerId;
        request.customerType=customerType;
        request.businessType=businessType;
        // Only onSuccess is overridden here, so errors, failures and net errors get only
        // ApiCallback's default handling and never reach the shared callback.
        mGuideListServer.deleteAllowance(request).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse mResponse) {
                iResultData.onSuccess(mResponse);
            }
        });
    }
}
