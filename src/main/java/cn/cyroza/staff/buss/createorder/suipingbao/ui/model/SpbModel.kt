/*
 * Issues the network requests behind an order-filling screen and reports every result to the one
 * ISpbObserver given to the constructor. These requests cover fill-order detail, goods preview,
 * add-to-cart, saving scene info, picture upload, order submission and price change. Each request
 * uses an ApiObserver: onSuccess builds view models or forwards the response, while onComplete,
 * onNetError and onFailure each end by calling hideProgress2. The two query paths build an
 * SpbAcitivtiyModel from contract and goods models plus either user-proof or SanDaYanBao models,
 * chosen by yanbaoOrderType. The builders also write back into the shared SpbCreordBaseInfo
 * (cardId, promotionID, clearMobile, sanDaYanBaoModel), and combineCreordAddCartBean later reads
 * promotionID and clearMobile from it, so the add-cart payload only carries values a query has
 * already stored.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.model

import android.text.TextUtils
import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.base.uploadimage.ImageUploader
import cn.cyroza.staff.buss.base.uploadimage.PictureUploadSignUtils
import cn.cyroza.staff.buss.base.uploadimage.bean.response.UploadResponse
import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.createorder.createorder.api.CartFillOrderApi
import cn.cyroza.staff.buss.createorder.createorder.bean.AddCartGoodsInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.InventoryInfoBean
import cn.cyroza.staff.buss.createorder.createorder.bean.ProductInfoBean
import cn.cyroza.staff.buss.createorder.createorder.bean.SpbGoodsBrand
import cn.cyroza.staff.buss.createorder.createorder.bean.SpbInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.request.CreordAddCartBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordFillorderDetail
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordGoodsCommit
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordGoodsPre
import cn.cyroza.staff.buss.createorder.createorder.ui.model.CreordModle
import cn.cyroza.staff.buss.createorder.createorder.utils.CreorderUtils
import cn.cyroza.staff.buss.createorder.suipingbao.api.ScreenWarrantyApi
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SanDaYanBaoAddressModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SanDaYanBaoGoodsModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SanDaYanBaoModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbAcitivtiyModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbContractModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbCreordBaseInfo
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbGoodsModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbUserPIngZhengModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.request.SpbSaveScreenWarranty
import cn.cyroza.staff.buss.createorder.suipingbao.callback.CompletionCallback
import cn.cyroza.staff.buss.createorder.suipingbao.callback.OrderCreateCallback
import cn.cyroza.staff.buss.createorder.suipingbao.constant.EmptyViewCode
import cn.cyroza.staff.buss.createorder.suipingbao.constant.OrderSourceConstant
import cn.cyroza.staff.buss.createorder.suipingbao.utils.YanBaoOrderTypeUtils
import cn.cyroza.staff.buss.createorder.utils.CreordStatusConstant
import cn.cyroza.staff.buss.createorder.utils.CreordTypeConstant
import cn.cyroza.staff.buss.creord.utils.CreordConstansUtils
import cn.cyroza.staff.buss.creord.utils.OrderTypeConstants
import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.gutils.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.RequestBody

/**
 * The observer may be null; every callback reaches it through a safe call, so with null the
 * requests still run but their results are dropped.
 */
class SpbModel constructor(iSpbObserver : ISpbObserver?){
  private val iSpbObserver : ISpbObserver?

  init {
    this.iSpbObserver = iSpbObserver
  }

  /**
   * Read once when the model is built and used only by the two calls made directly through HttpApi
   * (saveScreenWarranty and submitOrder); the other requests go through CreordModle or
   * ImageUploader.
   */
  private val mBaseURL : String = EnvironmentConfig.apiBaseUrl

  /**
   * 获取观察者
   */
  fun getISpbObserver() : ISpbObserver?{
    return iSpbObserver
  }

  /**
   * 查询
   */
  fun requestFillOrderDetail(creordBaseInfo : SpbCreordBaseInfo?, requestCode : Int) {
    // Null base-info fields are sent as empty strings and the sixth query argument is always
    // empty; the caller's requestCode is passed back unchanged in onOrderFillInfoNext so the
    // screen can tell which load finished.
    val modle = CreordModle()
    var sellerBillId = creordBaseInfo?.sellerBillId ?: ""
    modle.queryFillOrderDetail(creordBaseInfo?.customerId ?: "", creordBaseInfo?.source ?: "", creordBaseInfo?.businessType
        ?: "", creordBaseInfo?.customerType ?: "", sellerBillId, "", object : ApiObserver<CreordFillorderDetail>() {
      override fun onSuccess(response: CreordFillorderDetail?) {
        val activityModel = SpbAcitivtiyModel()
        // Both builders share the same creordBaseInfo instance and write into it (cardId here,
        // promotionID in the goods builder), so the bundle below holds one mutated base info, not
        // copies.
        var spbContractModel: SpbContractModel = combineContractModle(creordBaseInfo, response)
        var spbGoodsModel: SpbGoodsModel = combineGoodsModle(creordBaseInfo, response)
        activityModel.spbContractModel = spbContractModel
        activityModel.spbGoodsModel = spbGoodsModel
        activityModel.screenDescURL = ""
        activityModel.screenProtocalURL = response?.screenIncrement?.screenProtocalURL ?: null
        activityModel.creordBaseInfo = creordBaseInfo

        //这里的逻辑有点绕，权益补充选项在查询接口中直接返回，需要根据订单类型中判断 。
        var orderType = creordBaseInfo?.yanbaoOrderType ?: OrderTypeConstants.ORDER_FOR_SPB
        if (YanBaoOrderTypeUtils.isSpbOrder(orderType)) {
          activityModel.spbUserPIngZhengModel = combineUserPingZhengModle(creordBaseInfo, response)
        } else {
          activityModel.sanDaYanBaoAddressModel = combineCustomerAddress(creordBaseInfo, response)
          // Passing false marks the goods model as coming from the fill-order detail rather than
          // the goods-preview query, and the response's warrantyTips becomes its buy tip.
          activityModel.sanDaYanBaoGoodsModel = combineSanDaYanBaoGoodsInfo(response?.screenIncrement, response?.warrantyTips, creordBaseInfo, false)
        }
        iSpbObserver?.onOrderFillInfoNext(activityModel, requestCode)
      }

      override fun onComplete() {
        super.onComplete()
        iSpbObserver?.hideProgress2()
      }

      // Delegating to onComplete hides the progress indicator; in the edit source no empty view
      // replaces the screen, so an edit flow keeps what it already shows.
      override fun onNetError() {
        onComplete()
        // 创单来源为编辑创单的时候不提示
        if(!CreordConstansUtils.isEditSource(creordBaseInfo?.source)){
          iSpbObserver?.showEmptyViewState(EmptyViewCode.NONET)
        }
      }

      // A server-reported error shows the FAID empty view, except when the order is being edited.
      override fun onError(errorCode: String?, errorMsg: String?, response: CreordFillorderDetail?) {
        super.onError(errorCode, errorMsg, response)
        // 创单来源为编辑创单的时候不提示
        if(!CreordConstansUtils.isEditSource(creordBaseInfo?.source)){
          iSpbObserver?.showEmptyViewState(EmptyViewCode.FAID)
        }

      }

      override fun onFailure(throwable: Throwable?) {
        super.onFailure(throwable)
        iSpbObserver?.hideProgress2()
        // 创单来源为编辑创单的时候不提示
        if(!CreordConstansUtils.isEditSource(creordBaseInfo?.source)){
          iSpbObserver?.showEmptyViewState(EmptyViewCode.FAID)
        }
      }
    }
    )
  }

  /**
   * 合同CAI数据
   */
  private fun combineContractModle(creordBaseInfo : SpbCreordBaseInfo?, orderDetail : CreordFillorderDetail?) : SpbContractModel {
    val spbContractModel = SpbContractModel()

    var isCreordSource = CreordConstansUtils.isEditSource(creordBaseInfo?.source)
    // Display name and phone follow a fixed precedence: customerType "2" wins and shows a fixed
    // temporary-card label with the temp card id, even in the edit source; otherwise the edit
    // source shows cardName and cardPhone; otherwise the address's own name and mobile. The
    // response object is changed in place, and nothing happens if it has no customerAddress.
    if("2" == creordBaseInfo?.customerType){
      orderDetail?.customerAddress?.showName = "临时卡"
      orderDetail?.customerAddress?.showMobile = creordBaseInfo?.tempCardInfo?.tempCardId
    }else if(isCreordSource){
      orderDetail?.customerAddress?.showName = creordBaseInfo?.cardName
      orderDetail?.customerAddress?.showMobile = creordBaseInfo?.cardPhone
    } else {
      orderDetail?.customerAddress?.showName = orderDetail?.customerAddress?.name
      orderDetail?.customerAddress?.showMobile = orderDetail?.customerAddress?.mobile
    }

    spbContractModel.customerAddress = orderDetail?.customerAddress;

    // 是否可以编辑
    var modConfig = orderDetail?.modConfig;
    // Contract editing is allowed as reported by modConfig.address through StringUtils.isTrue.
    spbContractModel.isCanEdit =  StringUtils.isTrue(modConfig?.address);

    // Overwrites any earlier cardId with the response's userCardNum, even when that is null.
    creordBaseInfo?.cardId = orderDetail?.userCardNum

    spbContractModel.baseInfo = creordBaseInfo

    return spbContractModel
  }

  /**
   * 商品cai数据
   */
  private fun combineGoodsModle(creordBaseInfo : SpbCreordBaseInfo?, orderDetail : CreordFillorderDetail?) : SpbGoodsModel {
    var spbGoodsModel = SpbGoodsModel()

    // 基本商品信息
    var productInfo : ProductInfoBean? = orderDetail?.productInfo;
    if (null != productInfo) {
      spbGoodsModel.skuThumbImgUrl = productInfo.skuThumbImgUrl
      spbGoodsModel.skuNo = productInfo.skuNo
      spbGoodsModel.skuName = productInfo.skuName
      spbGoodsModel.originalPrice = productInfo.originalPrice
      spbGoodsModel.salePrice = productInfo.salePrice
      spbGoodsModel.tips = productInfo.tips
      spbGoodsModel.goodsDetailUrl = productInfo.goodsDetailUrl
      // The promotion id is kept on the base info because combineAddCartGoodsInfo later sends it
      // with the sku.
      creordBaseInfo?.promotionID = productInfo.promotionID
    }

    // Goods are editable only when source is exactly "1"; this ignores modConfig, unlike the
    // contract model.
    spbGoodsModel.isCanEdit  = ("1" == creordBaseInfo?.source)

    // 提奖信息
    var inventoryInfo : InventoryInfoBean? = orderDetail?.inventoryInfo;
    // The commission row shows according to isCommission, with briBillBonus as its amount.
    spbGoodsModel.isShowTiJiang = StringUtils.isTrue(inventoryInfo?.isCommission)
    spbGoodsModel.tiJiangMoney = inventoryInfo?.briBillBonus

    spbGoodsModel.baseInfo = creordBaseInfo

    return spbGoodsModel

  }

  /**
   * 场景信息数据
   */
  private fun combineUserPingZhengModle(creordBaseInfo : SpbCreordBaseInfo?, orderDetail : CreordFillorderDetail?): SpbUserPIngZhengModel {
    var spbUserPIngZhengModel = SpbUserPIngZhengModel()
    spbUserPIngZhengModel.creordBaseInfo = creordBaseInfo
    var screenIncrement : SpbInfo? = orderDetail?.screenIncrement
    if (null != screenIncrement) {
      spbUserPIngZhengModel.address = screenIncrement.address
      spbUserPIngZhengModel.cardNo = screenIncrement.cardNo
      spbUserPIngZhengModel.basicInfoURL = screenIncrement.basicInfoURL
      spbUserPIngZhengModel.productDesc = screenIncrement.productDesc
      spbUserPIngZhengModel.price = screenIncrement.price
      spbUserPIngZhengModel.uniqueCode = screenIncrement.uniqueCode
      spbUserPIngZhengModel.buyTime = screenIncrement.buyTime
      spbUserPIngZhengModel.screenProtocalURL = screenIncrement.screenProtocalURL
      // toMutableList gives the model its own lists, so adding or removing images there does not
      // change the response's lists.
      spbUserPIngZhengModel.productImgs = screenIncrement.productImgs?.toMutableList()
      spbUserPIngZhengModel.buyImgs = screenIncrement.buyImgs?.toMutableList()
      spbUserPIngZhengModel.invoiceImgs = screenIncrement.invoiceImgs?.toMutableList()
      spbUserPIngZhengModel.productInfo = screenIncrement.productInfo
    }
    // clearMobile is refreshed from the scene address only outside the edit source; in an edit
    // flow the earlier value stays. It may become null when the address is missing, and it is
    // later sent as mobileNoStar in the add-cart address.
    if(!CreordConstansUtils.isEditSource(creordBaseInfo?.source) && creordBaseInfo != null){
      creordBaseInfo?.clearMobile = orderDetail?.screenIncrement?.address?.mobile
    }
    return spbUserPIngZhengModel
  }

  /**
   * 权益维修cai地址信息
   */
  private fun combineCustomerAddress(creordBaseInfo : SpbCreordBaseInfo?, orderDetail : CreordFillorderDetail?): SanDaYanBaoAddressModel {
    var sanDaYanBaoAddressModel = SanDaYanBaoAddressModel()
    sanDaYanBaoAddressModel.creordBaseInfo = creordBaseInfo;
    var screenIncrement : SpbInfo? = orderDetail?.screenIncrement
    if (null != screenIncrement) {
      sanDaYanBaoAddressModel.address = screenIncrement.address
      sanDaYanBaoAddressModel.productInfo = screenIncrement.productInfo
    }

    // 非编辑创单时，使用补充信息地址返回的手机号
    if(!CreordConstansUtils.isEditSource(creordBaseInfo?.source) && creordBaseInfo != null){
      creordBaseInfo?.clearMobile = orderDetail?.screenIncrement?.address?.mobile
    }
    return sanDaYanBaoAddressModel
  }

  /**
   * 查询商品信息
   */
  fun queryGoodsPre(baseInfo: SpbCreordBaseInfo?, requestCode: Int) {
    // A missing sku or store code is sent as an empty string; queryProductInfoSource is passed as
    // is, possibly null.
    val modle = CreordModle()
    var skuCode = baseInfo?.skuNo ?: ""
    var storeCode = baseInfo?.storeCode ?: ""
    modle.queryGoodsPre(skuCode, storeCode, baseInfo?.queryProductInfoSource, object : ApiObserver<CreordGoodsPre>() {
      override fun onSuccess(response: CreordGoodsPre?) {
        var spbContractModel: SpbContractModel = combineGoodsPreViewContractModle(baseInfo)
        var spbGoodsModel: SpbGoodsModel = combineGoodsPreViewGoodsModel(response, baseInfo)
        val activityModel = SpbAcitivtiyModel()
        activityModel.creordBaseInfo = baseInfo
        activityModel.screenDescURL = ""
        activityModel.spbContractModel = spbContractModel
        activityModel.spbGoodsModel = spbGoodsModel

        //这里的逻辑有点绕，权益补充选项在查询接口中直接返回，需要根据订单类型中判断 。
        var orderType = baseInfo?.yanbaoOrderType ?: OrderTypeConstants.ORDER_FOR_SPB
        // This test is the inverse of the one in requestFillOrderDetail: SPB orders get no extra
        // model from the preview, and other types get a SanDaYanBao goods model built without
        // scene data and flagged as coming from the preview.
        if (!YanBaoOrderTypeUtils.isSpbOrder(orderType)) {
          activityModel.sanDaYanBaoGoodsModel = combineSanDaYanBaoGoodsInfo(null, response?.warrantyTip, baseInfo, true)
        }
        iSpbObserver?.onGoodsPreViewNext(activityModel)
      }

      override fun onComplete() {
        super.onComplete()
        iSpbObserver?.hideProgress2()
      }

      // Unlike the fill-order detail query, the empty view appears here whatever the order source.
      override fun onNetError() {
        onComplete()
        iSpbObserver?.showEmptyViewState(EmptyViewCode.NONET)
      }

      override fun onError(errorCode: String?, errorMsg: String?, response: CreordGoodsPre?) {
        super.onError(errorCode, errorMsg, response)
        iSpbObserver?.showEmptyViewState(EmptyViewCode.FAID)
      }

      override fun onFailure(throwable: Throwable?) {
        super.onFailure(throwable)
        iSpbObserver?.hideProgress2()
        iSpbObserver?.showEmptyViewState(EmptyViewCode.FAID)
      }
    })
  }

  /**
   * 加入购物车
   */
  fun addCart(creordBaseInfo : SpbCreordBaseInfo?, requestCode: Int) {
    // The request body is built entirely from the base info, so promotionID and clearMobile must
    // already be set by a query for them to be sent.
    var creordAddCartBean : CreordAddCartBean = combineCreordAddCartBean(creordBaseInfo)
    var creordModle = CreordModle()
    creordModle.addCart(creordAddCartBean, object : ApiObserver<MResponse>() {
      // The raw response is forwarded; any checks on it are left to the observer.
      override fun onSuccess(response: MResponse?) {
        iSpbObserver?.onAddCartNext(response)
      }

      override fun onComplete() {
        super.onComplete()
        iSpbObserver?.hideProgress2()
      }

      override fun onNetError() {
        super.onNetError()
        onComplete()
      }

      override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
        super.onError(errorCode, errorMsg, response)
      }

      override fun onFailure(throwable: Throwable?) {
        super.onFailure(throwable)
        iSpbObserver?.hideProgress2()

      }

    })
  }

  /**
   * 加入购物车数据cai
   */
  private fun combineCreordAddCartBean(creordBaseInfo : SpbCreordBaseInfo?) : CreordAddCartBean{
    var creordAddCartBean = CreordAddCartBean()
    if (null != creordBaseInfo) {
      creordAddCartBean.customerId = creordBaseInfo.customerId
      creordAddCartBean.customerType = creordBaseInfo.customerType
      // The address uses addressUserInfo together with the clearMobile stored earlier by a query
      // builder.
      creordAddCartBean.address = combineAddresInfo(creordBaseInfo.addressUserInfo,creordBaseInfo.clearMobile)
      // The customer code is the temp card id, or null when no tempCardInfo is set.
      creordAddCartBean.customerCode = creordBaseInfo.tempCardInfo?.tempCardId
      creordAddCartBean.videoOrderId = creordBaseInfo.videoOrderId
      creordAddCartBean.businessType = creordBaseInfo.businessType
      creordAddCartBean.productInfo= combineAddCartGoodsInfo(creordBaseInfo)
      var yanbaoOrderType : String? = creordBaseInfo.yanbaoOrderType
      // Scene is picked by order type: ORDER_FOR_SPB gives STATUS_ONE, ORDER_FOR_YANBAO gives
      // STATUS_SEVEN, ORDER_FOR_FLEETING_SCREEN_WARRANTY gives STATUS_EIGHT; any other value, null
      // included, leaves scene unset.
      if(OrderTypeConstants.ORDER_FOR_SPB == yanbaoOrderType){
        creordAddCartBean.scene = CreordStatusConstant.STATUS_ONE
      }else if(OrderTypeConstants.ORDER_FOR_YANBAO == yanbaoOrderType){
        creordAddCartBean.scene = CreordStatusConstant.STATUS_SEVEN
      }else if(OrderTypeConstants.ORDER_FOR_FLEETING_SCREEN_WARRANTY == yanbaoOrderType){
        creordAddCartBean.scene = CreordStatusConstant.STATUS_EIGHT
      }
      creordAddCartBean.screenProductInfo = creordBaseInfo.screenProductInfo

    }
    return creordAddCartBean
  }
  /**
   * 存储地址cai数据
   */
  private fun combineAddresInfo(addressUserInfo : AddressUserInfo?, clearMobile : String?) : CreordAddressUserInfo {
    // When addressUserInfo is null an empty address object is returned, so the bean always has a
    // non-null address.
    var address = CreordAddressUserInfo()
    if (null != addressUserInfo) {
      address.id = addressUserInfo?.id
      address.address = addressUserInfo?.address
      address.mobile = addressUserInfo?.mobile
      address.provinceId = addressUserInfo?.provinceId
      address.provinceName = addressUserInfo?.provinceName
      address.cityId = addressUserInfo?.cityId
      address.cityName = addressUserInfo?.cityName
      address.districtId = addressUserInfo?.districtId
      address.districtName = addressUserInfo?.districtName
      address.townId = addressUserInfo?.townId
      address.townName = addressUserInfo?.townName
      address.name = addressUserInfo?.name
      // The separately passed clearMobile is stored beside the address's own mobile field.
      address.mobileNoStar = clearMobile
    }
    return address;
  }

  /**
   * 添加购物车数据
   */
  private fun combineAddCartGoodsInfo(creordBaseInfo : SpbCreordBaseInfo?) : AddCartGoodsInfo {
    // Only the sku and promotionID are sent; promotionID holds whatever the last query wrote, from
    // productInfo.promotionID or the preview's promId.
    var cartGoodsInfo = AddCartGoodsInfo()
    cartGoodsInfo.skuNo = creordBaseInfo?.skuNo
    cartGoodsInfo.promotionID = creordBaseInfo?.promotionID
    return cartGoodsInfo
  }

  /**
   * 补充信息合同
   */
  private fun combineGoodsPreViewContractModle(creordBaseInfo : SpbCreordBaseInfo?) : SpbContractModel{
    var contracModle : SpbContractModel =  SpbContractModel()
    // The preview contract carries only the flag and base info, with no customer address, because
    // the goods-preview response has none.
    contracModle.isFromQueryGoodsInfo = true
    contracModle.baseInfo = creordBaseInfo
    return contracModle
  }

  /**
   * 补充信息商品
   */
  private fun combineGoodsPreViewGoodsModel(productInfo : CreordGoodsPre?, creordBaseInfo : SpbCreordBaseInfo?) : SpbGoodsModel {
    var goodsModel : SpbGoodsModel = SpbGoodsModel()
    if (null != productInfo) {
      // Preview goods are never editable, and nothing is set, baseInfo included, when the response
      // is null.
      goodsModel.isFromQueryGoodsInfo = true
      goodsModel.isCanEdit = false
      goodsModel.skuThumbImgUrl = productInfo.skuImgUrl
      goodsModel.skuNo = productInfo.skuNo
      goodsModel.skuName = productInfo.skuName
      goodsModel.goodsDetailUrl = productInfo.goodsDetailUrl
      // Price and tips are filled only when specialFlag equals TYPE_THREE and warrantyInfo is
      // present; otherwise both stay unset.
      if(CreordTypeConstant.TYPE_THREE == productInfo.specialFlag && productInfo.warrantyInfo != null){
        goodsModel.salePrice = productInfo.warrantyInfo?.price
        goodsModel.tips = productInfo.warrantyInfo?.desc
      }
      // Replaces any promotion id from an earlier fill-order detail with the preview's promId.
      creordBaseInfo?.promotionID = productInfo.promId
      goodsModel.baseInfo = creordBaseInfo
    }

    return goodsModel
  }

  /**
   *权益维修cai数据
   */
  private fun combineSanDaYanBaoGoodsInfo(screenIncrement : SpbInfo?, warrantyTips : String?, creordBaseInfo : SpbCreordBaseInfo?, isFromQueryGoodsInfo : Boolean) : SanDaYanBaoGoodsModel {
    // 这里是编辑创单，但是不一定有品牌品类信息
    if (CreorderUtils.isEditCreord(creordBaseInfo?.source) && null != screenIncrement ) {
      // In the edit flow the goods name is brand and category joined by two spaces, e.g. brand "A"
      // and category "B" give "A  B".
      var productInfo : SpbGoodsBrand? = screenIncrement.productInfo
      if(null != productInfo){
        var sanDaYanBaoModel = SanDaYanBaoModel()
        sanDaYanBaoModel.goodsName = productInfo.brandName + "  " + productInfo.categoryName
        // Stored on the base info so a later call without scene data, such as the preview query,
        // still finds the name.
        creordBaseInfo?.sanDaYanBaoModel = sanDaYanBaoModel
      }
    }
    var sanDaYanBaoGoodsModle = SanDaYanBaoGoodsModel()
    sanDaYanBaoGoodsModle.isFromQueryGoodsInfo = isFromQueryGoodsInfo
    sanDaYanBaoGoodsModle.sanDaYanBaoBuyTip = warrantyTips
    // The name is read from the base info whichever branch ran, so a SanDaYanBaoModel set
    // elsewhere also shows here.
    if (creordBaseInfo != null && creordBaseInfo?.sanDaYanBaoModel != null) {
      sanDaYanBaoGoodsModle.goodsName = creordBaseInfo?.sanDaYanBaoModel?.goodsName
    }
    return sanDaYanBaoGoodsModle
  }

  /**
   * 保存场景信息
   */
  fun saveScreenWarranty(spbSaveScreenWarranty : SpbSaveScreenWarranty, saveISpbObserver : CompletionCallback?, requestCode : Int) {
    // The caller's CompletionCallback and requestCode are not used here and only pass through to
    // onSaveSpbNext, which decides what to do after the save.
    saveScreenWarranty(spbSaveScreenWarranty, object : ApiObserver<MResponse>() {
      override fun onSuccess(response: MResponse?) {
        iSpbObserver?.onSaveSpbNext(response, saveISpbObserver, requestCode)
      }

      override fun onComplete() {
        super.onComplete()
        iSpbObserver?.hideProgress2()
      }

      override fun onNetError() {
        super.onNetError()
        onComplete()
      }


      override fun onFailure(throwable: Throwable?) {
        super.onFailure(throwable)
        iSpbObserver?.hideProgress2()

      }
    })
  }

  /**
   * 保存场景信息
   */
  private fun saveScreenWarranty(warranty : SpbSaveScreenWarranty, observer : ApiObserver<MResponse>) {
    // A service proxy is created on each call; the request runs on the RxJava io scheduler and
    // callbacks arrive on the Android main thread.
    HttpApi.getInstance().create(ScreenWarrantyApi::class.java, mBaseURL)
        .saveScreenWarranty(warranty)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer)
  }

  /**
   * 上传图片
   */
  fun uploadPictureFile(file: File, creordBaseInfo : SpbCreordBaseInfo?) {
    // Form fields and their signature are built from the same base info before the upload starts;
    // the uploaded response goes unchanged to onPictureUploadedNext.
    var params = getPcitureUploadParams(creordBaseInfo)
    ImageUploader().upload(file, params, object : ApiObserver<UploadResponse>() {
      override fun onSuccess(response: UploadResponse?) {
        iSpbObserver?.onPictureUploadedNext(response)
      }

      override fun onComplete() {
        super.onComplete()
        iSpbObserver?.hideProgress2()
      }

      override fun onNetError() {
        super.onNetError()
        onComplete()
      }

      override fun onFailure(throwable: Throwable?) {
        super.onFailure(throwable)
        iSpbObserver?.hideProgress2()

      }
    })
  }

  /**
   * 上传图片参数
   */
  private fun getPcitureUploadParams(creordBaseInfo : SpbCreordBaseInfo?): Map<String, RequestBody> {
    // Each text field becomes a RequestBody with no media type; with a null base info the map is
    // empty and no sign is added.
    val params = HashMap<String, RequestBody>()
    if (creordBaseInfo != null) {
      params["sign"] = RequestBody.create(null, getPcitureUploadSignParams(creordBaseInfo))
      params["customerId"] = RequestBody.create(null, creordBaseInfo.customerId)
      params["suffix"] = RequestBody.create(null, "jpg")
      params["customerType"] = RequestBody.create(null, creordBaseInfo.customerType)
      params["businessType"] = RequestBody.create(null, OrderSourceConstant.ORDER_SOURCE_CODE)
      // sellerBillId is added only when it is non-empty, the same rule the signature builder uses,
      // so the signed fields match the sent ones.
      if (!TextUtils.isEmpty(creordBaseInfo.sellerBillId)) {
        params.put("sellerBillId", RequestBody.create(null, creordBaseInfo.sellerBillId))
      }
    }
    return params
  }

  /**
   * 上传图片的签名
   */
  private fun getPcitureUploadSignParams(creordBaseInfo : SpbCreordBaseInfo?): String {
    // The signed map holds the same fields as the form plus a key entry that only feeds the
    // signature and is never sent as a form part.
    val params = HashMap<String, String?>()
    if (creordBaseInfo != null) {
      params["customerId"] = creordBaseInfo.customerId
      params["customerType"] = creordBaseInfo.customerType
      params["businessType"] = OrderSourceConstant.ORDER_SOURCE_CODE
      params["key"] = "YOUR_SIGN_KEY"
      params["suffix"] = "jpg"
      if (!TextUtils.isEmpty(creordBaseInfo.sellerBillId)) {
        params["sellerBillId"] = creordBaseInfo.sellerBillId
      }
    }
    return PictureUploadSignUtils.sign(params)
  }

  /**
   * 提交订单
   */
  fun submitOrder(info : SpbCreordBaseInfo?, iCreaterOrderResult : OrderCreateCallback?) {
    // Null customerId, businessType or customerType are sent as empty strings; the caller's
    // OrderCreateCallback is passed to the observer on both success and error.
    HttpApi.getInstance().create(CartFillOrderApi::class.java, mBaseURL)
        .submitOrder(info?.customerId ?: "",info?.businessType ?: "", info?.customerType ?: "")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : ApiObserver<CreordGoodsCommit>(){
          override fun onSuccess(response: CreordGoodsCommit?) {
            iSpbObserver?.createOrderSuccessNext(response,iCreaterOrderResult)
          }

          // super.onError is not called, so server errors are handled only by createOrderFail.
          override fun onError(errorCode: String?, errorMsg: String?, response: CreordGoodsCommit?) {
            iSpbObserver?.createOrderFail(errorCode, errorMsg, response, iCreaterOrderResult)

          }

          override fun onComplete() {
            super.onComplete()
            iSpbObserver?.hideProgress2()
          }

          override fun onNetError() {
            super.onNetError()
            onComplete()
          }

          override fun onFailure(throwable: Throwable?) {
            super.onFailure(throwable)
            iSpbObserver?.hideProgress2()
          }
        })
  }

  /**
   * 修改价格
   */
  fun updatePrice(spbBaseInfo : SpbCreordBaseInfo?, newprice: String) {
    // The new price is sent unchanged and missing ids become empty strings; success forwards the
    // raw response to onUpdatePriceSuccessNext.
    val modle = CreordModle()
    var customerId = spbBaseInfo?.customerId
    var businessType = spbBaseInfo?.businessType
    var customerType = spbBaseInfo?.customerType
    modle.updatePrice(customerId ?: "", newprice, businessType ?: "", customerType ?: "",  object : ApiObserver<MResponse>() {
      override fun onSuccess(response: MResponse?) {
        iSpbObserver?.onUpdatePriceSuccessNext(response)
      }

      override fun onComplete() {
        super.onComplete()
        iSpbObserver?.hideProgress2()
      }

      override fun onNetError() {
        super.onNetError()
        onComplete()
      }

      override fun onFailure(throwable: Throwable?) {
        super.onFailure(throwable)
        iSpbObserver?.hideProgress2()
      }
    })
  }

}
