package cn.cyroza.staff.buss.createorder.createorder.bean.response

import cn.cyroza.staff.buss.createorder.createorder.bean.CreordBaseInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.CustomerAddressBean
import cn.cyroza.staff.buss.createorder.createorder.bean.DeliverInfoBean
import cn.cyroza.staff.buss.createorder.createorder.bean.DeliveryTypeListBean
import cn.cyroza.staff.buss.createorder.createorder.bean.InventoryInfoBean
import cn.cyroza.staff.buss.createorder.createorder.bean.ProductInfoBean
import cn.cyroza.staff.buss.createorder.createorder.bean.ServiceGoodInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.SpbInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.WarrantyInfo

import com.cyroza.mobile.frame.ghttp.callback.MResponse

    /**
     * 开单下单详情
     */
    class CreordFillorderDetail : MResponse() {
        /**
         * Every field is nullable and starts as null, so each read must handle an absent value.
         * Money values such as this one are strings and must be parsed before any arithmetic.
         */
        var allowanceMsg: String? = null //	否	领券弹框文字，接口返回正常值
        var amountTitile: String? = null //	否	金额标题
        var bottomMes: String? = null //	否	底部权益文案
        var commitBtnGrayed: String? = null //	否	按钮置灰标记
        var commitMes: String? = null //	否	提交按钮文案
        var couponAmout: String? = null //	是	优惠券总钱数
        var couponInfo: CouponInfoBean? = null //	否	优惠券的信息
        var customerAddress: CustomerAddressBean? = null //	否	地址信息
        var entranceNo: String? = null //	是	1顾帮，2顾帮促销，3 官网顾客
        var inventoryInfo: InventoryInfoBean? = null //	否	入库信息
        var loadErrorCode: String? = null //	否	页面初始化接口返回：页面异常code
        var loadMsg: String? = null //	否	页面初始化接口返回：页面异常文字
        var managerAmount: String? = null //	否	店长金额
        var modConfig: ModConfigBean? = null //	否	开关配置
        var modifyNumMsg: String? = null //	否	修改提货信息提示
        var netOperatorInfo: OperatorsInfo? = null //	否	运营商业务信息
        var orderAmount: String? = null //	否	订单金额
        var prizeStore: String? = null //	否	获奖门店编码
        var productInfo: ProductInfoBean? = null //	否	商品信息
        var promInfoUrl: String? = null //	否	说明url
        var promotionInfo: PromotionInfoBean? = null //	否	促销
        var sellStatus: String? = null //	否	是否敏售品，1是，0否
        var sellerBillId: String? = null //	否	开单信息，勿删
        var serviceProductCapability: ServiceProductCapability? = null //	否	获取服购虚拟数据
        var screenIncrement: SpbInfo? = null //	否	碎屏保信息
        var storeNotSupportArrival: String? = null //	是	门店不支持达达送货
        var successMessage: String? = null //	否	开单信息，勿删
        /**
         * "2" means no here, not "0", so a check against "0" never matches.
         */
        var supportExact: String? = null  //否	是否精准远程：1，是   2，否
        var totalAmount: String? = null //	否	商品核算总价
        var userCardNum: String? = null //	否	会员卡号
        var videoUserId: String? = null //	是	微信视频号--用户在视频号中的唯一标识，前端获取到传递给后台
        var vipPromInfo: VipPromInfo? = null //	否	VIP权益促销
        var virtualServiceInfo: List<ServiceInfo>? = null //	否	增值服务
        var warrantyAmount: String? = null //	是	延长保修费用总金额
        var warrantyInfos: List<WarrantyInfo>? = null //	否	延长保修信息
        var warrantyTips: String? = null //	是	延保提示信息


        /**
         * The two delivery lists hold different element types and nothing here keeps them in step.
         */
        var deliverInfo: List<DeliverInfoBean>? = null //  配送方式信息
        var deliveryTypeList: List<DeliveryTypeListBean>? = null //  配送方式信息

        var intermediaryId: String? = null //	否	中介ID

        var remark: String? = null //	含关联客户的开单备注


        class ServiceInfo {
            var goodsInfo: ServiceGoodInfo? = null //	否	服务商品信息
            /**
             * "0" means selected and "1" unselected, the reverse of most 1/0 flags in this
             * response, so test for "0".
             */
            var selected: String? = null //	否	是否选中，1未选中，0选中
            var serviceName: List<String>? = null //	否	勿删
            var unSelectTip: String? = null  //否	未选中时文案提示
        }

        class  ServiceProductCapability{

            var address:String ?= null//护店取货地址信息
            var endTime:String ?= null//护店取货时间信息
            var  label:String ?= null
            var  name:String ?= null
            var   saleOrgaCode:String?= null
            var   selectName:String?= null
            /**
             * Shown only when "0". Any other value, null included, counts as not selected and
             * stays hidden.
             */
            var   selected:String ?= null //是否选中，如果没选中，不需要展示，0选中
            var   slotId:String?= null
            var   startTime:String?= null
            var   storeCode:String?= null
            var   tip:String?= null
            var   unSelectDesc:String?= null
            var   validDays:String?= null
        }

        class CouponInfoBean {

            var brandId: String? = null //	品牌 1苹果 2华为 3小米 4其它
            var canSelectDesc: String? = null //	否	5-10张：该商品仅支持10张优惠券
            var categoryId: String? = null //品类Id
            var creordBaseInfo: CreordBaseInfo? = null //	否	该可选可以直接使用前面的info
            var isCanEdit: Boolean = false //		开单是否可编辑 true可编辑 false不可编辑
            var isServicePrd: String? = null //	否	虚拟商品标记
            var isShowStar: Boolean = false //				true 显示小旗子 false 不显示小旗子
            /**
             * The setter is private and this class never assigns the list, so outside code can
             * only read it. It stays null unless filled without the setter.
             */
            var used: List<String>? = null //	否	已使用的id
                private set
            /**
             * Defaults to true while the other Boolean flags default to false, so a new instance
             * shows the view.
             */
            var isShowView: Boolean = true

        }

        class PromotionInfoBean {
            var canSelectDesc: String? = null //	否	5-10张：该商品仅支持10张优惠券
            var containGiftProm: String? = null //	否	是否包含赠品促销
            var creordBaseInfo: CreordBaseInfo? = null //	否	该可选可以直接使用前面的info
            var isCanEdit: Boolean = false //		开单是否可编辑 true可编辑 false不可编辑
            /**
             * Read-only outside this class, like the coupon list.
             */
            var used: List<String>? = null //	否	已使用的id
                private set
            var isShowView: Boolean = true
            var isShowStar: Boolean = false //				true 显示小旗子 false 不显示小旗子
        }

        class ModConfigBean {
            /**
             * Switches here use "0" for allowed and "1" for blocked.
             */
            var address: String? = null //	文案：地址 是否可编辑 0可编辑，1不能
            var coupon: String? = null//	      否	是否可点击 0可点击，1不能
            var delivery: String? = null //  	            否	文案：配送方式 是否可编辑
            /**
             * Opposite polarity: "1" shows, while "0" or empty hides.
             */
            var deliveryShow: String? = null //	            否	配送方式是否展示 1展示 0不展示 空不展示
            var imeiCode: String? = null //	            否	文案：串码 是否可编辑
            var inventory: String? = null //	            否	文案：入库 是否可编辑
            var promotion: String? = null //	            否	哪些强制看某个字段的项目，此文档看那个创建字段。 是否可编辑
            var remark: String? = null //	            否	文案：客户备注 是否可编辑
            var tenFree: String? = null //	            是	0 关闭，1开放
            var vipProm: String? = null //	            否	权益促销 0可点击，1不能
            var warranty: String? = null //	            否	延长保修 0可点击，1不能
        }

        class VipPromInfo {
            var desc: String? = null //	否	文案
            var promId: String? = null //	否	促销ID
            var status: String? = null //	否	开单时是否是VIP价 0不是，1是
            var vipAmount: String? = null //	否	权益金额
            var vipProm: String? = null //	否	促销信息
        }

        class OperatorsInfo {
            var bindMobile: String? = null //	否	合约号码
            var protocolId: String? = null //	否	账期名称
        }
    }
