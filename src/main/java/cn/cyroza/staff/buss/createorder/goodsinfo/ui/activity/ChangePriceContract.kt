/*
 * Declares the screen's contract in one holder class. The presenter interface is bound to the view
 * interface, and the view exposes callbacks for empty, progress, failure and data states and for
 * closing the screen.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.activity

import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.GoodsInventoryResponse
import com.cyroza.mobile.frame.mvp.MvpPresenter
import com.cyroza.mobile.frame.mvp.MvpView

class ChangePriceContract {
    interface ChangePricePresenter : MvpPresenter<ChangePriceView> //当前接口定义当前模块所有P层使用接口
    interface ChangePriceView : MvpView{

        //所有V层使用的接口
        fun showEmptyView()
        fun hideEmptyView()
        fun showProgress()
        fun hideProgress()
        fun finishActivity()

        fun showFailureView()

        /**
         * Receives the inventory rows the screen should show.
         */
        fun showDataView(suitList: List<GoodsInventoryResponse.InventoryInfo>)
    }  //当前接口定义当前模块所有V层使用接口
}
