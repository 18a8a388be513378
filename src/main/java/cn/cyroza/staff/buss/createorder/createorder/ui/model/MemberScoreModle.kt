/*
 * Reads member point information and commits a point order through MemberScoreApi. Each call runs
 * on the io scheduler, with its result posted to the main thread. The two methods share only the
 * base URL and keep no state between calls.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.model

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.createorder.createorder.api.MemberScoreApi
import cn.cyroza.staff.buss.createorder.createorder.bean.response.MemberScoreCreateOrder
import cn.cyroza.staff.buss.createorder.createorder.bean.response.MemberScoreGetProductInfo

import com.cyroza.mobile.frame.ghttp.HttpApi

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MemberScoreModle {

    /**
     * This value is read from EnvironmentConfig.apiBaseUrl once per instance, so later changes to
     * it reach only new instances.
     */
    private val mBaseURL = EnvironmentConfig.apiBaseUrl


    /**
     * @Description: 获取会员积分
     */
    fun getProductInfo(observer: Observer<MemberScoreGetProductInfo>) {
        // getPointInfo takes no arguments, so which member's points come back is not decided by
        // anything this call passes.
        HttpApi.getInstance().createWithBaseUrl(MemberScoreApi::class.java, mBaseURL)
                .getPointInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


    /**
     * @Description: 提交订单
     */
    fun createOrder(remark: String, amount: String, customerId: String, observer: ApiObserver<MemberScoreCreateOrder>) {
        // remark, amount and customerId go to commitPoint in that order; amount is a String and is
        // not parsed here.
        HttpApi.getInstance().createWithBaseUrl(MemberScoreApi::class.java, mBaseURL)
                .commitPoint(remark, amount, customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
