/*
 * Wraps calls to the returns search API. Each public method asks the shared HttpApi instance for a
 * ReturnSearchApi service, runs the request on the IO scheduler and delivers the result on the
 * Android main thread to the caller's ApiObserver. The class holds no state, so calls can be made
 * in any order. Only the search method packs its many filters into a SearchReturnBody. The other
 * list queries pass paging, store, dectorRoleQueryExtent and orderType as separate arguments.
 * Results and errors reach the caller only through the supplied observer.
 */
package cn.cyroza.staff.buss.returns.model

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.api.ReturnSearchApi
import cn.cyroza.staff.buss.returns.bean.response.ReturnApplyResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnRecordsResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnSwitchStoreResponse

import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 退货订单查询-model
 */
class ReturnRequestListModel {

    /**
     * 查询退货订单,搜索
     * @param currentPage 当前页
     * @param pageSize  每页大小
     * @param storeId 门店ID
     * @param returnRequestState 搜索退货通知单状态
     * @param searchBaseContent 搜索下单人参数
     * @param searchBaseType 搜索下单人类型
     * @param searchMemberContent 搜索会员参数
     * @param searchMemberType 搜索会员类型
     * @param categoryIds 门店品类
     * @param observer RX
     */
    fun getSearchReturnRecordsData(currentPage: Int, pageSize: Int, storeId: String?, dectorRoleQueryExtent: String,
                                   returnRequestState: String?, searchBaseContent: String?, searchBaseType: Int?,
                                   searchMemberContent: String?, searchMemberType: Int?, storeStaffId: String?, categoryIds: ArrayList<String>?,
                                   startDateTime: Long?, endDateTime: Long?, orderType: Int?,
                                   observer: ApiObserver<ReturnRecordsResponse>) {
        // The constructor takes its arguments in a different order from this method: storeId comes
        // first and pageSize follows returnRequestState. Any new field must therefore be placed to
        // match SearchReturnBody's declaration. Null filters are passed through unchanged.
        var searchReturnBody = SearchReturnBody(storeId, currentPage, returnRequestState,
            pageSize, dectorRoleQueryExtent, searchBaseContent, searchBaseType, searchMemberContent,
            searchMemberType, storeStaffId, categoryIds,
            startDateTime, endDateTime, orderType
        );

        // subscribeOn moves the network call off the caller's thread, and observeOn runs the
        // observer callbacks on the main thread, so the observer can update views directly.
        HttpApi.getInstance().create(ReturnSearchApi::class.java)
            .searchReturnRecords(searchReturnBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 查询退货订单
     *
     * @param　currentPage 当前页
     * @param　pageSize 每页大小
     * @param　storeId 门店ID
     * @param　dectorRoleQueryExtent 导购查询范围-扩展字段
     * @param　orderType 退货查询类型
     */
    fun getReturnRecordsData(currentPage: Int, pageSize: Int, storeId: String?,dectorRoleQueryExtent: String,orderType: Int?, observer: ApiObserver<ReturnRecordsResponse>) {
        // This is the same paging query without search filters. The arguments go straight to
        // getReturnRequests, and it yields ReturnRecordsResponse just like the search method.
        HttpApi.getInstance().create(ReturnSearchApi::class.java)
            .getReturnRequests(currentPage, pageSize, storeId,dectorRoleQueryExtent, orderType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 退货申请的订单
     *
     * @param　currentPage 当前页
     * @param　pageSize 每页大小
     * @param　storeId 门店ID
     * @param　orderType 退货查询类型
     */
    fun getReturnApplyData(
        currentPage: Int, pageSize: Int, storeId: String?, dectorRoleQueryExtent: String,orderType: Int?,
        observer: ApiObserver<ReturnApplyResponse>
    ) {
        // It takes the same arguments as getReturnRecordsData but calls getReturnOrders and yields
        // ReturnApplyResponse instead.
        HttpApi.getInstance().create(ReturnSearchApi::class.java)
            .getReturnOrders(currentPage, pageSize, storeId,dectorRoleQueryExtent, orderType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

     /**
     * 取消退货
     * @param returnRequestId 退货单ID
     * @param storeId 门店ID
     * @param observer RXjava
     */
    fun requestCancelReturn(returnRequestId: String, storeId: String?, observer: ApiObserver<MResponse>) {
        // A null storeId is passed as is, and the observer receives a plain MResponse.
        HttpApi.getInstance().create(ReturnSearchApi::class.java).cancelReturnRequest(returnRequestId, storeId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    /**
     * 获取可切换的门店
     * @param observer RXjava
     */
    fun getSwitchStores(observer: ApiObserver<ReturnSwitchStoreResponse>) {
        // It needs no arguments; the store list comes from getStaffOrderStores with the same
        // threading as the other calls.
        HttpApi.getInstance().create(ReturnSearchApi::class.java).getStaffOrderStores().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

}
