/*
 * Lists services and adds or removes them through CartFillOrderApi, the same API the order-filling
 * model uses. Each method sends its request bean unchanged, runs it on the io scheduler and calls
 * the observer on the main thread. The class holds only the base URL.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.model

import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.createorder.createorder.api.CartFillOrderApi
import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetServiceListRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.request.UseOrCancelServiceRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.ServiceListResponse

import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ServiceListModel {

    /**
     * The base URL is read once when the instance is built, so a later change to the configured
     * value does not affect this instance.
     */
    private val mBaseURL = EnvironmentConfig.apiBaseUrl


    /**
     * @Description: 获取服务列表
     */
    fun getServiceListData(getServiceListRequestBean: GetServiceListRequestBean, observer: Observer<ServiceListResponse>) {
        // The bean goes to queryVirtualService unchanged, and the list arrives as a
        // ServiceListResponse.
        HttpApi.getInstance().createWithBaseUrl(CartFillOrderApi::class.java, mBaseURL)
                .queryVirtualService(getServiceListRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


    /**
     * @Description: 添加或删除服务到服务器
     */
    fun useOrCancelService(useOrCancelServiceRequestBean: UseOrCancelServiceRequestBean, observer: Observer<MResponse>) {
        // useVirtualService takes a single bean for both adding and removing, so which action
        // happens depends on that bean's contents, not on this method; the reply is a plain
        // MResponse.
        HttpApi.getInstance().createWithBaseUrl(CartFillOrderApi::class.java, mBaseURL)
                .useVirtualService(useOrCancelServiceRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


}
