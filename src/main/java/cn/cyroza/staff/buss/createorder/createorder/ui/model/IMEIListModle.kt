/*
 * Fetches and saves IMEI data through ImeiApi. Each method builds a proxy against mBaseURL, runs
 * the call on the io scheduler and reports to the caller's observer on the main thread. The two
 * calls share nothing but the base URL, so they can run in any order.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.model

import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.createorder.createorder.api.ImeiApi
import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetIMEIListRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.request.SaveIMEIRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.YangJiIMEIResponse

import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IMEIListModle {

    /**
     * Captured once per instance from EnvironmentConfig.apiBaseUrl.
     */
    private val mBaseURL = EnvironmentConfig.apiBaseUrl


    /**
     * @Description: 获取Imei列表
     */
    fun getIMEIListData(getIMEIListRequestBean: GetIMEIListRequestBean, observer: Observer<YangJiIMEIResponse>) {
        // The request bean goes to queryImeiCode unchanged, and the list arrives typed as
        // YangJiIMEIResponse.
        HttpApi.getInstance().createWithBaseUrl(ImeiApi::class.java, mBaseURL)
                .queryImeiCode(getIMEIListRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


    /**
     * @Description: 保存IMEI数据到服务器
     */
    fun saveIMEIData(saveIMEIRequestBean: SaveIMEIRequestBean, observer: Observer<MResponse>) {
        // Saving returns only a plain MResponse, so the caller gets no typed payload back from
        // this call.
        HttpApi.getInstance().createWithBaseUrl(ImeiApi::class.java, mBaseURL)
                .saveImeiCode(saveIMEIRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


}
