package com.cyroza.ecmall.zhibobus.zhubo.callback2

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboGoodsPoolResponse

/**
 * 商品池数据回调接口
 */
interface PoolsGoodsCallback {


    /**
     * 返回商品池数据
     *
     * @param response 商品池响应
     */
    public fun getPoolsGoods(response: ZhuboGoodsPoolResponse)


}
