/*
 * Sends the collected-goods and product sort requests through the shared HttpApi instance and
 * hands each result to an ApiObserver supplied by the caller. Every method builds a Retrofit
 * proxy, runs the call on the io scheduler and delivers callbacks on the Android main thread, so
 * observers may update views directly. The model keeps no state between calls, and results reach
 * callers only through the observer they pass in.
 */
package cn.cyroza.staff.buss.bill.goods.model

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.bill.goods.api.CollectApi
import cn.cyroza.staff.buss.bill.goods.api.ProductSortApi
import cn.cyroza.staff.buss.bill.goods.bean.request.CollectModelRequest
import cn.cyroza.staff.buss.bill.goods.bean.request.ProductSortModelRequest
import cn.cyroza.staff.buss.bill.goods.bean.response.CollectGoodsResponse
import cn.cyroza.staff.buss.bill.goods.bean.response.CollectModelResponse
import cn.cyroza.staff.buss.bill.goods.bean.response.ProductSortResponse
import com.cyroza.mobile.frame.ghttp.HttpApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyProductsListModel  {
    companion object {
        /**
         * Returns a new object on each call; instances share no state.
         */
        fun newInstance(): MyProductsListModel {
            return MyProductsListModel()
        }
    }

    /**
     * Paging values are forwarded unchanged, with no range or format check here.
     */
    fun skuCollectList(storeCode: String,pageIndex:String,pageSize:String,orgId:String,
                       observer : ApiObserver<CollectGoodsResponse>){
        HttpApi
            .getInstance()
            .create(CollectApi::class.java)
            .querySkuCollectList(storeCode, pageIndex, pageSize, orgId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    //添加收藏
     fun addSkuCollect(storeCode: String,skuNos:List<String>, observer : ApiObserver<CollectModelResponse>){

        HttpApi
            .getInstance()
            .create(CollectApi::class.java)
            .addSkuCollect(storeCode, skuNos)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    //取消收藏
    public fun cancelSkuCollect(storeCode: String,skuNos:List<String>, observer : ApiObserver<CollectModelResponse>){

        // Unlike listing and adding, cancelling wraps its arguments in a request bean rather than
        // passing them separately; the caller's skuNos list is stored by reference, not copied.
        var collectModelRequest :CollectModelRequest =  CollectModelRequest()
        collectModelRequest.storeCode = storeCode
        collectModelRequest.skuNos = skuNos
        HttpApi
            .getInstance()
            .create(CollectApi::class.java)
            .cancelSkuCollect(collectModelRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    //商品排序
    public fun productListSort(skuNo:String,storeId:String,observer : ApiObserver<ProductSortResponse>){
        // Sorting targets a single SKU and identifies the store by storeId, not by the storeCode
        // that the collect calls use.
        var productSortRequest :ProductSortModelRequest =  ProductSortModelRequest()
        productSortRequest.skuNo = skuNo
        productSortRequest.storeId = storeId
        HttpApi
            .getInstance()
            .create(ProductSortApi::class.java)
            .sortProducts(productSortRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

}
