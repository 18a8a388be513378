/*
 * Shows a paged list of return-request search results, filtered by values passed in the fragment
 * arguments. onCreate reads those arguments into nullable filter fields. An empty search text or a
 * zero timestamp becomes null, so that filter is sent as null. lazyLoad and questData both call
 * getSearchReturnRecordsData with the same filters. Each flattens the returned requests into row
 * items in the inherited productList and hands that list to the inherited completedLoad or
 * completeFresh. The paging counters (currentPage, totalPage, totalCount) are overwritten from
 * each successful response and shared with the parent fragment.
 */
package cn.cyroza.staff.buss.returns.ui.fragment

import android.os.Bundle
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.bean.response.Divider
import cn.cyroza.staff.buss.returns.bean.response.DividerLine
import cn.cyroza.staff.buss.returns.bean.response.OrderInformation
import cn.cyroza.staff.buss.returns.bean.response.Parameter
import cn.cyroza.staff.buss.returns.bean.response.Product
import cn.cyroza.staff.buss.returns.bean.response.ReturnRecordsResponse
import cn.cyroza.staff.buss.returns.model.ReturnRequestListModel

class SearchResultFragment : ReturnApplyRecordsFragmentReturn() {
    override var styleLabel: Int = 2
    /**
     * Search filters filled by initParams and passed unchanged to getSearchReturnRecordsData on
     * every request; null means the filter is not set.
     */
    private var searchBaseContent:String? = null
    private var searchBaseType:Int? = null
    private var searchMemberContent:String? = null
    private var searchMemberType: Int? = null
    private var storeStaffId:String? = null
    private var startDateTime:Long? = null
    private var endDateTime:Long? = null
    private var categoryIds:ArrayList<String>? = null

    /**
     * 更新门店和查询范围后，从第一页重新加载
     */
    fun updateData(storeId:String?,dectorRoleQueryExtent:String){
       // The search filters are kept; only the store, the query range and the page change, and the
       // page reset makes lazyLoad fetch page 1.
       this.storeId = storeId
        this.dectorRoleQueryExtent = dectorRoleQueryExtent
        currentPage = 1
        lazyLoad()
    }
    /**
     * When arguments is null nothing is read, so every filter stays null and the inherited
     * storeId, dectorRoleQueryExtent and orderType keep their values.
     */
    private fun initParams(){
        val bundle = arguments
        bundle?.let {
           storeId = bundle.getString("storeId")
            dectorRoleQueryExtent = bundle.getString("dectorRoleQueryExtent")?:""
            searchBaseContent = bundle.getString("searchBaseContent")
            // getInt gives 0 for a missing key, so the type is never null at this point.
            searchBaseType = bundle.getInt("searchBaseType")
            // Only an empty string clears the content and type pair; a missing content key leaves
            // the content null but the type at getInt's default of 0.
            if(searchBaseContent == ""){
                searchBaseContent = null
                searchBaseType = null
            }
            searchMemberContent = bundle.getString("searchMemberContent")
            searchMemberType = bundle.getInt("searchMemberType")
            if(searchMemberContent == ""){
                searchMemberContent = null
                searchMemberType = null
            }
            storeStaffId = bundle.getString("storeStaffId")
            // getLong gives 0 for a missing key, so 0 is read as "not set".
            startDateTime = bundle.getLong("startDateTime")
            endDateTime = bundle.getLong("endDateTime")
            // A range is sent only when both ends are nonzero, e.g. start 1000 with end 0 clears
            // both.
            if(startDateTime != null &&startDateTime == 0L){
                startDateTime = null
                endDateTime = null
            }
            if(endDateTime != null &&endDateTime == 0L){
                startDateTime = null
                endDateTime = null
            }
            categoryIds = bundle.getStringArrayList("categoryIds")
            // Checking the key first keeps the inherited orderType when none was passed, instead
            // of overwriting it with getInt's default of 0.
            if (bundle.containsKey("orderType")){
                orderType = bundle.getInt("orderType")
            }

        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the filters are in place before the first lazyLoad.
        initParams()
    }

    /**
     * Loads currentPage and always reports through completedLoad with false, unlike questData,
     * which uses true or completeFresh.
     */
    override fun lazyLoad() {
        showDialog()
        returnRequestListModel.getSearchReturnRecordsData(currentPage,PAGE_SIZE,storeId,dectorRoleQueryExtent,null,searchBaseContent,searchBaseType,searchMemberContent,searchMemberType,storeStaffId,categoryIds,startDateTime,endDateTime,orderType,object : ApiObserver<ReturnRecordsResponse>() {
            override fun onSuccess(t: ReturnRecordsResponse?) {
                // Cleared only on success, so on the error paths productList still holds the
                // previous response's rows.
                productList.clear()
                t?.let {
                    currentPage = it.currentPage
                    currentPageSize = it.pageSize
                    totalPage = it.totalPage
                    totalCount =  it.totalCount
                    var product: ReturnRecordsResponse.ReturnRequestListBean.OrderProductBean? = null
                    val list = it.returnRequestList
                    list?.run{
                        for(information in list){
                            // The comparison uses equality, so every record except one equal to
                            // the first gets a divider above it, e.g. three records give Divider
                            // before the second and third only.
                            if (information != list[0]){
                                productList.add(Divider())
                            }
                            // userInfoDto must be non-null for every record, because the !!
                            // operator throws otherwise; returnRequestId fills the first two
                            // arguments.
                            productList.add(OrderInformation(information.returnRequestId
                                    ,information.returnRequestId
                                    ,information.userInfoDto!!.returnUserName
                                    ,information.userInfoDto!!.returnMobilePhone
                                    ,information.requestDateTime
                                    ,information.returnRequestState))
                            // Each record yields OrderInformation and DividerLine, and Product
                            // plus Parameter only when orderProduct is non-null. Two records with
                            // products give 4 + 5 = 9 rows.
                            productList.add(DividerLine())
                            product = information.orderProduct
                            product?.run {
                                productList.add(Product("",prodName,imageurl,"",quantity,freeGiftItemFlag,jjhgItemFlag,allowanceRatio,fullDepositItemFlag))
                                productList.add(Parameter(information.isShowViewReturnRequestButton,information.invokeFrom,information.returnOrderId,detailId,commerceItemId,shipId,information.returnRequestId,quantity,information.isShowCancelReturnRequestButton,information.orderSource))
                            }
                        }
                    }

                }
            }

            override fun onComplete() {
                // An empty page calls hide() and a non-empty one calls show(); both still pass the
                // list to completedLoad.
                if(productList.size == 0){
                    showNormalView()
                    completedLoad(productList,false)
                    hide()
                }else if(productList.size > 0){
                    show()
                    showNormalView()
                    completedLoad(productList,false)
                }else {
                    showErrorView()
                }
                disappearDialog()
            }

            override fun onError(errCode: String?, errMsg: String?, response: ReturnRecordsResponse?) {
                // With nothing yet in the adapter the full-page error view is shown; otherwise
                // ApiObserver's default error handling runs and the shown rows stay.
                if(adapter.itemCount == 0){
                    showErrorView()
                }else{
                    super.onError(errCode, errMsg, response)
                }
                // Called even on error, so the caller's loading state ends; the list passed is
                // whatever onSuccess last left.
                completedLoad(productList,false)
                disappearDialog()
            }

            override fun onFailure(throwable: Throwable?) {
                // Same split as onError: the default failure handling when rows are shown, the
                // error view when the adapter is empty.
                if(adapter.itemCount >0){
                    super.onFailure(throwable)
                }else {
                    showErrorView()
                }
                completedLoad(productList,false)
                disappearDialog()
            }

            override fun onNetError() {
                if(adapter.itemCount >0){
                    super.onNetError()
                }else {
                    // An empty adapter gets the no-network page instead of the default
                    // network-error handling.
                    showNoNetView()
                }
                completedLoad(productList,false)
                disappearDialog()
            }
        })

    }

    /**
     * Unlike lazyLoad, the page comes from the caller, and isFresh picks completeFresh over
     * completedLoad(…, true) on every completion path.
     */
    override fun questData(currentPage: Int,returnRequestListModel: ReturnRequestListModel,isFresh:Boolean) {
        // currentPage 不为 1 时，每条记录前都加分隔线
        showDialog()
        returnRequestListModel.getSearchReturnRecordsData(currentPage,PAGE_SIZE,storeId,dectorRoleQueryExtent,null,searchBaseContent,searchBaseType,searchMemberContent,searchMemberType,storeStaffId,categoryIds,startDateTime,endDateTime,orderType,object :ApiObserver<ReturnRecordsResponse>() {
            override fun onSuccess(t: ReturnRecordsResponse?) {
                productList.clear()
                t?.let {
                    // Qualified because the parameter currentPage shadows the fragment's property;
                    // unqualified uses below read the requested page.
                    this@SearchResultFragment.currentPage = it.currentPage
                    currentPageSize = it.pageSize
                    totalPage = it.totalPage
                    totalCount =  it.totalCount
                    var product: ReturnRecordsResponse.ReturnRequestListBean.OrderProductBean? = null
                    val list = it.returnRequestList
                    list?.run{
                        for(information in list){
                            // Because the parameter is used, a request for page 2 or later
                            // prefixes even its first record with a divider.
                            if (currentPage != 1 ||information != list[0]){
                                productList.add(Divider())
                            }
                            productList.add(OrderInformation(information.returnRequestId
                                    ,information.returnRequestId
                                    ,information.userInfoDto!!.returnUserName
                                    ,information.userInfoDto!!.returnMobilePhone
                                    ,information.requestDateTime
                                    ,information.returnRequestState))
                            productList.add(DividerLine())
                            product = information.orderProduct
                            product?.run {
                                productList.add(Product("",prodName,imageurl,"",quantity,freeGiftItemFlag,jjhgItemFlag,allowanceRatio,fullDepositItemFlag))
                                productList.add(Parameter(information.isShowViewReturnRequestButton,information.invokeFrom,information.returnOrderId,detailId,commerceItemId,shipId,information.returnRequestId,quantity,information.isShowCancelReturnRequestButton,information.orderSource))
                            }

                        }
                    }
                }
            }

            override fun onComplete() {
                // Branches on the requested page, not the page the response reported.
                if(currentPage == 1){
                    if(productList.size == 0){
                        showNormalView()
                        if(isFresh){
                            completeFresh(productList)
                        }else {
                            completedLoad(productList,true)
                        }
                        hide()
                    }else {
                        show()
                        showNormalView()
                        if(isFresh){
                            completeFresh(productList)
                        }else {
                            completedLoad(productList,true)
                        }
                    }
                }else if(productList.size > 0 || adapter.itemCount > 0){
                    showNormalView()
                    if(isFresh){
                        completeFresh(productList)
                    }else {
                        completedLoad(productList,true)
                    }
                }else {
                    showErrorView()
                }
                disappearDialog()
            }

            override fun onError(errCode: String?, errMsg: String?, response: ReturnRecordsResponse?) {
                // As in lazyLoad, the error view is shown only when no rows are displayed, but
                // completion still goes through isFresh.
                if(adapter.itemCount == 0){
                    showErrorView()
                }else{
                    super.onError(errCode, errMsg, response)
                }
                if(isFresh){
                    completeFresh(productList)
                }else {
                    completedLoad(productList,true)
                }
                disappearDialog()
            }

            override fun onFailure(throwable: Throwable?) {
                if(adapter.itemCount >0){
                    super.onFailure(throwable)
                }else {
                    showErrorView()
                }
                if(isFresh){
                    completeFresh(productList)
                }else {
                    completedLoad(productList,true)
                }
                disappearDialog()
            }

            override fun onNetError() {
                if(adapter.itemCount >0){
                    super.onNetError()
                }else {
                    // The no-network page replaces the list only when the adapter is empty.
                    showNoNetView()
                }
                if(isFresh){
                    completeFresh(productList)
                }else {
                    completedLoad(productList,true)
                }
                disappearDialog()
            }
        } )

    }

    /**
     * Adds nothing to the parent's onDestroyView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
