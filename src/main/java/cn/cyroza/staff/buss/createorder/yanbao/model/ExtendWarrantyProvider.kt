/*
 * Wraps the warranty HTTP service: each method takes a request and an RxJava Observer, runs the
 * call on the io scheduler and delivers results on the Android main thread. Two methods query
 * warranty options and two add a warranty; the caller's Observer handles success and errors.
 */
package cn.cyroza.staff.buss.createorder.yanbao.model

import cn.cyroza.staff.buss.createorder.yanbao.bean.request.AddWarrantyRequest
import cn.cyroza.staff.buss.createorder.yanbao.bean.request.OrderWarrantyRequest
import cn.cyroza.staff.buss.createorder.yanbao.bean.request.WarrantyBaseRequest
import cn.cyroza.staff.buss.createorder.yanbao.bean.response.QueryWarrantyResponse
import cn.cyroza.staff.buss.createorder.yanbao.warranty.WarrantyApi as ExtendWarrantyApi

import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExtendWarrantyProvider {

    /**
     * The service proxy is fetched once per provider from HttpApi.instance().
     */
    private val extendWarrantyApi = HttpApi.instance().getService(ExtendWarrantyApi::class.java)

    /**
     * Queries warranty while filling an order, through queryFillOrderWarranty.
     */
    fun loadExtendWarrantyData(warrantyRequest: WarrantyBaseRequest, observer: Observer<QueryWarrantyResponse>) {
        // subscribeOn keeps the network call off the main thread; observeOn lets observer
        // callbacks update views.
        extendWarrantyApi.queryFillOrderWarranty(warrantyRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    /**
     * Queries warranty for a placed order, through queryWarranty.
     */
    fun loadExtendWarrantyData2(orderWarrantyRequest: OrderWarrantyRequest, observer: Observer<QueryWarrantyResponse>) {
        extendWarrantyApi.queryWarranty(orderWarrantyRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    fun addExtendWarranty(addWarrantyRequest: AddWarrantyRequest, observer: Observer<MResponse>) {
        extendWarrantyApi.addFillOrderWarranty(addWarrantyRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    /**
     * Same request type as addExtendWarranty, but sent to addWarranty instead of
     * addFillOrderWarranty.
     */
    fun addExtendWarranty2(addWarrantyRequest: AddWarrantyRequest, observer: Observer<MResponse>) {
        extendWarrantyApi.addWarranty(addWarrantyRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }


}
