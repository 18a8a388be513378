package cn.cyroza.staff.buss.returns.model

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.api.ReturnApplyApi
import cn.cyroza.staff.buss.returns.bean.request.UploadReturnApplyFormRequest
import cn.cyroza.staff.buss.returns.bean.response.InstallCapacityResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnApplyFormResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnMethodResponse
import cn.cyroza.staff.buss.returns.bean.response.UploadReturnApplyFormResponse

import com.cyroza.mobile.frame.ghttp.HttpApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Holds no state; each call builds the ReturnApplyApi service and returns nothing, so results
 * reach the caller only through the observer.
 */
class ReturnApplyFormModel() {
    /**
     * @param orderId 总订单号
     * @param shippingGroupId 子单号
     * @param commerceItemId 商品编号(从订单获取)
     * @param skuId 商品skuid
     * @param townCode 地址编码（从订单获取）
     * @param page 页码
     * @param pageSize 页面商品数量
     */
    fun getReturnApplyData(orderId: String?, shippingGroupId: String?, commerceItemId: String?, skuId: String?,townCode:String?,page:Int?=null,pageSize:Int?=null,observer:ApiObserver<ReturnApplyFormResponse>){
        // The request runs on the IO scheduler and the observer is called on the Android main
        // thread, so its callbacks may update views; every method here uses the same pairing.
        HttpApi.getInstance().create(ReturnApplyApi::class.java).storeReturnInit(orderId,shippingGroupId,commerceItemId,skuId,townCode,page,pageSize).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     *
     * @param orderId 订单Id
     * @param shippingGroupId 子单号
     * @param commerceItemId 商品id
     * @param townCode 地址码
     * @param quantity 数量
     */
    fun getReturnMethodData(orderId: String?, shippingGroupId: String?, commerceItemId: String?,townCode:String?,quantity:Int?,sellType:String?,observer:ApiObserver<ReturnMethodResponse>){
        HttpApi.getInstance().create(ReturnApplyApi::class.java).queryReturnMethod(orderId,shippingGroupId,commerceItemId,townCode, quantity, sellType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     *
     * @param orderId 退换货提交表单请求类
     * @param observer 退换货提交表单返回类
     */
    fun uploadReturnApplyFormData(orderId: UploadReturnApplyFormRequest,observer: ApiObserver<UploadReturnApplyFormResponse>){
        // orderId is the whole submit request, handed to submitReturnRequest as is.
        HttpApi.getInstance().create(ReturnApplyApi::class.java).submitReturnRequest(orderId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
    /**
     *
     * @param skuId 商品skuid  非必传
     * @param orderId 订单ID  必传
     * @param shippingGroupId 配送组ID  必传
     * @param commerceItemId 商品ID  必传
     * @param storeId 子单号ID  非必传
     * @param deliveryType 配送类型  必传
     * @param townCode 乡镇编码  必传
     * @param mshopId 门店ID  非必传
     * @param quantity 数量  非必传
     * @param observer 安装产能查询返回类
     */
    fun queryCapacity(skuId:String? =null,orderId: String,shippingGroupId: String,commerceItemId: String,storeId:String?=null,deliveryType:Int,townCode: String,mshopId:String?=null,quantity:Int?=null,observer: ApiObserver<InstallCapacityResponse>){
        // skuId and storeId have defaults but come before required parameters, so a caller who
        // skips them must pass the rest by name, as in queryCapacity(orderId = ...,
        // shippingGroupId = ..., ...).
        HttpApi.getInstance().create(ReturnApplyApi::class.java).getInstallCapacity(skuId,orderId,shippingGroupId,commerceItemId, storeId,deliveryType,townCode,mshopId,quantity).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }


}
