package cn.cyroza.staff.buss.createorder.yanbao.ui.contract

import cn.cyroza.staff.buss.createorder.ui.CreordBaseView
import cn.cyroza.staff.buss.createorder.yanbao.bean.YanBaoContentBean

/**
 * 延保视图接口
 */
interface YanbaoView : CreordBaseView {
    /**
     * 延保数据加载失败
     */
    fun loadDataFailed()
    /**
     * 刷新全部延保数据
     */
    fun refreshData(data: MutableList<YanBaoContentBean>)

    /**
     * 设置扩展保修相关属性：siteId
     */
    fun setSiteId(siteId: String?)
    /**
     * 跳转到延保商品列表页面
     */
    fun jumpYanbaoShopList()

    /**
     * 返回上一页面
     */
    fun goBack()

    /**
     * 首次请求结果
     */
    fun firstRequestResult(result: Boolean)
}
