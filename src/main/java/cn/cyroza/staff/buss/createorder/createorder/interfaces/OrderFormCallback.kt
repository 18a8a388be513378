package cn.cyroza.staff.buss.createorder.createorder.interfaces

import cn.cyroza.staff.buss.createorder.createorder.bean.IMEIDataParamBean
import cn.cyroza.staff.buss.createorder.createorder.bean.JumpServiceListParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallRequestParam
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportRequestParam

/**
 * 创单回调类
 */
interface OrderFormCallback {

    /**
     * 更新商品数
     * @param count
     */
    fun updateGoodsCount(count: String)

    /**
     * 更新应付金额
     * @param prices
     */
    fun updateGoodsPrices(prices: String)

    /**
     * 切换配送方式后 执行的回调
     * @param preSelectDeliveryType 当前配送
     * @param selectDeliveryType 选择的配送方式
     */
    fun changeDeliveryType(preSelectDeliveryType: String, selectDeliveryType: String)

    /**
     * 发送短信
     * @param phoneNum 手机号
     */
    fun sendSms(phoneNum: String)

    /**
     * 验证短信
     * @param messageNum    短信编码
     * @param phoneNum 手机号
     */
    fun verifySMS(messageNum: String, phoneNum: String)

    /**
     * 设置绑定的手机号
     * @param phoneNum 绑定的手机号
     */
    fun setBindPhoneNum(phoneNum: String)

    /**
     * 获取协议号
     */
    fun getProtocolId(): String

    /**
     * 保存交付信息
     * @param slotsBean 配送信息
     * @param installRequestParam 安装信息
     */
    fun saveDelivery(customerId: String, itemId: String, businessType: String, customerType: String, slotsBean: TransportRequestParam, installRequestParam: InstallRequestParam?, source: String?, sellerBillId: String?)

    /**
     * 使用或取消会员
     * @param operationType
     * @param promId
     */
    fun useOrCancelMember(operationType: String, promId: String?)


    /**
     * 获取样机参数
     */
    fun getYangJiParam(): IMEIDataParamBean

    /**
     * 获取服务和单品
     */
    fun getServiceParams(): JumpServiceListParams

    /**
     * 获取服务产品的时间容量数据
     */
    fun getServiceProductTimeCapacityData()

    /**
     * 是否满手选机配件商品
     */
    fun isFullHandSelProduct(): Boolean

    /**
     * 是否有满手选机配件可优惠
     */
    fun isFullHandSelProductPrice(): Boolean

    /**
     * 是否包含运营商商品
     */
    fun isOperatorsProduct(): Boolean

    /**
     * 获取页面商品数量
     */
    fun getGoodsNum(): String?

    /**
     * 展示提奖弹框
     */
    fun showTiJiangDialog(tjAmount: String?)

}
