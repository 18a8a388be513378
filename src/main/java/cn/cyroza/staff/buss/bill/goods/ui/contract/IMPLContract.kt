/*
 * Defines the MVP contract for the my-products list screen: the presenter takes store, paging and
 * SKU arguments and answers through the view's callbacks.
 */
package cn.cyroza.staff.buss.bill.goods.ui.contract

import cn.cyroza.staff.buss.bill.creposter.ui.view.PosterView
import cn.cyroza.staff.buss.bill.goods.bean.Sku
import com.cyroza.mobile.frame.mvp.Presenter

interface  IMPLContract{

    interface IMyProductListView:PosterView{

        fun  loadView(arrayList: ArrayList<Sku>)

        fun  showNoNetView()

        /**
         * hasMore tells the view whether a further page exists once a refresh finishes;
         * completeLoadMore uses the same flag after appending a page.
         */
        fun  completeFreshMore(hasMore:Boolean)

        fun  completeLoadMore(hasMore:Boolean)

        fun  showErrorView()

        /**
         * Only cancellation reports both success and failure; adding has no result callback, and
         * sorting reports success only.
         */
        fun  cancelSkuCollectSuccess()

        fun  cancelSkuCollectFail()

        fun  productListSortSuccess()




    }



    interface  IMyProductListPresenter:Presenter<IMyProductListView>{


        /**
         * Only the refresh path takes a direction argument; loadMoreList has none.
         */
        fun  loadLatestList(storeCode: String,pageIndex:String,pageSize:String,orgId:String,direction:String)



        fun  loadMoreList(storeCode: String,pageIndex:String,pageSize:String,orgId:String)

        /**
         * 功能描述：
         *
         * post入参实例：
         * <p>
         * {
        "storeCode": "100000001",
        "skuNos": [
        "10000004",
        "10000002",
        "10000001"
        ]
        }
         */
        fun  addSkuCollect(storeCode:String,skuNos:List<String>)

        /**
         * 功能描述：
         * * post入参实例：
         * * <p>
         * * {
         * * "storeCode": "100000001",
         * * "skuNos": [
         * * "10000002"
         * * ]
         * * }
         * * /
         */
        fun  cancelSkuCollect(storeCode:String,skuNos:List<String>)


        /**
         * Takes the same skuNo and storeId pair as the model's productListSort.
         */
        fun  productSortUrlRequest(skuNo:String,storeId:String)




    }
}
