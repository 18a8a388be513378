/*
 * Sends the order-filling requests of this screen to the server, one remote call per method, and
 * hands each result to the caller's observer. Every network method gets a CartFillOrderApi proxy
 * from the HttpApi singleton, calls one endpoint with its arguments unchanged, runs the request on
 * the RxJava io scheduler and delivers callbacks on the Android main thread. The only state is the
 * base URL read at construction. No Disposable is kept here, so cancelling a request is up to the
 * observer, which receives it in onSubscribe. The code enforces no order between calls, so any
 * sequence, such as adding to cart before submitting, is the caller's job.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.model

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.createorder.createorder.api.CartFillOrderApi
import cn.cyroza.staff.buss.createorder.createorder.bean.AddCartGoodsInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.request.CreordAddCartBean
import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetServiceProductTimeCapabilityRequest
import cn.cyroza.staff.buss.createorder.createorder.bean.request.SaveServiceProductTimeCapabilityRequest
import cn.cyroza.staff.buss.createorder.createorder.bean.request.StoreAddressListRequest
import cn.cyroza.staff.buss.createorder.createorder.bean.request.UseOrCancelMemberRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordFillorderDetail
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordGoodsCommit
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordGoodsPre
import cn.cyroza.staff.buss.createorder.createorder.bean.response.OperatorsInfoBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.ServiceProductTimeCapabilityResponse
import cn.cyroza.staff.buss.createorder.createorder.bean.response.StoreAddressListResponse
import cn.cyroza.staff.buss.createorder.createorder.bean.response.UseOrCancelMemberResponseBean
import cn.cyroza.staff.buss.scheme.creord.bean.JJHGPromInfo

import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CreordModle {


    /**
     * Read once when the model is built. A later change to EnvironmentConfig.apiBaseUrl only
     * reaches new instances. Every call here uses it except queryGoodsPre.
     */
    private val mBaseURL = EnvironmentConfig.apiBaseUrl


    /**
     * @Description: 查询商品和时效
     */
    fun queryGoodsPre(skuNo: String, storeCode: String, observer: Observer<CreordGoodsPre>) {
        // Delegates with a null source, so both overloads share one request path and
        // getProductInfo receives null for that argument.
        queryGoodsPre(skuNo, storeCode, null, observer);
    }

    fun queryGoodsPre(skuNo: String, storeCode: String, source: String?, observer: Observer<CreordGoodsPre>) {
        // subscribeOn(io) moves the blocking call off the caller's thread, and
        // observeOn(mainThread) brings onNext and onError back to the main thread, so the observer
        // may update views directly; every method below repeats this pair.
        HttpApi.getInstance().create(CartFillOrderApi::class.java)
                .getProductInfo(skuNo, storeCode, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


    /**
     * @Description: 加车
     */
    fun addCart(itemType: String?, labelPrice: String?, priceDate: String?, supplierCode: String?, scene: String?,
                protocolId: String, customerId: String, deliveryType: String,
                address: CreordAddressUserInfo?, addCartGoodsInfo: AddCartGoodsInfo,
                customerType: String, customerCode: String, businessType: String,
                jjhgPromInfo: List<JJHGPromInfo>?, videoOrderId: String, observer: ApiObserver<MResponse>) {
        // A fresh bean is built on every call, so values from an earlier add-to-cart never carry
        // into this one.
        val creordAddCartBean = CreordAddCartBean()
        creordAddCartBean.customerId = customerId
        creordAddCartBean.deliveryType = deliveryType
        // address and jjhgPromInfo may be null and are stored as given; the nullable String fields
        // set below are likewise passed through with no defaults.
        creordAddCartBean.address = address
        // The goods argument is stored under productInfo, not under a field named after its own
        // type.
        creordAddCartBean.productInfo = addCartGoodsInfo
        creordAddCartBean.customerType = customerType
        creordAddCartBean.customerCode = customerCode
        creordAddCartBean.businessType = businessType
        creordAddCartBean.jjhgPromInfo = jjhgPromInfo
        creordAddCartBean.videoOrderId = videoOrderId
        creordAddCartBean.protocolId = protocolId
        creordAddCartBean.scene = scene
        creordAddCartBean.supplierCode = supplierCode
        creordAddCartBean.priceDate = priceDate
        creordAddCartBean.labelPrice = labelPrice
        creordAddCartBean.itemType = itemType
        // Delegates to the bean overload so that both entry points send through the same request
        // code.
        addCart(creordAddCartBean, observer)
    }


    /**
     * For callers that already hold a filled CreordAddCartBean; the bean is sent as it is, with no
     * check of its fields.
     */
    fun addCart(
            creordAddCartBean: CreordAddCartBean,
            observer: ApiObserver<MResponse>) {
        // The add-to-cart body goes to the API's selectCustomer endpoint, so that is the name to
        // look for in CartFillOrderApi.
        HttpApi.getInstance().createWithBaseUrl(CartFillOrderApi::class.java, mBaseURL)
                .selectCustomer(creordAddCartBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * @Description: 查询下单的详情
     */
    fun queryFillOrderDetail(customerId: String, source: String, businessType: String, customerType: String, sellerBillId: String,
                             operationType: String, observer: Observer<CreordFillorderDetail>) {
        // All six arguments are Strings passed by position, so swapping two at a call site still
        // compiles and sends the wrong values; the order here must match the fillOrderDetail
        // declaration.
        HttpApi.getInstance().createWithBaseUrl(CartFillOrderApi::class.java, mBaseURL)
                .fillOrderDetail(customerId, source, businessType, customerType, sellerBillId, operationType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


    /**
     * @Description: 更新商品数量
     */
    fun updateCount(customerId: String, count: String, businessType: String, customerType: String, observer: Observer<MResponse>) {
        // count travels as a String, so parsing and range checks, for example on a zero or
        // negative quantity, are left to the caller and the server.
        HttpApi.getInstance().createWithBaseUrl(CartFillOrderApi::class.java, mBaseURL)
                .updateCount(customerId, count, businessType, customerType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


    /**
     * @Description: 修改总价
     */
    fun updatePrice(customerId: String, newprice: String, businessType: String, customerType: String, observer: Observer<MResponse>) {
        // newprice is sent exactly as the caller formatted it; a value of "99.50" goes out as
        // "99.50", with no rounding or parsing here.
        HttpApi.getInstance().createWithBaseUrl(CartFillOrderApi::class.java, mBaseURL)
                .updatePrice(customerId, newprice, businessType, customerType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


    /**
     * @Description: 保存备注
     */
    fun saveRemark(customerId: String, entranceNo: String, remark: String, businessType: String, customerType: String, sellerBillId: String,
                   videoUserId: String, intermediaryId: String, observer: Observer<MResponse>) {
        // Eight positional String arguments; remark, entranceNo, videoUserId and intermediaryId
        // share one type, so the compiler does not catch a mixed-up order.
        HttpApi.getInstance().createWithBaseUrl(CartFillOrderApi::class.java, mBaseURL)
                .saveRemark(customerId, entranceNo, remark, businessType, customerType, sellerBillId, videoUserId, intermediaryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * @Description: 提交订单
     */
    fun submitOrder(customerId: String, businessType: String, customerType: String, observer: ApiObserver<CreordGoodsCommit>) {
        // Only customerId, businessType and customerType are sent, so the cart content itself does
        // not travel with this call.
        HttpApi.getInstance().createWithBaseUrl(CartFillOrderApi::class.java, mBaseURL)
                .submitOrder(customerId, businessType, customerType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * @Description: 说明:运营商信息
     */
    fun getOperatorsInfo(skuNo: String, orgNo: String, observer: ApiObserver<OperatorsInfoBean>) {
        // skuNo and orgNo are the only inputs, and the reply arrives typed as OperatorsInfoBean.
        HttpApi.getInstance().createWithBaseUrl(CartFillOrderApi::class.java, mBaseURL)
                .getOperatorInfo(skuNo, orgNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * @Description: 发送短信验证码
     */
    fun sendSms(customerType: String, mobile: String, customerId: String, smsSource: String, businessType: String, cardType: String, observer: ApiObserver<MResponse>) {
        // Here mobile is the second argument, while verifySMS below takes it last, so these two
        // sibling calls do not share an argument order.
        HttpApi.getInstance().createWithBaseUrl(CartFillOrderApi::class.java, mBaseURL)
                .sendMsg(customerType, mobile, customerId, smsSource, businessType, cardType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * @Description: 校验短信验证码
     */
    fun verifySMS(customerType: String, msg: String, customerId: String, smsSource: String, businessType: String, mobile: String, observer: ApiObserver<MResponse>) {
        // msg goes second and mobile last, which differs from the positions in sendSms; keep that
        // in mind when editing either call site.
        HttpApi.getInstance().createWithBaseUrl(CartFillOrderApi::class.java, mBaseURL)
                .validMsg(customerType, msg, customerId, smsSource, businessType, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * @Description: 绑定手机号码
     */
    fun bindPhoneNum(source: String, customerType: String, customerId: String, mobile: String, businessType: String, invokeFrom: String, observer: ApiObserver<MResponse>) {
        // Arguments go to bindMobile in the order given, with source first and invokeFrom last;
        // none of them is checked for blank values here.
        HttpApi.getInstance().createWithBaseUrl(CartFillOrderApi::class.java, mBaseURL)
                .bindMobile(source, customerType, customerId, mobile, businessType, invokeFrom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * @Description: 查询服务项目的时间范围和最大次数
     */
    fun queryServicePrdCapability(timeCapabilityRequest: GetServiceProductTimeCapabilityRequest, observer: ApiObserver<ServiceProductTimeCapabilityResponse>) {
        // The request object is passed through unchanged, so building and validating it is the
        // caller's work.
        HttpApi.getInstance().createWithBaseUrl(CartFillOrderApi::class.java, mBaseURL)
                .queryServicePrdCapability(timeCapabilityRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


    /**
     * @Description: 保存服务项目的时间范围
     */
    fun saveServicePrdCapability(saveServiceProductTimeCapabilityRequest: SaveServiceProductTimeCapabilityRequest, observer: ApiObserver<MResponse>) {
        // This is the same pass-through as the query above, but the reply is a plain MResponse
        // with no payload type of its own.
        HttpApi.getInstance().createWithBaseUrl(CartFillOrderApi::class.java, mBaseURL)
                .saveServicePrdCapability(saveServiceProductTimeCapabilityRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * @Description: 查询服务列表跟地点列表
     */
    fun getStoreAddressList(storeAddressListRequest: StoreAddressListRequest, observer: ApiObserver<StoreAddressListResponse>) {
        // The request goes to getGuanJiaStoreServiceListByCoordinate unchanged, and the
        // StoreAddressListResponse reaches the observer on the main thread.
        HttpApi.getInstance().createWithBaseUrl(CartFillOrderApi::class.java, mBaseURL)
                .getGuanJiaStoreServiceListByCoordinate(storeAddressListRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


    /**
     * @Description: 使用或取消会员价
     */
    fun useOrCancelMember(useOrCancelMemberRequestBean: UseOrCancelMemberRequestBean, observer: ApiObserver<UseOrCancelMemberResponseBean>) {
        // The request is sent through the API's selectVip endpoint. This method has no flag of its
        // own, so whether the member price is used or cancelled is not chosen here and can only
        // come from the request bean.
        HttpApi.getInstance().createWithBaseUrl(CartFillOrderApi::class.java, mBaseURL)
                .selectVip(useOrCancelMemberRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
