/*
 * Pairs the view and presenter interfaces for the suit inventory screen. The presenter takes query
 * or save parameters and reports back through the view's progress, empty, failure and data
 * callbacks. SuitChildPresenter implements the presenter side and calls finishActivity after a
 * successful save.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.activity

import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.QueryInventoryInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.SavePurchaseSuitRequestParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.GoodsInventoryResponse

import com.cyroza.mobile.frame.mvp.MvpView
import com.cyroza.mobile.frame.mvp.Presenter

class SuitChildContract {

    interface IGoodsInfoView : MvpView {

        /**
         * Called by the presenter once the suit inventory save succeeds, so the screen can close.
         */
        fun finishActivity()

        /**
         * 显示空数据视图
         */
        fun showEmptyView()

        /**
         * 隐藏空数据视图
         */
        fun hideEmptyView()

        /**
         * 显示无网络
         */
        fun showNoNetView()

        /**
         *显示失败的界面
         */
        fun showFailureView()

        /**
         * 显示数据界面
         */
        fun showDataView(suitList: MutableList<GoodsInventoryResponse.InventoryInfo>)

        /**
         * 隐藏进度
         */
        fun hideProgress()

        /**
         * 显示进度
         */
        fun showProgress()
    }

    interface IGoodsInfoPresenter : Presenter<IGoodsInfoView> {

        /**
         * 查询库存
         */
        fun loadSuitData(params: QueryInventoryInfoParams)

        /**
         * 保存套装库存信息
         */
        fun saveSuitInventoryInfo(params: SavePurchaseSuitRequestParams)
    }
}
