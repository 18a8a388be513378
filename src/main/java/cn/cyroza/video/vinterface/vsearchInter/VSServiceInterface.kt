/*
 * Defines the VSearch component's entry point and the shared keys around it: routes for the search
 * and goods pool pages, the component's service path, the result key, and the argument keys
 * callers pass in. Implementations set the component up through initVSearch, which defaults to
 * live use.
 */
package cn.cyroza.video.vinterface.vsearchInter

import android.content.Context
import retrofit2.Retrofit

/**
 * Description:VSearch服务接口
 */
interface VSServiceInterface {

    companion object {

        //搜索页面
        const val VSEARCH_SEARCH_ACTIVITY = "/search/VSearchActivity"

        //商品池页面
        const val VSEARCH_GOODS_POOL_ACTIVITY = "/search/VSearchGoodsPoolActivity"

        //VSearch组件
        const val VSEARCH_IMPL_SERVICE_URI = "/vsearch/vsearchimpl";

        //用来获取搜索返回的参数的key.
        const val VSEARCH_SELECTED_GOODS_RESULT = "SEARCH_SELECTED_GOODS_RESULT"

        const val K_LIVEROOMID = "liveRoomId"  // 直播ID

        const val K_LIVEACCOUNTID = "liveAccountId"  // 主播ID

        const val K_STOREID = "storeId" // 门店ID

        const val K_SHOPID = "shopId"  // 卖家ID

        const val K_BOXID = "boxId"  //  分组ID

        const val K_LIVERANGE = "liveRange"

        const val K_OFFICIALCONFIGGOODS = "officialConfigGoods"

        const val K_SEARCHFROM = "searchFrom"  // 来自Vsearch

        /**
         * Its value is K_INVOKE_FROM_LIVE for live use or K_INVOKE_FROM_VIDEO for recorded use.
         */
        const val K_INVOKE_FROM_TYPE = "invokeFrom" // 来自vsearch的类型 直播或者录播

        // 录播
        const val K_INVOKE_FROM_VIDEO = "2"

        // 直播
        const val K_INVOKE_FROM_LIVE = "1"
    }

    /**
     * 初始化VSearch组件
     * @param invokeByLive 默认true 用于直播
     */
    fun initVSearch(context: Context, retrofit: Retrofit, invokeByLive:Boolean=true)
}
