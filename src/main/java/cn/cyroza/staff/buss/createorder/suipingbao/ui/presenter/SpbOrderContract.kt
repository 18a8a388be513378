/*
 * Presenter operations for the suipingbao order screen, bound to SpbCreordView through Presenter.
 * Most operations take a SpbCreordBaseInfo and a requestCode. Save and submit also take a callback
 * that receives the outcome. In SpbOrderPresenter, add-cart and price-update are each followed by
 * a fill-order detail reload. isOrderInfoFilled reports whether the data loaded last came from
 * that fill-order step rather than the goods preview.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.presenter

import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbCreordBaseInfo
import cn.cyroza.staff.buss.createorder.suipingbao.bean.request.SpbSaveScreenWarranty
import cn.cyroza.staff.buss.createorder.suipingbao.callback.CompletionCallback
import cn.cyroza.staff.buss.createorder.suipingbao.callback.OrderCreateCallback
import cn.cyroza.staff.buss.createorder.suipingbao.ui.view.SpbCreordView

import com.cyroza.mobile.frame.mvp.Presenter

import java.io.File

interface SpbOrderContract : Presenter<SpbCreordView> {

    /**
     * 查询商品预展示
     */
    fun queryGoodsPre(info: SpbCreordBaseInfo?, requestCode: Int)

    /**
     * 商品搜索成功进入订单填写页
     */
    fun requestFillOrderDetail(info: SpbCreordBaseInfo?, requestCode: Int)

    /**
     * 订单信息是否被填写
     */
    fun isOrderInfoFilled(): Boolean

    /**
     * 加入购物车
     */
    fun addCart(info: SpbCreordBaseInfo?, requestCode: Int)

    /**
     * 保存碎屏保信息
     */
    fun saveScreenWarranty(spbSaveScreenWarranty: SpbSaveScreenWarranty, callback: CompletionCallback?, requestCode: Int)

    /**
     * 上传图片
     */
    fun uploadPictureFile(file: File)

    /**
     * 退出处理
     */
    fun handleExit(hasChanges: Boolean, confirm: Boolean)

    /**
     * 提交订单
     */
    fun submitOrder(info: SpbCreordBaseInfo?, callback: OrderCreateCallback?, requestCode: Int)

    /**
     * 订单价格修改
     */
    fun updatePrice(info: SpbCreordBaseInfo?, newPrice: String, requestCode: Int)
}
