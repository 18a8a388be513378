package cn.cyroza.staff.buss.createorder.createorder.goodsinfo

import cn.cyroza.staff.buss.createorder.bean.GoodsInventoryBean
import cn.cyroza.staff.buss.createorder.createorder.interfaces.GoodInfoApi
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.ApplyCancelChangePriceRequestParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.ApplyChangePriceRequestParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.QueryInventoryInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.SaveSuitRequestParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.GoodSuitListResponse
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.GoodsInventoryResponse
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.PresellResponse
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.ReserveResponse

import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Stateless wrapper around GoodInfoApi. Every method builds the service, sends the request on the
 * IO scheduler and delivers results on the Android main thread. The caller's observer receives the
 * Disposable and must dispose it.
 */
class GoodInfoRepository {

    /**
     * 查询商品套件信息(真)
     *
     * @param skuNo        商品编码
     * @param productId    商品skuId
     * @param storeCode    销售门店
     * @param observer     回调
     */
    fun queryGoodSuitList(skuNo: String, productId: String, storeCode: String, observer: Observer<GoodSuitListResponse>) {

        // Subscribing on IO keeps the network call off the main thread. Observing on the main
        // thread lets the observer update views directly.
        HttpApi.getInstance().create(GoodInfoApi::class.java).querySuit(skuNo, productId, storeCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 查询商品预约信息（真）
     *
     * @param skuNo        skuNo商品编码
     * @param productId    productId商品skuId
     * @param storeCode    销售门店
     * @param observer
     */
    fun queryPresell(skuNo: String, productId: String, storeCode: String, observer: Observer<PresellResponse>) {
        // Parameters are forwarded positionally, so their order must match queryPresell in
        // GoodInfoApi.
        HttpApi.getInstance().create(GoodInfoApi::class.java).queryPresell(skuNo, productId, storeCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 查询预定信息（真）
     *
     * @param skuNo        skuNo商品编码
     * @param storeCode    销售门店
     * @param observer
     */
    fun queryReserve(skuNo: String, storeCode: String, observer: Observer<ReserveResponse>) {
        // Unlike the suit and presell queries, this one takes no productId.
        HttpApi.getInstance().create(GoodInfoApi::class.java).queryReserve(skuNo, storeCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 仓库信息（真）
     *
     * @param params   仓库信息实体类
     * @param observer
     */
    fun queryInventory(params: QueryInventoryInfoParams, observer: Observer<GoodsInventoryResponse>) {
        // The params object is passed through unchanged; its contents are not checked here.
        HttpApi.getInstance().create(GoodInfoApi::class.java).queryStoreHouseInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 仓库信息拓展（真）
     *
     * @param skuNo               skuNo商品编码
     * @param productId           productId商品skuID
     * @param areaNo              areaNO地区编号
     * @param requestType         requestType请求类型
     * @param customerId          用户id
     * @param customerType        用户等级
     * @param customerServicePrdN 服务产品编号
     * @param productType         商品类型
     * @param skuNum              skuNum商品数量
     * @param saleStoreId         saleStoreId销售门店
     * @param supplyStoreNo       supplyStoreNO供货门店
     * @param reserveFlag         是否预留
     * @param supportBargain
     * @param arriveBeforeTime
     * @param haveOrNoServicePrd
     * @param hierarchyStoreNo     级次供应门店
     * @param observer
     */
    fun saveStorehouseExtended(skuNo: String?, productId: String?, areaNo: String?, requestType: String?, customerId: String?, customerType: String?, customerServicePrdN: String?, productType: String?,
                               skuNum: String?, saleStoreId: String?, supplyStoreNo: String?, reserveFlag: String?, supportBargain: String?, arriveBeforeTime: String?,
                               haveOrNoServicePrd: String?, hierarchyStoreNo: String?, observer: Observer<MResponse>) {
        // All sixteen values are nullable and passed through unchanged, by position. Reordering
        // either this list or saveStoreHouse's parameters silently sends values under the wrong
        // names.
        HttpApi.getInstance().create(GoodInfoApi::class.java).saveStoreHouse(skuNo, productId, areaNo, requestType, customerId, customerType, customerServicePrdN, productType,
                skuNum, saleStoreId, supplyStoreNo, reserveFlag, supportBargain, arriveBeforeTime,
                haveOrNoServicePrd, hierarchyStoreNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 选择预约
     *
     * @param couponCode   优惠券编码
     * @param customerId   客户id
     * @param bookingDate  预约时间（预约商品）
     * @param oldActivity  旧预约活动
     * @param newActivity  新预约活动
     * @param saleMB       销售经理
     * @param bargainId    议价ID
     * @param operationId  导购ID
     * @param presellCode  预售编码
     * @param productId    产品id
     * @param storeType    商品类型
     * @param supportExact 支持精准预售
     * @param observer     完成的回调
     */
    fun postGoodsInfo(couponCode: String?, customerId: String?, bookingDate: String?, oldActivity: String?, newActivity: String?, saleMB: String?,
                      bargainId: String?, operationId: String?, presellCode: String?, productId: String?, storeType: String?,
                      supportExact: String?, user: String?, observer: Observer<MResponse>) {

        // user is forwarded last, after supportExact. The argument order must match selectPresell
        // exactly, because every argument is a nullable String and a swap still compiles.
        HttpApi.getInstance().create(GoodInfoApi::class.java).selectPresell(couponCode, customerId, bookingDate, oldActivity, newActivity, saleMB, bargainId, operationId, presellCode, productId, storeType, supportExact, user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 选择预约带条目
     *
     * @param couponCode   优惠券编码
     * @param customerId   客户id
     * @param bookingDate  预约时间（预约商品）
     * @param oldActivity  旧预约活动
     * @param newActivity  新预约活动
     * @param saleMB       销售经理
     * @param bargainId    议价ID
     * @param operationId  导购ID
     * @param presellCode  预售编码
     * @param productId    产品id
     * @param storeType    商品类型
     * @param supportExact 支持精准预售
     * @param observer     完成的回调
     */
    fun postGoodsInfoFlagged(couponCode: String?, customerId: String?, bookingDate: String?, oldActivity: String?, newActivity: String?, saleMB: String?,
                             bargainId: String?, operationId: String?, presellCode: String?, productId: String?, storeType: String?,
                             supportExact: String?, user: String?, observer: Observer<MResponse>) {

        // Same arguments as postGoodsInfo, plus a fixed trailing "1"; that constant is the only
        // difference between the two calls.
        HttpApi.getInstance().create(GoodInfoApi::class.java).selectPresellWithType(couponCode, customerId, bookingDate, oldActivity, newActivity, saleMB, bargainId, operationId, presellCode, productId, storeType, supportExact, user, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 选择套件
     *
     * @param coordinateId     套件产品编码
     * @param childProduct     参加套件的产品的列表
     * @param customerId       客户ID
     * @param businessType     业务类型
     * @param customerTypeName 客户等级
     * @param deliveryType     配送类型
     */
    fun saveSuit(coordinateId: String?, childProduct: List<GoodsInventoryBean>?, customerId: String?, businessType: String?, customerTypeName: String?, deliveryType: String?, observer: Observer<MResponse>) {

        // Unlike the other methods, this one copies its loose arguments into a request object.
        val requestParams = SaveSuitRequestParams()
        requestParams.coordinateId = coordinateId
        requestParams.childProduct = childProduct?.toMutableList()
        requestParams.customerId = customerId
        requestParams.businessType = businessType
        // customerTypeName is stored under the customerType field.
        requestParams.customerType = customerTypeName
        requestParams.deliveryType = deliveryType

        // childProduct may be null or empty; it is not checked before sending.
        HttpApi.getInstance().create(GoodInfoApi::class.java).selectCoordinates(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 申请改价(真接口)
     *
     * @param params
     * @param observer
     */
    fun applyChangePrice(params: ApplyChangePriceRequestParams?, observer: Observer<MResponse>) {
        // A null params is forwarded as is.
        HttpApi.getInstance().create(GoodInfoApi::class.java).savePriceAdjustment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 取消改价
     *
     * @param params
     * @param observer
     */
    fun applyCancelChangePrice(params: ApplyCancelChangePriceRequestParams?, observer: Observer<MResponse>) {
        // A null params is forwarded as is, as in applyChangePrice.
        HttpApi.getInstance().create(GoodInfoApi::class.java).cancelPriceAdjustment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

}
