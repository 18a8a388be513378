/*
 * Drives the create-order screen by sending each user action or page load to the network and
 * passing the results to CreateOrderView. Most request methods first check that a view is
 * attached, then create a new CreordModle. They hand it an ApiObserver that shows progress on
 * subscribe, hides it on completion and passes results or failure flags back to the view. The main
 * path is loadFillOrderDetail: it updates refreshCount and firstOpenPage, and on success
 * showOrderDetail builds every section bean from the detail and pushes each one to the view. Cart,
 * count, price and member changes answer success by calling view.initData with a code.
 * saveReserveDate skips the model and uses orderService directly.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import cn.cyroza.staff.buss.base.app.UserSessionManager as GlobalConfig
import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.createorder.createorder.bean.AddCartGoodsInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.CouponVisibility
import cn.cyroza.staff.buss.createorder.createorder.bean.CraeteArchiceShowBean
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordBaseInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordDeliveryContractModle
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordGoodsRemarkBean
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordSettlementBean
import cn.cyroza.staff.buss.createorder.createorder.bean.CustomerAddressBean
import cn.cyroza.staff.buss.createorder.createorder.bean.DeliveryTypeListBean
import cn.cyroza.staff.buss.createorder.createorder.bean.ExtendedGuaranteeShowBean
import cn.cyroza.staff.buss.createorder.createorder.bean.InventoryInfoBean
import cn.cyroza.staff.buss.createorder.createorder.bean.ProductInfoBean
import cn.cyroza.staff.buss.createorder.createorder.bean.PromotionVisibility
import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetServiceProductTimeCapabilityRequest
import cn.cyroza.staff.buss.createorder.createorder.bean.request.SaveServiceProductTimeCapabilityRequest
import cn.cyroza.staff.buss.createorder.createorder.bean.request.UseOrCancelMemberRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordFillorderDetail
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordGoodsCommit
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordGoodsPre
import cn.cyroza.staff.buss.createorder.createorder.bean.response.OperatorsInfoBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.ServiceProductTimeCapabilityResponse
import cn.cyroza.staff.buss.createorder.createorder.bean.response.UseOrCancelMemberResponseBean
import cn.cyroza.staff.buss.createorder.createorder.ui.model.CreordModle
import cn.cyroza.staff.buss.createorder.createorder.ui.view.CreateOrderView
import cn.cyroza.staff.buss.createorder.createorder.utils.CreorderUtils
import cn.cyroza.staff.buss.createorder.createorder.utils.VisibilityFilter
import cn.cyroza.staff.buss.createorder.createrecord.api.OrderApi
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallRequestParam
import cn.cyroza.staff.buss.createorder.createrecord.bean.SaveDeliveryRequestParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportRequestParam
import cn.cyroza.staff.buss.createorder.createrecord.constant.BuildFileConstants
import cn.cyroza.staff.buss.createorder.createrecord.utils.StringFlagParser
import cn.cyroza.staff.buss.scheme.creord.bean.JJHGPromInfo

import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.mvp.BasePresenter

import io.reactivex.disposables.Disposable

/**
 * Function:创建订单页请求数据处理类
 */
class CreordPresenter : BasePresenter<CreateOrderView>(), CreordSecondaryPresenterInterface {
    /**
     * Counts order-detail loads since the last reset. loadFillOrderDetail sets it to 0 for
     * refreshType 1 and adds one for any other type. showOrderDetail copies it into the delivery
     * model as refreshCountAfterChangeDelivery.
     */
    private var refreshCount = 0
    /**
     * Last commitMes taken from an order detail. showOrderDetail sets it only while a view is
     * attached, and getCommitMessageValue returns it. It stays null until a detail has been shown,
     * and becomes null again if a shown detail has no commitMes.
     */
    private var commitMessage: String? = null
    /**
     * Latest order detail passed to showOrderDetail. Only the non-operators branch assigns it, so
     * operators goods leave the previous value in place. Other classes can read it, but only this
     * class writes it.
     */
    var fillOrderDetail: CreordFillorderDetail? = null
        private set
    /**
     * True only when the most recent loadFillOrderDetail call used refreshType 0. showOrderDetail
     * passes it to the delivery model as isFristOpenCreordPaage.
     */
    private var firstOpenPage = true  //是否是创建订单页初始化，false为已创建，刷新
    /**
     * Built once from the shared HttpApi instance. In this class only saveReserveDate uses it;
     * every other request goes through a CreordModle.
     */
    private val orderService: OrderApi

    init {
        // Runs while the presenter is constructed, so orderService is ready before any method here
        // can be called.
        orderService = HttpApi.getInstance().create(OrderApi::class.java)
    }

    override fun attachView(view: CreateOrderView?) {
        super.attachView(view)
    }

    override fun detachView(detainView: Boolean) {
        super.detachView(detainView)
    }

    /**
     * 查询商品预售信息
     */
    fun queryGoodsPre(baseInfo: CreordBaseInfo) {
        // No request starts without an attached view. Each callback checks again, because the view
        // can detach while the request is still running.
        if (!isViewAttached) {
            return
        }
        // Each request gets its own model object, so no model state is shared between calls.
        val modle = CreordModle()
        modle.queryGoodsPre(baseInfo.skuNo,
                baseInfo.storeCode,
                object : ApiObserver<CreordGoodsPre>() {
                    override fun onSubscribe(d: Disposable) {
                        if (isViewAttached) {
                            view!!.showProgress()
                        }
                    }

                    override fun onComplete() {
                        if (isViewAttached) {
                            view!!.hideProgress()
                        }
                    }

                    // Reports first-request success before rendering, so the view knows the
                    // request worked before it receives the pre-sale data.
                    override fun onSuccess(creordGoodsPre: CreordGoodsPre?) {
                        if (isViewAttached) {
                            handleFirstRequestResult(true)
                            showGoodsPreInfo(creordGoodsPre)
                        }
                    }

                    // The base observer's error handling runs first. Then progress is hidden here
                    // directly, and the failure is reported through handleFirstRequestResult,
                    // which also calls loadDataFailed.
                    override fun onError(errorCode: String?, errorMsg: String?, response: CreordGoodsPre?) {
                        super.onError(errorCode, errorMsg, response)
                        if (isViewAttached) {
                            view!!.hideProgress()
                            handleFirstRequestResult(false)
                        }
                    }

                    override fun onFailure(throwable: Throwable?) {
                        super.onFailure(throwable)
                        if (isViewAttached) {
                            view!!.hideProgress()
                            handleFirstRequestResult(false)
                        }
                    }

                    // A network error also calls refreshData(false), unlike the error and failure
                    // paths of this request.
                    override fun onNetError() {
                        super.onNetError()
                        if (isViewAttached) {
                            view!!.hideProgress()
                            view!!.refreshData(false)
                            handleFirstRequestResult(false)
                        }
                    }
                })
    }


    /**
     * 获取运营商信息
     */
    fun loadOperatorsInfo(skuNo: String, orgNo: String) {
        // Same attach guard and callback pattern as queryGoodsPre. The result goes to
        // view.getOperatorsInfo together with an emptiness flag.
        if (!isViewAttached) {
            return
        }
        val modle = CreordModle()
        modle.getOperatorsInfo(skuNo, orgNo,
                object : ApiObserver<OperatorsInfoBean>() {
                    override fun onSubscribe(d: Disposable) {
                        if (isViewAttached) {
                            view!!.showProgress()
                        }
                    }

                    override fun onComplete() {
                        if (isViewAttached) {
                            view!!.hideProgress()
                        }
                    }

                    override fun onSuccess(operatorsInfoBean: OperatorsInfoBean) {
                        if (isViewAttached) {
                            handleFirstRequestResult(true)
                            // The second argument comes from isOperatorsInfoEmpty, so the view
                            // gets the bean and the emptiness check in one call.
                            view!!.getOperatorsInfo(operatorsInfoBean, isOperatorsInfoEmpty(operatorsInfoBean))
                        }
                    }

                    override fun onError(errorCode: String?, errorMsg: String?, response: OperatorsInfoBean?) {
                        super.onError(errorCode, errorMsg, response)
                        if (isViewAttached) {
                            view!!.hideProgress()
                            handleFirstRequestResult(false)
                        }
                    }

                    override fun onFailure(throwable: Throwable?) {
                        super.onFailure(throwable)
                        if (isViewAttached) {
                            view!!.hideProgress()
                            handleFirstRequestResult(false)
                        }
                    }

                    override fun onNetError() {
                        super.onNetError()
                        if (isViewAttached) {
                            view!!.hideProgress()
                            view!!.refreshData(false)
                            handleFirstRequestResult(false)
                        }
                    }
                })
    }

    /**
     * 判断配置信息是否为空
     */
    fun isOperatorsInfoEmpty(operatorsInfoBean: OperatorsInfoBean?): Boolean {
        // Returns true only when all six fields are empty or null. A null bean makes every safe
        // call yield null, and TextUtils.isEmpty(null) is true, so the result is true. Example: if
        // only supplier is "A", the supplier check fails and the method returns false.
        return (android.text.TextUtils.isEmpty(operatorsInfoBean?.bindMobile) &&
                android.text.TextUtils.isEmpty(operatorsInfoBean?.financeName) &&
                android.text.TextUtils.isEmpty(operatorsInfoBean?.supplier) &&
                android.text.TextUtils.isEmpty(operatorsInfoBean?.supplierName) &&
                android.text.TextUtils.isEmpty(operatorsInfoBean?.cardInfo?.cardAmount) &&
                android.text.TextUtils.isEmpty(operatorsInfoBean?.cardInfo?.cardType))
    }

    /**
     * 加车
     */
    fun addCartGoods(scene: String, protocolId: String, source: String?, sellerBillId: String?, extraCode: String?, customerId: String, deliveryType: String, creordAddressUserInfo: CreordAddressUserInfo?, addCartGoodsInfo: AddCartGoodsInfo, customerType: String, customerCode: String, businessType: String, operationType: String, promJJHGPromotionInfoList: List<JJHGPromInfo>?, videoOrderId: String) {
        // operationType does not change the request itself. It only decides whether
        // firstRequestResult is reported: that happens only when
        // CreorderUtils.isHuanGouOrder(operationType) is true.
        if (!isViewAttached) {
            return
        }
        val modle = CreordModle()
        // The item type is read from the view when the call is made, so it must be set before
        // addCartGoods runs.
        modle.addCart(view!!.getItemType(), extraCode, sellerBillId, source, scene,
                protocolId, customerId, deliveryType,
                creordAddressUserInfo, addCartGoodsInfo, customerType, customerCode, businessType, promJJHGPromotionInfoList, videoOrderId,
                object : ApiObserver<MResponse>() {
                    override fun onSubscribe(d: Disposable) {
                        if (isViewAttached) {
                            view!!.showProgress()
                        }
                    }

                    override fun onComplete() {
                        if (isViewAttached) {
                            view!!.hideProgress()
                        }
                    }

                    // On success the view gets refreshData(true) and then initData(0), in that
                    // order. For huan-gou orders, first-request success is also reported.
                    override fun onSuccess(mResponse: MResponse?) {
                        if (isViewAttached) {
                            view!!.hideProgress()
                            view!!.refreshData(true)
                            view!!.initData(0)
                            if (CreorderUtils.isHuanGouOrder(operationType)) {
                                handleFirstRequestResult(true)
                            }
                        }
                    }

                    override fun onFailure(throwable: Throwable?) {
                        super.onFailure(throwable)
                        if (isViewAttached) {
                            view!!.hideProgress()
                            view!!.refreshData(false)
                            if (CreorderUtils.isHuanGouOrder(operationType)) {
                                handleFirstRequestResult(false)
                            }
                        }
                    }

                    // Unlike the other callbacks, this one does not call the base onError first.
                    // Two listed error codes combined with a huan-gou order show the no-buy dialog
                    // and report failure, with no default handling. Any other code, or either code
                    // on a non-huan-gou order, goes to the base handler.
                    override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                        if (isViewAttached) {
                            view!!.hideProgress()
                            view!!.refreshData(false)
                            if ("0210020027" == errorCode && CreorderUtils.isHuanGouOrder(operationType)) {
                                view!!.showNOBuyPreGoodsDialog(errorMsg, false)
                                handleFirstRequestResult(false)
                            } else if ("0210030039" == errorCode && CreorderUtils.isHuanGouOrder(operationType)) {
                                view!!.showNOBuyPreGoodsDialog(errorMsg, false)
                                handleFirstRequestResult(false)
                            } else {
                                super.onError(errorCode, errorMsg, response)
                            }
                        }
                    }

                    override fun onNetError() {
                        super.onNetError()
                        if (isViewAttached) {
                            view!!.hideProgress()
                            view!!.refreshData(false)
                            if (CreorderUtils.isHuanGouOrder(operationType)) {
                                handleFirstRequestResult(false)
                            }
                        }
                    }
                })
    }

    /**
     * 预埋请求成功与否给App
     */
    fun handleFirstRequestResult(requestResult: Boolean) {
        // Calls view!! without checking attachment itself. Every caller in this class calls it
        // inside an isViewAttached block. A false result also triggers view.loadDataFailed after
        // firstRequestResult(false).
        if (requestResult) {
            view!!.firstRequestResult(true)
        } else {
            view!!.firstRequestResult(false)
            view!!.loadDataFailed()
        }
    }

    /**
     * 获取订单详情
     *
     * @param refreshType 刷新类型。0表示初始化，1表示重置刷新计数
     */
    fun loadFillOrderDetail(creordBaseInfo: CreordBaseInfo, refreshType: Int) {
        // Nothing changes when no view is attached, so refreshCount and firstOpenPage keep their
        // values.
        if (!isViewAttached) {
            return
        }
        // Recomputed on every call, so one later load with refreshType 2 clears the first-open
        // flag.
        firstOpenPage = refreshType == 0
        //为1时重置计数
        if (refreshType == 1) {
            // Starting from 0, calls with types 0, 2, 1, 2 leave refreshCount at 1, 2, 0 and 1.
            // Type 0 also counts as a load.
            refreshCount = 0
        } else {
            //其他情况累加
            refreshCount++
        }
        val modle = CreordModle()
        // Every query field comes from the passed base info. Only the nested callbacks keep a
        // reference to creordBaseInfo, so it reaches showOrderDetail.
        modle.queryFillOrderDetail(creordBaseInfo.customerId, creordBaseInfo.source, creordBaseInfo.businessType, creordBaseInfo.customerType, creordBaseInfo.sellerBillId, creordBaseInfo.operationType, object : ApiObserver<CreordFillorderDetail>() {
            override fun onComplete() {
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) {
                    view!!.showProgress()
                }
            }

            override fun onSuccess(order: CreordFillorderDetail?) {
                if (isViewAttached) {
                    // A null order or an empty allowanceMsg sends isSelectGift(false, "").
                    // Otherwise the message goes to the view with true.
                    val message = order?.allowanceMsg
                    if (!message.isNullOrEmpty()) {
                        //是否有赠品提示信息
                        view!!.isSelectGift(true, message)
                    } else {
                        view!!.isSelectGift(false, "")
                    }
                    // The success flags, empty-view removal and refresh notices are sent before
                    // showOrderDetail, so the view knows the load worked before any section bean
                    // arrives.
                    view!!.firstRequestResult(true)
                    view!!.hideEmptyView()
                    view!!.refreshData(true)
                    //刷新创建订单成功
                    view!!.refreshCreordDetailSuccess(true)
                    // Brand and category come from productInfo and are null when it is missing.
                    // The view gets them even then.
                    val oldForNewBrandId = order?.productInfo?.brandId
                    val oldForNewcategoryId = order?.productInfo?.categoryId
                    view!!.setOldForNewData(oldForNewBrandId, oldForNewcategoryId)
                    showOrderDetail(order, creordBaseInfo)
                }
            }

            // Error and failure send firstRequestResult(false) directly rather than through
            // handleFirstRequestResult, so loadDataFailed is not called here.
            override fun onError(errorCode: String?, errorMsg: String?, response: CreordFillorderDetail?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.refreshData(false)
                    view!!.firstRequestResult(false)
                    view!!.refreshCreordDetailSuccess(false)

                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.refreshData(false)
                    view!!.firstRequestResult(false)
                    view!!.refreshCreordDetailSuccess(false)
                }
            }

            // A network error sends neither firstRequestResult nor loadDataFailed. It only hides
            // progress and reports refresh failure.
            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.refreshData(false)
                    view!!.refreshCreordDetailSuccess(false)
                }
            }
        })
    }

    /**
     * 修改商品数量
     */
    fun updateCount(creordBaseInfo: CreordBaseInfo, count: String) {
        if (!isViewAttached) {
            return
        }
        val modle = CreordModle()
        // Sends the new count as a string, together with the customer and business fields from the
        // base info.
        modle.updateCount(creordBaseInfo.customerId, count, creordBaseInfo.businessType, creordBaseInfo.customerType, object : ApiObserver<MResponse>() {
            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) {
                    view!!.showProgress()
                }
            }

            override fun onComplete() {
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            // Success only calls initData(2). Progress is hidden later by onComplete, not here.
            override fun onSuccess(mResponse: MResponse?) {
                if (isViewAttached) {
                    view!!.initData(2)
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.refreshData(false)
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.refreshData(false)
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.refreshData(false)
                }
            }
        })
    }

    /**
     * 修改商品价格
     */
    fun updatePrice(creordBaseInfo: CreordBaseInfo, newprice: String) {
        if (!isViewAttached) {
            return
        }
        val modle = CreordModle()
        // Same flow as updateCount, but success calls initData(8).
        modle.updatePrice(creordBaseInfo.customerId, newprice, creordBaseInfo.businessType, creordBaseInfo.customerType, object : ApiObserver<MResponse>() {
            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) {
                    view!!.showProgress()
                }
            }

            override fun onComplete() {
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            override fun onSuccess(mResponse: MResponse?) {
                if (isViewAttached) {
                    view!!.initData(8)
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.refreshData(false)
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.refreshData(false)
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.refreshData(false)
                }
            }
        })
    }

    /**
     * 从送货方式列表中获取已选中的送货方式
     *
     * @param deliveryTypes 送货方式
     * @return 选中的送货方式，默认情况下为空字符串
     */
    private fun getSelectedDeliveryType(deliveryTypes: List<DeliveryTypeListBean>?): String {
        // A null list gives "" straight away.
        if (null == deliveryTypes) {
            return ""
        }
        var deliveryType = ""
        // Returns the code of the first entry whose selected flag StringFlagParser accepts as
        // true, and stops there. Example: entries A (not selected), B (selected, code "X") and C
        // (selected) give "X". An empty list, no selected entry, or a null code on the first
        // selected entry all give "".
        for (data in deliveryTypes) {
            if (StringFlagParser.isTrue(data.selected)) {
                deliveryType = data?.code ?: ""
                break
            }
        }
        return deliveryType
    }

    /**
     * 商品类型是否为服务产品类型
     */
    private fun isServiceProductType(detail: CreordFillorderDetail?): Boolean {
        // Compares productType with the literal "6". A null detail or productInfo gives null, so
        // the result is false.
        val productType = detail?.productInfo?.productType
        return "6" == productType
    }

    /**
     * 展示订单相关详情
     * 订单相关详情：商品，库存，物流，优惠券、促销信息、原价、售价、总额、buttonTip信息、br链接信息、订单备注、营运备注
     */
    fun showOrderDetail(detail: CreordFillorderDetail?, creordBaseInfo: CreordBaseInfo) {
        // Reads view!! with no attach check on entry. loadFillOrderDetail only calls this method
        // inside its isViewAttached block. The operators flag from the view chooses between two
        // branches that fill different sets of section beans.
        val operatorsGoods = view!!.getIsOperatorsGoods()
        if (operatorsGoods) {
            val modConfig = detail?.modConfig
            // Sellable only when sellStatus is exactly "1". A null detail counts as not sellable.
            val isSellable = "1" == detail?.sellStatus
            // 送货联系人名称和电话以及展示信息封装
            val operatorsModle = CreordDeliveryContractModle()
            operatorsModle.deliveryTypeList = detail?.deliveryTypeList
            val deliverType = getSelectedDeliveryType(detail?.deliveryTypeList)
            // For the "Pick" delivery type with no address mobile, the name and mobile are filled
            // from the view's cached address info. An empty address is created first if needed.
            // This changes the detail object in place, so later beans that reference
            // customerAddress see the filled values.
            if (isViewAttached && ("Pick" == deliverType)) {
                if (android.text.TextUtils.isEmpty(detail?.customerAddress?.mobile)) {
                    if (detail?.customerAddress == null) {
                        detail?.customerAddress = CustomerAddressBean()
                    }
                    detail?.customerAddress?.name = view!!.getCreordAddressUserInfo()?.cardName
                    detail?.customerAddress?.mobile = view!!.getCreordAddressUserInfo()?.cardPhone
                }
            }
            // For customerType "2", an address is always ensured and its name and mobile are
            // always replaced. The display name becomes a fixed label and the display mobile
            // becomes the temporary card id. For other types, only the display fields are set,
            // from the card name and phone, and nothing is set when the address is null.
            if ("2" == creordBaseInfo.customerType) {
                if (detail?.customerAddress == null) {
                    detail?.customerAddress = CustomerAddressBean()
                }
                detail?.customerAddress?.name = view!!.getCreordAddressUserInfo()?.cardName
                detail?.customerAddress?.mobile = view!!.getCreordAddressUserInfo()?.cardPhone
                detail?.customerAddress?.showName = "临时卡"
                detail?.customerAddress?.showMobile = view!!.getCreordAddressUserInfo()?.tempCardId
            } else {
                detail?.customerAddress?.showName = view!!.getCreordAddressUserInfo()?.cardName
                detail?.customerAddress?.showMobile = view!!.getCreordAddressUserInfo()?.cardPhone
            }
            operatorsModle.customerAddress = detail?.customerAddress
            operatorsModle.baseInfo = creordBaseInfo
            // The refresh counter and first-open flag come from the last loadFillOrderDetail call,
            // so the view can tell a first load from later refreshes.
            operatorsModle.refreshCountAfterChangeDelivery = refreshCount
            operatorsModle.isFristOpenCreordPaage = firstOpenPage
            operatorsModle.isFromQueryGoodsInfo = false
            operatorsModle.isRequstOrderDetai = true
            // StringUtils.isFlagOn decides editability from the server's modConfig flags. A null
            // modConfig passes null to it.
            operatorsModle.isCanEdit = StringUtils.isFlagOn(modConfig?.address)
            operatorsModle.userCardNum = detail?.userCardNum
            operatorsModle.isOperatorsProduct = true
            //delivery特殊结构添加
            if (isViewAttached) {
                // A missing promotion URL is sent as "" rather than null.
                view!!.setPromotionURL(detail?.promInfoUrl ?: "")
                view!!.getDeliveryContractInfo(operatorsModle)
            }
            val productInfo = detail?.productInfo
            // The flag is set through a safe call before the null check, so a missing productInfo
            // is simply skipped.
            productInfo?.isFromQueryGoodsInfo = false
            // 商品信息封装
            if (isViewAttached && productInfo != null) {
                // Editable only when the view's source is "1", which is the same test as
                // isSourceSelfOperated.
                productInfo.isCanEdit = "1" == view!!.getCreordSource()
                productInfo.isHaveInventory = isSellable
                view!!.getGoodsShowData(productInfo)
            }

            // 运营商绑定手机号
            var bindMobile = detail?.netOperatorInfo?.bindMobile ?: ""
            view!!.bindOperatorsData(bindMobile)


            // 备注信息封装
            val warnings = CreordGoodsRemarkBean()
            warnings.customerType = creordBaseInfo.customerType
            warnings.entranceNo = detail?.entranceNo ?: ""
            warnings.remark = detail?.remark ?: ""
            warnings.videoUserId = detail?.videoUserId ?: ""
            warnings.intermediaryId = detail?.intermediaryId ?: ""
            warnings.baseInfo = creordBaseInfo
            warnings.isShowStar = false
            warnings.isCanEdit = StringUtils.isFlagOn(modConfig?.remark)
            warnings.prizeStore = detail?.prizeStore
            // isSourceSelfOperated reads the view's source on each access. A self-operated source
            // shows the remark section only when the item is sellable. Other sources always show
            // it.
            if (isSourceSelfOperated) {  //自营来源
                warnings.isShowView = isSellable
            } else {
                warnings.isShowView = true
            }
            if (isViewAttached) {
                view!!.getGoodsRemarkInfo(warnings)
            }

            if (isViewAttached) {
                // For a self-operated source the button follows sellability. A non-empty bottomMes
                // takes priority over the total. Otherwise the total is shown when sellable, and
                // blank titles are shown when not. Example: sellable with an empty bottomMes shows
                // amountTitile and orderAmount. Other sources always enable the button and show
                // the total.
                if (isSourceSelfOperated) {
                    view!!.setOpenButtonEnable(isSellable)
                    val bottomMes = detail?.bottomMes
                    if (!android.text.TextUtils.isEmpty(bottomMes)) {
                        view!!.setNOGoodsBottomTip(bottomMes)
                    } else if (isSellable) {
                        view!!.setTotalView(detail?.amountTitile, detail?.orderAmount)
                    } else {
                        view!!.setTotalView("", "")
                    }
                } else {
                    view!!.setOpenButtonEnable(true)
                    view!!.setTotalView(detail?.amountTitile, detail?.orderAmount)
                }

                commitMessage = detail?.commitMes
                // A non-empty successMessage opens the dialog with type 1. An empty message leaves
                // the dialog closed.
                if (!android.text.TextUtils.isEmpty(detail?.successMessage)) {
                    view!!.showYBDialog(detail?.successMessage, 1)
                }
            }

            if (isViewAttached) {
                view!!.addBgView()
            }
            // Read again from the same field, and passed to hideCreateButton, which is the last
            // step of the operators branch.
            bindMobile = detail?.netOperatorInfo?.bindMobile ?: ""
            view!!.hideCreateButton(bindMobile)
        } else {//不是营运-----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
            if (isViewAttached) {
                // The modify-count message is sent to the view here and also copied onto
                // productInfo further down.
                view!!.setModifyNumMsg(detail?.modifyNumMsg)
            }
            //担保延保信息
            updateWarrantyExtensionSupport(detail)
            //担保延保信息被选择后的信息[<=0,大于0]
            updateWarrantySelection(detail)
            //保存已填写的订单详情
            fillOrderDetail = detail
            //是否是换购
            val isHuanGouOrder = CreorderUtils.isHuanGouOrder(creordBaseInfo.operationType)
            //缓存CreordAddressUserInfo信息
            if (isHuanGouOrder && view!!.getCreordAddressUserInfo() == null) {
                view!!.setCreordAddressUserInfo(CreorderUtils.getCreordAddressUserInfo(detail, creordBaseInfo.tempCardId))
            }
            //换购且有临时卡号时缓存地址信息
            if (isHuanGouOrder&&!android.text.TextUtils.isEmpty(creordBaseInfo.tempCardId)&& view!!.getAddressUserInfo() == null) {
                view!!.setAddressUserInfo(CreorderUtils.getAddressUserInfo(detail, creordBaseInfo.tempCardId))
            }
            // 主数据
            val productType = detail?.productInfo?.productType
            val modConfig = detail?.modConfig
            // 送货联系人名称和电话以及展示信息封装
            val operatorsModle = CreordDeliveryContractModle()
            operatorsModle.deliveryTypeList = detail?.deliveryTypeList
            val deliverType = getSelectedDeliveryType(detail?.deliveryTypeList)
            if (isViewAttached && ("Pick" == deliverType)) {
                if (android.text.TextUtils.isEmpty(detail?.customerAddress?.mobile)) {
                    if (detail?.customerAddress == null) {
                        detail?.customerAddress = CustomerAddressBean()
                    }
                    detail?.customerAddress?.name = view!!.getCreordAddressUserInfo()?.cardName
                    detail?.customerAddress?.mobile = view!!.getCreordAddressUserInfo()?.cardPhone
                }
            }
            // Unlike the operators branch, no address is created here. When customerAddress is
            // null, these display-field assignments are skipped.
            if ("2" == creordBaseInfo.customerType) {
                detail?.customerAddress?.showName = "临时卡"
                detail?.customerAddress?.showMobile = view!!.getCreordAddressUserInfo()?.tempCardId
            } else {
                detail?.customerAddress?.showName = view!!.getCreordAddressUserInfo()?.cardName
                detail?.customerAddress?.showMobile = view!!.getCreordAddressUserInfo()?.cardPhone
            }

            operatorsModle.customerAddress = detail?.customerAddress
            operatorsModle.baseInfo = creordBaseInfo
            operatorsModle.refreshCountAfterChangeDelivery = refreshCount
            operatorsModle.isFristOpenCreordPaage = firstOpenPage
            operatorsModle.isFromQueryGoodsInfo = false
            operatorsModle.isRequstOrderDetai = true
            operatorsModle.isCanEdit = StringUtils.isFlagOn(modConfig?.address)
            operatorsModle.userCardNum = detail?.userCardNum
            operatorsModle.isOperatorsProduct = false
            // Passes the server's service-product marker through unchanged, so the view and later
            // checks compare it against "Y".
            operatorsModle.isServicePrd = detail?.productInfo?.isServicePrd
            //delivery特殊结构添加
            if (isViewAttached) {
                view!!.setPromotionURL(detail?.promInfoUrl ?: "")
                view!!.getDeliveryContractInfo(operatorsModle)
            }
            // 商品信息封装
            val isSellable = "1" == detail?.sellStatus
            val productInfo = detail?.productInfo
            productInfo?.isFromQueryGoodsInfo = false
            productInfo?.modifyNumMsg = detail?.modifyNumMsg
            if (isViewAttached && productInfo != null) {
                productInfo.isCanEdit = "1" == view!!.getCreordSource()
                productInfo.isHaveInventory = isSellable
                view!!.getGoodsShowData(productInfo)
            }

            // 库存、串号或配送方式相关信息封装[库存数量、IMEI、手机号、入口编码]
            val inventoryInfo = detail?.inventoryInfo ?: InventoryInfoBean()
            if (isSourceSelfOperated) {
                inventoryInfo.isHaveInventory = isSellable
            } else {
                inventoryInfo.isHaveInventory = true
            }
            inventoryInfo.itemType = view!!.getItemType()
            inventoryInfo.salePriceDate = view!!.getSalePriceDate()
            inventoryInfo.itemId = detail?.productInfo?.itemId
            inventoryInfo.operationType = creordBaseInfo.operationType
            inventoryInfo.customerType = creordBaseInfo.customerType
            // The star is hidden only for customerType "2".
            inventoryInfo.isShowStar = "2" != creordBaseInfo.customerType
            inventoryInfo.creordBaseInfo = creordBaseInfo
            inventoryInfo.productId = detail?.productInfo?.productId ?: ""
            inventoryInfo.skuNo = detail?.productInfo?.skuNo ?: ""
            inventoryInfo.productType = detail?.productInfo?.productType ?: ""
            inventoryInfo.customerAddress = detail?.customerAddress
            inventoryInfo.promList = detail?.productInfo?.promList
            inventoryInfo.isCanEdit = StringUtils.isFlagOn(modConfig?.inventory)
            // suitID takes the same value as skuNo, and is "" when no skuNo is present.
            inventoryInfo.suitID = detail?.productInfo?.skuNo ?: ""
            inventoryInfo.isServicePrd = detail?.productInfo?.isServicePrd
            inventoryInfo.prizeStore = detail?.prizeStore
            if (isViewAttached) {
                view!!.getGoodsInventory(inventoryInfo)
            }
            //服务产品可预约时间和预约后展示标识
            val isServicePrd = detail?.productInfo?.isServicePrd
            // A "Y" marker can only come from a non-null detail, so detail!! cannot throw here.
            // The service-product view is shown only when the item is sellable.
            if ("Y" == isServicePrd && isViewAttached) {
                detail!!.productInfo?.isShowServiceProductView = isSellable
                view!!.setServiceProductData(detail)
            }
            // IMEI[未绑定;绑定失败；提示语]
            if ("Y" == getShowImeiFlag(detail)) {
                val imei = detail?.inventoryInfo?.goodsInventory?.get(0)?.imeiCode
                view!!.bindIMEINum(imei, "Y", detail?.modConfig?.imeiCode, detail?.loadMsg, detail?.loadErrorCode, detail)
            } else {
                val imei = detail?.inventoryInfo?.goodsInventory?.getOrNull(0)?.imeiCode
                view!!.bindIMEINum(imei, "N", detail?.modConfig?.imeiCode, detail?.loadMsg, detail?.loadErrorCode, detail)
            }
            // 扩展保修信息封装
            val guaranteeExtension = ExtendedGuaranteeShowBean()
            guaranteeExtension.warrantyInfos = detail?.warrantyInfos
            guaranteeExtension.productType = productType
            guaranteeExtension.baseInfo = creordBaseInfo
            guaranteeExtension.isShowStar = false
            guaranteeExtension.isCanEdit = StringUtils.isFlagOn(modConfig?.warranty)
            // The warranty section needs warrantyInfos to be present. A self-operated source also
            // requires the item to be sellable.
            if (isSourceSelfOperated) {
                guaranteeExtension.isShowView = detail?.warrantyInfos != null && isSellable
            } else {
                guaranteeExtension.isShowView = detail?.warrantyInfos != null
            }
            if (isViewAttached) {
                view!!.getGoodsExtendedGuaranteeInfo(guaranteeExtension)
            }
            // 档案信息封装
            val archiceshow = CraeteArchiceShowBean()
            archiceshow.deliverInfo = detail?.deliverInfo
            archiceshow.productType = productType
            archiceshow.baseInfo = creordBaseInfo
            archiceshow.isShowStar = true
            archiceshow.isCanEdit = StringUtils.isFlagOn(modConfig?.delivery)
            archiceshow.supportExact = detail?.supportExact
            // Visibility starts from the deliveryShow flag, and a self-operated source also
            // requires the item to be sellable.
            if (isSourceSelfOperated) {
                archiceshow.isShowView = (StringUtils.isFlagOn(modConfig?.deliveryShow) && isSellable)
            } else {
                archiceshow.isShowView = StringUtils.isFlagOn(modConfig?.deliveryShow)
            }
            if (isViewAttached) {
                val servicePrdDeliver = detail?.productInfo?.isServicePrd
                //若为服务产品则不显示档案
                if ("Y" == servicePrdDeliver) {
                    archiceshow.isShowView = false
                }
                view!!.getGoodsDeliverInfo(archiceshow)
            }

            // 档案权益信息封装
            if (isViewAttached) {
                val rightsList = detail?.virtualServiceInfo
                val tenFree = detail?.modConfig?.tenFree
                view!!.getServiceInfo(rightsList, tenFree, detail?.sellerBillId)
            }

            // VIP信息封装
            if (isViewAttached) {
                // Copies the vipProm switch from modConfig into the VIP bean before sending it. If
                // vipPromInfo is null, the copy is skipped and the view gets null.
                detail?.vipPromInfo?.vipProm = detail?.modConfig?.vipProm
                view!!.getGoodsVipInfo(detail?.vipPromInfo)
            }

            // 优惠券信息封装
            val couponInfo = detail?.couponInfo
            // Changes the detail's own coupon bean in place. Visibility is decided by
            // VisibilityFilter from source, product type, sellability and operation type.
            couponInfo?.creordBaseInfo = creordBaseInfo
            couponInfo?.isShowStar = false
            couponInfo?.isCanEdit = StringUtils.isFlagOn(modConfig?.coupon)
            val couponInfoVisibility = CouponVisibility()
            couponInfoVisibility.source = creordBaseInfo.source
            couponInfoVisibility.productType = productType
            couponInfoVisibility.isHaveInventory = isSellable
            couponInfoVisibility.operationType = creordBaseInfo.operationType
            couponInfo?.isShowView = VisibilityFilter.isCouponVisible(couponInfoVisibility)
            couponInfo?.isServicePrd = detail?.productInfo?.isServicePrd
            if (isViewAttached) {
                view!!.getGoodsCouponInfo(couponInfo)
            }
            // 促销信息封装
            val promotionInfo = detail?.promotionInfo
            // Promotion gets the same treatment as the coupon: its flags are set on the detail's
            // bean in place, and VisibilityFilter decides visibility from the same four inputs.
            promotionInfo?.creordBaseInfo = creordBaseInfo
            promotionInfo?.isShowStar = false
            promotionInfo?.isCanEdit = StringUtils.isFlagOn(modConfig?.promotion)
            val promotionInfoVisibility = PromotionVisibility()
            promotionInfoVisibility.source = creordBaseInfo.source
            promotionInfoVisibility.productType = productType
            promotionInfoVisibility.isHaveInventory = isSellable
            promotionInfoVisibility.operationType = creordBaseInfo.operationType
            promotionInfo?.isShowView = VisibilityFilter.isPromotionVisible(promotionInfoVisibility)
            if (isViewAttached) {
                view!!.getGoodsPromotionInfo(promotionInfo)
            }

            //非服务产品类型时再次封装优惠券和促销信息
            if (!isServiceProductType(detail)) {
                // 优惠券信息封装
                val preferential = detail?.couponInfo
                preferential?.creordBaseInfo = creordBaseInfo
                preferential?.isShowStar = false
                preferential?.isCanEdit = StringUtils.isFlagOn(modConfig?.coupon)
                val couponVisibility = CouponVisibility()
                couponVisibility.source = creordBaseInfo.source
                couponVisibility.productType = productType
                couponVisibility.isHaveInventory = isSellable
                couponVisibility.operationType = creordBaseInfo.operationType
                preferential?.isShowView = VisibilityFilter.isCouponVisible(couponVisibility)
                preferential?.isServicePrd = detail?.productInfo?.isServicePrd
                if (isViewAttached) {
                    view!!.getGoodsCouponInfo(preferential)
                }
            }
            if (!isServiceProductType(detail)) {
                // 促销信息封装
                val promotion = detail?.promotionInfo
                promotion?.creordBaseInfo = creordBaseInfo
                promotion?.isShowStar = false
                promotion?.isCanEdit = StringUtils.isFlagOn(modConfig?.promotion)
                val promotionVisibility = PromotionVisibility()
                promotionVisibility.source = creordBaseInfo.source
                promotionVisibility.productType = productType
                promotionVisibility.isHaveInventory = isSellable
                promotionVisibility.operationType = creordBaseInfo.operationType
                promotion?.isShowView = VisibilityFilter.isPromotionVisible(promotionVisibility)
                if (isViewAttached) {
                    view!!.getGoodsPromotionInfo(promotion)
                }
            }
            // 备注信息封装
            val goodsRemarkInfo = CreordGoodsRemarkBean()
            goodsRemarkInfo.customerType = creordBaseInfo.customerType
            goodsRemarkInfo.entranceNo = detail?.entranceNo ?: ""
            goodsRemarkInfo.remark = detail?.remark ?: ""
            goodsRemarkInfo.videoUserId = detail?.videoUserId ?: ""
            goodsRemarkInfo.intermediaryId = detail?.intermediaryId ?: ""
            goodsRemarkInfo.baseInfo = creordBaseInfo
            goodsRemarkInfo.isShowStar = false
            goodsRemarkInfo.isCanEdit = StringUtils.isFlagOn(modConfig?.remark)
            goodsRemarkInfo.prizeStore = detail?.prizeStore
            if (isSourceSelfOperated) {  //自营来源
                goodsRemarkInfo.isShowView = isSellable
            } else {
                goodsRemarkInfo.isShowView = true
            }
            if (isViewAttached) {
                view!!.getGoodsRemarkInfo(goodsRemarkInfo)
            }

            // 结算信息封装
            val settlement = CreordSettlementBean()
            // Calling toString() on a nullable value gives the text "null" when the detail,
            // productInfo or goodsCount is missing. The other amounts default to "".
            settlement.goodsCount = detail?.productInfo?.goodsCount.toString()
            settlement.totalAmount = detail?.totalAmount ?: ""
            settlement.couponAmout = detail?.couponAmout ?: ""
            settlement.warrantyAmount = detail?.warrantyAmount ?: ""
            settlement.managerAmount = detail?.managerAmount ?: ""
            settlement.vipAmount = detail?.vipPromInfo?.vipAmount
            // Settlement is hidden only for a self-operated source with an unsellable item.
            settlement.isShowView = if (isSourceSelfOperated) isSellable else true
            if (isViewAttached) {
                view!!.getGoodsSettlementInfo(settlement)
            }
            if (isViewAttached) {
                // The same bottom-bar rules as the operators branch: for a self-operated source,
                // bottomMes beats the total, and the button follows sellability.
                if (isSourceSelfOperated) {
                    view!!.setOpenButtonEnable(isSellable)
                    val bottomMes = detail?.bottomMes
                    if (!android.text.TextUtils.isEmpty(bottomMes)) {
                        view!!.setNOGoodsBottomTip(bottomMes)
                    } else if (isSellable) {
                        view!!.setTotalView(detail?.amountTitile, detail?.orderAmount)
                    } else {
                        view!!.setTotalView("", "")
                    }
                } else {
                    view!!.setOpenButtonEnable(true)
                    view!!.setTotalView(detail?.amountTitile, detail?.orderAmount)
                }

                commitMessage = detail?.commitMes
                if (!android.text.TextUtils.isEmpty(detail?.successMessage)) {
                    view!!.showYBDialog(detail?.successMessage, 1)
                }
            }
            // Runs after the bottom-bar step, so when an IMEI is required and the first inventory
            // entry has none, the button is disabled even if it was just enabled.
            if ("Y" == getShowImeiFlag(detail)) {
                //需要显示IMEI码却没有IMEI码时，按钮不可用
                val imeiCode = detail?.inventoryInfo?.goodsInventory?.get(0)?.imeiCode
                if (android.text.TextUtils.isEmpty(imeiCode)) {
                    view!!.setOpenButtonEnable(false)
                }
            }
            // The server's graying flag is passed to the view last, as "" when absent, after every
            // local enable decision.
            val commitBtnGrayed = detail?.commitBtnGrayed ?: ""
            view!!.setOpenButtonEnableFromServer(commitBtnGrayed)
        }
    }

    private fun getShowImeiFlag(detail: CreordFillorderDetail?): String {
        // Only the first inventory entry is checked. Example: entries whose isShowIMEI values are
        // "N" then "Y" give "N". A null or empty list also gives "N".
        return if (null != detail?.inventoryInfo?.goodsInventory && detail?.inventoryInfo?.goodsInventory!!.size > 0) {
            if ("Y" == detail?.inventoryInfo?.goodsInventory?.get(0)?.isShowIMEI) {
                "Y"
            } else {
                "N"
            }
        } else {
            "N"
        }
    }

    /**
     * 担保延保信息
     * @param detail
     */
    private fun updateWarrantyExtensionSupport(detail: CreordFillorderDetail?) {
        //保修信息为空时不支持担保延保
        if (detail?.warrantyInfos != null) {
            // Support depends only on whether warrantyInfos is non-null, so an empty list still
            // counts as supported.
            view!!.isSupportWarrantyExtension(true)
        } else {
            view!!.isSupportWarrantyExtension(false)
        }
    }

    /**
     * 担保延保信息被选择后的信息[<=0,大于0]
     * @param detail
     */
    private fun updateWarrantySelection(detail: CreordFillorderDetail?) {
        // A null detail reports not selected with an empty id. Otherwise the selection counts as
        // made when any warranty entry has a non-empty warrantyList. When none does, the first
        // entry's goods itemId is passed, or null when there are no entries. Example: entries with
        // list sizes 0 and 2 report (true, "").
        if (null == detail) {
            view!!.isSelectWarrantyExtension(false, "")
        } else {
            var isSelected = false
            val warrantyInfos = detail.warrantyInfos
            if (warrantyInfos != null) {
                for (warrantyInfo in warrantyInfos) {
                    if (warrantyInfo.warrantyList != null && warrantyInfo.warrantyList!!.size > 0) {
                        isSelected = true
                    }
                }
            }
            if (isSelected) {
                view!!.isSelectWarrantyExtension(true, "")
            } else {
                val itemId = detail.warrantyInfos?.getOrNull(0)?.goodsInfo?.itemId
                view!!.isSelectWarrantyExtension(false, itemId)
            }
        }
    }

    /**
     * 展示商品预售信息
     */
    fun showGoodsPreInfo(goodsPre: CreordGoodsPre?) {
        // Builds the delivery model and product bean from the pre-sale response alone.
        // isFromQueryGoodsInfo is true and isRequstOrderDetai is false, which separates this path
        // from showOrderDetail.
        val operatorsModle = CreordDeliveryContractModle()
        operatorsModle.isFromQueryGoodsInfo = true
        operatorsModle.deliveryTypeList = goodsPre?.deliveryTypeList  //送货方式数据
        operatorsModle.isRequstOrderDetai = false
        operatorsModle.isCanEdit = true
        // A specialFlag of "5" marks the delivery model as a service product "Y". Any other value,
        // including a null response, gives "N".
        if ("5" == goodsPre?.specialFlag) {
            operatorsModle.isServicePrd = "Y"
        } else {
            operatorsModle.isServicePrd = "N"
        }
        // Only for flag "5": franchisee users always get isCanUse false. Non-franchisee users get
        // false only when noPreSale is set. In every other case the bean's own default stays.
        if ("5" == goodsPre?.specialFlag) {//是服务产品
            if (!GlobalConfig.getInstance().user.franchiseeFlag) {
                if (GlobalConfig.getInstance().user.noPreSale) {
                    operatorsModle.isCanUse = false
                }
            } else {
                operatorsModle.isCanUse = false
            }
        }
        val productInfoBean = ProductInfoBean()
        productInfoBean.isFromQueryGoodsInfo = true
        productInfoBean.skuName = goodsPre?.skuName
        productInfoBean.skuNo = goodsPre?.skuNo
        productInfoBean.productId = goodsPre?.productId
        productInfoBean.onlyPre = goodsPre?.onlyPre
        productInfoBean.skuThumbImgUrl = goodsPre?.skuImgUrl
        productInfoBean.preSellId = goodsPre?.preSellId
        productInfoBean.promId = goodsPre?.promId
        productInfoBean.promList = goodsPre?.promList
        // Receives the raw specialFlag string, not a boolean.
        productInfoBean.isOperatorsGoods = goodsPre?.specialFlag
        productInfoBean.goodsDetailUrl = goodsPre?.goodsDetailUrl
        if (isViewAttached) {
            // The empty view is hidden first, then the promotion URL, goods info and query bean
            // are sent in that order.
            view!!.hideEmptyView()
            view!!.setPromotionURL(goodsPre?.promInfoUrl ?: "")
            view!!.setGoodsInfo(goodsPre)
            view!!.getQueryProductInfo(operatorsModle, productInfoBean)
            //判断门店是否支持预售商品
            if (GlobalConfig.getInstance().user.noPreSale && StringUtils.isFlagOn(goodsPre?.onlyPre)) {
                //不支持预售，并且是预售商品，才做处理
                val errorMsg = "联营门店不支持预售商品开单"
                view!!.showNOBuyPreGoodsDialog(errorMsg, false)
            }
        }
    }

    /**
     * 提交订单
     */
    fun submitOrder(creordBaseInfo: CreordBaseInfo) {
        if (!isViewAttached) {
            return
        }
        val modle = CreordModle()
        // Submits with the customer, business and customer-type fields only. Anything else the
        // order needs must already be saved on the server.
        modle.submitOrder(creordBaseInfo.customerId, creordBaseInfo.businessType, creordBaseInfo.customerType, object : ApiObserver<CreordGoodsCommit>() {
            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) {
                    view!!.showProgress()
                }
            }

            override fun onComplete() {
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            override fun onSuccess(creordGoodsCommit: CreordGoodsCommit?) {
                if (isViewAttached) {
                    view!!.saveResult(creordGoodsCommit)
                }
            }

            // Does not call the base onError. The view gets the code (an empty string when null),
            // the message and the response through commitFailed.
            override fun onError(errorCode: String?, errorMsg: String?, response: CreordGoodsCommit?) {
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.commitFailed(errorCode ?: "", errorMsg, response)
                }
            }

            // Failure only hides progress. The base observer's handling decides what the user
            // sees.
            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.refreshData(false)
                }
            }
        })
    }

    /***
     * 来源是否是自营
     *
     * @return  true 是自营
     */
    private val isSourceSelfOperated: Boolean
        get() = "1" == view?.getCreordSource()

    fun getCommitMessageValue(): String? {
        // Returns the value saved by the last showOrderDetail run, or null.
        return commitMessage
    }

    /**
     * 发送验证码
     *
     * @param mobile              发验证码的 手机号
     * @param smsSource
     * @param cardType
     * @param creordBaseInfo      BaseInfo  based fields
     */
    fun sendSms(mobile: String, smsSource: String, cardType: String, creordBaseInfo: CreordBaseInfo) {
        if (!isViewAttached) {
            return
        }
        val modle = CreordModle()
        // Sends the mobile, SMS source and card type along with the customer and business fields
        // from the base info.
        modle.sendSms(creordBaseInfo.customerType,
                mobile, creordBaseInfo.customerId,
                smsSource,
                creordBaseInfo.businessType,
                cardType, object : ApiObserver<MResponse>() {
            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) {
                    view!!.showProgress()
                }
            }

            override fun onComplete() {
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            override fun onSuccess(mResponse: MResponse?) {
                if (isViewAttached) {

                }
            }

            // Errors show errorMsg as a toast, without calling the base onError.
            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.showToast(errorMsg)
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.refreshData(false)
                }
            }
        })
    }

    /**
     * 验证码校验
     *
     * @param msg               验证码
     * @param smsSource
     * @param mobile            发验证码的 手机号
     * @param creordBaseInfo
     */
    fun verifySms(msg: String, smsSource: String, mobile: String, creordBaseInfo: CreordBaseInfo) {
        if (!isViewAttached) {
            return
        }
        val modle = CreordModle()

        // Checks the entered code against the same customer, source and mobile used to send it.
        modle.verifySMS(creordBaseInfo.customerType,
                msg, creordBaseInfo.customerId,
                smsSource, creordBaseInfo.businessType,
                mobile, object : ApiObserver<MResponse>() {
            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) {
                    view!!.showProgress()
                }
            }

            override fun onComplete() {
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            // A verified code leads straight to view.bindPhoneNum.
            override fun onSuccess(mResponse: MResponse?) {
                if (isViewAttached) {
                    view!!.bindPhoneNum()
                }
            }

            // A wrong or rejected code shows errorMsg as a toast.
            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.showToast(errorMsg)
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.refreshData(false)
                }
            }
        })
    }


    /**
     * 绑定手机号
     *
     * @param source
     * @param mobile          需要绑定的手机号码
     * @param invokeFrom
     * @param creordBaseInfo  BaseInfo  based fields
     */
    fun bindPhoneNumber(source: String, mobile: String, invokeFrom: String, creordBaseInfo: CreordBaseInfo) {
        val modle = CreordModle()
        // Each callback checks isViewAttached on its own. Success calls bindPhoneNumSuccess, and
        // errors show errorMsg as a toast.
        modle.bindPhoneNum(source,
                creordBaseInfo.customerType, creordBaseInfo.customerId, mobile,
                creordBaseInfo.businessType,
                invokeFrom, object : ApiObserver<MResponse>() {
            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) {
                    view!!.showProgress()
                }
            }

            override fun onComplete() {
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            override fun onSuccess(mResponse: MResponse?) {
                if (isViewAttached) {
                    view!!.bindPhoneNumSuccess()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.showToast(errorMsg)
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.refreshData(false)
                }
            }

        })
    }


    /**
     * 查询服务产品可预约时间
     *
     * @param timeCapabilityRequest
     */
    fun queryServiceProductTimeCapability(timeCapabilityRequest: GetServiceProductTimeCapabilityRequest) {
        if (!isViewAttached) {
            return
        }
        val modle = CreordModle()
        // The request object is sent as given. On success the whole response, which may be null,
        // goes to the view.
        modle.queryServicePrdCapability(timeCapabilityRequest, object : ApiObserver<ServiceProductTimeCapabilityResponse>() {
            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) {
                    view!!.showProgress()
                }
            }

            override fun onComplete() {
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            override fun onSuccess(serviceProductTimeCapabilityResponse: ServiceProductTimeCapabilityResponse?) {
                if (isViewAttached) {
                    view!!.setServiceProductTimeCapacityCall(serviceProductTimeCapabilityResponse)
                }
            }

            // Errors show the message as a toast without calling the base handler.
            override fun onError(errorCode: String?, errorMsg: String?, response: ServiceProductTimeCapabilityResponse?) {
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.showToast(errorMsg)
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.refreshData(false)
                }
            }
        })
    }

    /**
     * 保存服务产品预约时间
     *
     * @param saveServiceProductTimeCapabilityRequest
     */
    fun saveServiceProductTimeCapability(saveServiceProductTimeCapabilityRequest: SaveServiceProductTimeCapabilityRequest) {
        if (!isViewAttached) {
            return
        }
        val modle = CreordModle()
        // Success only notifies the view through saveServiceProductTimeSuccessCall.
        modle.saveServicePrdCapability(saveServiceProductTimeCapabilityRequest, object : ApiObserver<MResponse>() {
            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) {
                    view!!.showProgress()
                }
            }

            override fun onComplete() {
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            override fun onSuccess(mResponse: MResponse?) {
                if (isViewAttached) {
                    view!!.saveServiceProductTimeSuccessCall()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.showToast(errorMsg)
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.refreshData(false)
                }
            }
        })
    }


    /**
     * 使用或取消会员试用
     *
     * @param useOrCancelMemberRequestBean
     */
    fun useOrCancelMember2(useOrCancelMemberRequestBean: UseOrCancelMemberRequestBean) {
        if (!isViewAttached) {
            return
        }
        val modle = CreordModle()
        // Success hides progress and reloads through initData(0).
        modle.useOrCancelMember(useOrCancelMemberRequestBean, object : ApiObserver<UseOrCancelMemberResponseBean>() {
            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) {
                    view!!.showProgress()
                }
            }

            override fun onComplete() {
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            override fun onSuccess(mResponse: UseOrCancelMemberResponseBean?) {
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.initData(0)
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: UseOrCancelMemberResponseBean?) {
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.showToast(errorMsg)
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            // A network error only hides progress. It does not call refreshData(false) as the
            // other requests do.
            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }
        })
    }

    /**
     * Saves the chosen delivery and install slots through orderService rather than a model. It
     * never calls showProgress itself, yet every outcome hides progress.
     */
    fun saveReserveDate(customerId: String, itemId: String,
                                 businessType: String, customerType: String, slotsBean: TransportRequestParam,
                                 installRequestParam: InstallRequestParam?, source: String?, sellerBillId: String?) {
        // With no delivery slot chosen, the delivery start date is set to null before sending.
        if (slotsBean.slot == null) {//未选择时段时，清空送货日期
            slotsBean.startDate = null
        }
        // Clears the install date only when install params exist, the type is not the install
        // constant, and no slot is chosen. Example: install type with a null slot keeps the date.
        if (installRequestParam?.installType != BuildFileConstants.INSTALL_TYPE_INSTALL
                && installRequestParam?.slot == null && installRequestParam != null) {//非安装类型且未选择时段时，清空安装日期
            installRequestParam.startDate = null
        }
        // Every request field comes from the arguments. The transport and install params carry the
        // slot and date values as just adjusted.
        val params = SaveDeliveryRequestParams()
        params.customerId = customerId
        params.itemId = itemId
        params.businessType = businessType
        params.customerType = customerType
        params.customerId = customerId
        params.source = source
        params.sellerBillId = sellerBillId
        params.transport = slotsBean
        params.install = installRequestParam

        // Uses enqueue with an ApiCallback, so there is no subscribe step. Error and failure run
        // the base handling first and then hide progress.
        orderService.saveDeliverTime(params).enqueue(object : ApiCallback<MResponse>() {
            override fun onSuccess(response: MResponse?) {
                if (isViewAttached) {
                    view!!.hideProgress()
                    view!!.saveReserveDateSuccess()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    view!!.hideProgress()
                }
            }
        })
    }
}
