package cn.cyroza.staff.buss.order.detail.domain

/**
 * Amount kinds for an order's payment breakdown; reordering constants changes their ordinal
 * values.
 */
enum class PayType {
    TotalPrice, //共支付
    ShippingCost ,//运费
    DiscountOffer,//商品优惠
    GomeBean,//国美豆
    GomeBlueCard,//国美蓝卡
    GomeWhiteCard,//国美白卡
    GomeCoupon,//国美券
    Deposit,//订金
    EnergySaving,//节能补贴
    GiftShare,//礼物均摊金额
    BarterShare,//以旧换新均摊金额
    PaymentReduction,//支付立减金额

    ServiceCoupon,//服务券
    GreenEnergy,//绿色能源
    RedPackets;//红包
}
