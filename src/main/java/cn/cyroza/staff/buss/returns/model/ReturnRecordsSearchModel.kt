/*
 * Wraps the return-lookup HTTP calls. Each method gets a ReturnLookupApi service from the shared
 * HttpApi instance and runs the request on the RxJava io scheduler. It then delivers the result to
 * the caller's ApiObserver on the Android main thread. The class holds no state, so its methods
 * may be called in any order. Results and errors reach the caller only through the observer passed
 * in.
 */
package cn.cyroza.staff.buss.returns.model

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.api.ReturnLookupApi
import cn.cyroza.staff.buss.returns.bean.response.ReturnSwitchStoreResponse
import com.cyroza.mobile.frame.ghttp.HttpApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReturnRecordsSearchModel {

    /**
     * 获取门店信息
     */
    fun getStoreSir(observer: ApiObserver<ReturnSwitchStoreResponse>) {
        // subscribeOn keeps the network call off the main thread, and observeOn brings the
        // callback back so the observer can update views. Every method here uses this same pair.
        // The store list is always requested with the fixed argument "2".
        HttpApi.getInstance().create(ReturnLookupApi::class.java)
            .getStoreList("2")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 获取会员信息
     */
    fun getMemberInformation(typeCode: String?, userinfo: String?, observer: ApiObserver<GomeCardInfoResponse>) {
        // Named arguments send userinfo as keyWord and typeCode as searchType, so swapping the two
        // parameters changes the search. Either may be null and is passed through unchanged.
        HttpApi.getInstance().create(ReturnLookupApi::class.java)
            .getCardInfo(keyWord = userinfo, searchType = typeCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 获取分类信息
     */
    fun getBrandClassList(observer: ApiObserver<CategoryInfoResponse>) {
        // Takes no request arguments, so every call asks for the same category data.
        HttpApi.getInstance().create(ReturnLookupApi::class.java)
            .getCategoryInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 获取导购员工信息
     */
    fun getStaffInfo(workNo: String?, observer: ApiObserver<StoreStaffResponse>) {
        // workNo is forwarded as is, including null.
        HttpApi.getInstance().create(ReturnLookupApi::class.java)
            .getStaffInfo(workNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Callers get a deprecation warning, but the method still sends a live request when called.
     */
    @Deprecated("以前留的备用搜索-退换货列表，业务没有用到")
    /**
     * 退换货列表
     */
    fun searchReturnList(
        contactName: String?,
        contactType: Int?,
        invokeBelongShopId: String?,
        invokeBelongType: Int?,
        memberId: String?,
        multiObjectId: String?,
        neTime: Int?,
        requestOrderId: String?,
        searchType: Int?,
        shopId: String?,
        shopIdList: ArrayList<String>?,
        pageIndex: Long?,
        pageSize: Long?,
        observer: ApiObserver<SearchReturnResponse>
    ) {

        // Arguments go to SearchReturnBody by position, so their order must match its constructor.
        // The last slot is always null here.
        val returnParams = SearchReturnBody(
            contactName,
            contactType,
            invokeBelongShopId,
            invokeBelongType,
            memberId,
            multiObjectId,
            neTime,
            requestOrderId,
            searchType,
            shopId,
            shopIdList,
            pageIndex,
            pageSize,
            null
        )
        // This subscribe overload takes an observer and returns nothing, so the method returns
        // Unit.
        return HttpApi.getInstance()
            .create(ReturnLookupApi::class.java)
            .searchReturnOrders(returnParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
