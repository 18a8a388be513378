/*
 * Defines the MVP contract for a paged list of collected SKUs. The presenter loads a first page,
 * loads later pages, and cancels collections by SKU number. It reports back through the view's
 * list, no-network, error, load-more and cancel-success callbacks.
 */
package cn.cyroza.staff.buss.bill.goods.ui.contract

import cn.cyroza.staff.buss.bill.creposter.ui.action.ActionView
import cn.cyroza.staff.buss.bill.goods.bean.Sku

import com.cyroza.mobile.frame.mvp.IPresenter

import java.util.ArrayList

interface SkuCollectContract {
    interface SkuCollectView : ActionView {

        fun loadView(list: ArrayList<Sku>)

        fun showNoNetView()

        fun showErrorView()

        fun completeLoadMore(more: Boolean)

        fun cancelSkuCollectSuccess()
    }

    interface SkuCollectPresenter : IPresenter<SkuCollectView> {

        fun loadSkuCollect(storeCode: String, pageIndex: String, pageSize: String, orgId: String, direction: String)

        fun loadMoreSkuCollect(storeCode: String, pageIndex: String, pageSize: String, orgId: String)

        fun cancelSkuCollect(storeCode: String, skuNos: List<String>)
    }
}
