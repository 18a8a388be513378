/*
 * Defines the contract between the presenter and the order-filling screen. The presenter pushes
 * each section of a fill-order result into it: goods, inventory, promotions, coupons, remarks,
 * delivery, settlement, membership, services, extended warranty, operator data and IMEI. It reads
 * page state back through getters such as the address, item type, sale price date, creation source
 * and operator-goods flag. The submit button is driven in two ways: a Boolean decided on the
 * client, and a String flag taken as returned by the server. Most section setters accept nullable
 * beans, so an implementation has to render a section that is absent.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.view

import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.CraeteArchiceShowBean
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordDeliveryContractModle
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordGoodsRemarkBean
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordSettlementBean
import cn.cyroza.staff.buss.createorder.createorder.bean.ExtendedGuaranteeShowBean
import cn.cyroza.staff.buss.createorder.createorder.bean.InventoryInfoBean
import cn.cyroza.staff.buss.createorder.createorder.bean.ProductInfoBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordFillorderDetail
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordGoodsCommit
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordGoodsPre
import cn.cyroza.staff.buss.createorder.createorder.bean.response.OperatorsInfoBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.ServiceProductTimeCapabilityResponse
import cn.cyroza.staff.buss.createorder.ui.CreordBaseView

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * Several server flags, such as commitBtnGrayed, isShowIMEI and isCanChangeIMEICode, arrive as raw
 * Strings rather than Booleans, so implementations must compare their values themselves. Both
 * address getters may return null.
 */
interface CreateOrderView : CreordBaseView {


    /**
     * 显示蒙灰
     */
    fun addBgView()

    /**
     * 绑定手机号
     */
    fun bindPhoneNum()

    /**
     * 绑定手机号成功
     */
    fun bindPhoneNumSuccess()


    /**
     * 隐藏底部按钮
     */
    fun hideCreateButton(phone: String)

    /**
     * 初始化数据
     * @param refrehCode 刷新类型
     */
    fun initData(refrehCode: Int)

    /**
     * 刷新数据
     */
    fun refreshData(result: Boolean)

    /**
     * 个人信息
     */
    fun getAddressUserInfo(): AddressUserInfo?

    /**
     * 个人信息
     */
    fun getCreordAddressUserInfo(): CreordAddressUserInfo?

    /**
     *  刷新创单详情结果
     */
    fun refreshCreordDetailSuccess(result: Boolean)

    /**
     *  设置是否可以提交订单
     */
    fun setOpenButtonEnable(enable: Boolean)

    /**
     *  商品展示数据
     */
    fun getGoodsShowData(productInfoBean: ProductInfoBean)


    /**
     * 设置地址信息
     */
    fun setCreordAddressUserInfo(addressInfo: CreordAddressUserInfo?)

    /**
     * Counterpart of getAddressUserInfo for the AddressUserInfo type. The Creord-specific address
     * has its own setter and getter, and nothing in this contract links the two.
     */
    fun setAddressUserInfo(addressUserInfo: AddressUserInfo?)

    /**
     *  商品展示数据
     */
    fun setGoodsInfo(creordGoodsPre: CreordGoodsPre?)

    /**
     * 底部合计展示
     * @param title：标题
     * @param prices：总价
     */
    fun setTotalView(title: String?, prices: String?)


    /**
     * Takes a nullable message string, so an implementation must cope with null as well as a
     * value.
     */
    fun setModifyNumMsg(modifyNumMsg: String?)
    /**
     * 库存信息
     */
    fun getGoodsInventory(inventoryInfo: InventoryInfoBean?)

    /**
     * 商品促销信息
     */
    fun getGoodsPromotionInfo(promotionInfoBean: CreordFillorderDetail.PromotionInfoBean?)

    /**
     * 商品优惠券信息
     */
    fun getGoodsCouponInfo(couponInfo: CreordFillorderDetail.CouponInfoBean?)

    /**
     * 商品备注
     */
    fun getGoodsRemarkInfo(creordGoodsRemarkBean: CreordGoodsRemarkBean?)

    /**
     * 配送安装
     */
    fun getGoodsDeliverInfo(createArchiceShowBean: CraeteArchiceShowBean?)


    /**
     * 结算信息
     */
    fun getGoodsSettlementInfo(creordSettlementBean: CreordSettlementBean)

    /**
     * 会员信息
     */
    fun getGoodsVipInfo(vipPromInfo: CreordFillorderDetail.VipPromInfo?)

    /**
     * 服务商品信息
     */
    fun getServiceInfo(serviceGoodInfo: List<CreordFillorderDetail.ServiceInfo>?, serviceIsCanEdit: String?, sellerBillId: String?)

    /**
     * 设置服务商品数据
     */
    fun setServiceProductData(creordFillorderDetail: CreordFillorderDetail)

    /**
     * 更新延保
     */
    fun getGoodsExtendedGuaranteeInfo(extendedGuaranteeShowBean: ExtendedGuaranteeShowBean?)

    /**
     * 更改销售属性后，刷新老带新的金额
     */
    fun setOldForNewData(brandId: String?, categoryId: String?)

    /**
     *   配送合约信息
     */
    fun getDeliveryContractInfo(creordDeliveryContractModle: CreordDeliveryContractModle)

    /**
     * 商品信息
     */
    fun getQueryProductInfo(deliveryContractModle: CreordDeliveryContractModle, productInfoBean: ProductInfoBean)

    /**
     * 获取商品类型
     */
    fun getItemType(): String?

    /**
     * 获取销售价格日期
     */
    fun getSalePriceDate(): String?

    /*
    *是否支持保修延长
     */
    fun isSupportWarrantyExtension(isSupport: Boolean)

    /**
     * 是否选择赠品
     */
    fun isSelectGift(isSelectGift: Boolean, msg: String)

    /*
    *是否选择保修延长
     */
    fun isSelectWarrantyExtension(isSelect: Boolean, itemId: String?)

    /**
     * 初始化加载失败
     */
    fun loadDataFailed()

    /**
     * 运营商数据
     */
    fun bindOperatorsData(phoneNum: String)

    /**
     * 获取运营商信息
     */
    fun getOperatorsInfo(operatorInfo: OperatorsInfoBean, isAllNull: Boolean)

    /**
     * 是否是运营商商品
     */
    fun getIsOperatorsGoods(): Boolean

    /**
     * 绑定IMEI码
     * @param iMEICode IMEI号
     * @param isShowIMEI 是否展示IEMI号
     * @param isCanChangeIMEICode 是否可修改IMEI号
     */
    fun bindIMEINum(iMEICode: String?, isShowIMEI: String?, isCanChangeIMEICode: String?, loadMsg: String?, loadErrorCode: String?, creordFillorderDetail: CreordFillorderDetail?)

    /**
     * 获取保存结果
     */
    fun saveResult(response: CreordGoodsCommit?)

    /**
     * 提交失败
     */
    fun commitFailed(errorCode: String, errorMsg: String?, response: MResponse?)

    /**
     * 根据接口返回的字段判断是否禁用提交订单按钮
     */
    fun setOpenButtonEnableFromServer(commitBtnGrayed: String)

    /**
     * 设置底部提示
     */
    fun setNOGoodsBottomTip(tip: String?)

    /**
     * 展示不可购买预售商品弹框
     */
    fun showNOBuyPreGoodsDialog(tip: String?, outSideCanCelable: Boolean)

    /**
     * 显示提示弹框
     */
    fun showYBDialog(msg: String?, btnSize: Int)

    /**
     * 获取创单来源
     */
    fun getCreordSource(): String

    /**
     * 保存或更新预约时间成功回调
     */
    fun saveReserveDateSuccess()

    /**
     * 设置促销详情文案的超链接
     */
    fun setPromotionURL(url: String)

    /**
     * 首次加载数据的结果
     */
    fun firstRequestResult(result: Boolean)

    /**
     *  查询服务时间容量 返回结果成功
     */
    fun setServiceProductTimeCapacityCall(response: ServiceProductTimeCapabilityResponse?)

    /**
     *  保存服务预约时间
     */
    fun saveServiceProductTimeSuccessCall()
}
