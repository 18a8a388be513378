package cn.com.cyroza.dalmevan.imredenvelope.bean;

/**
 * One payment option in the pay-way list. Every field is a string, so availability and source type
 * are compared as text.
 */
public class IMRedEnvePaywayItem {
    public String cardNoShort;//卡号
    public String bankName;//银行名称
    public String bankIma;//银行图标
    public String available;// 1:可用，其它不可用
    public String reason;//不可用原因
    public String reasonMes;//不可用提示信息
    public String assetToken;
    public String bankCardID;
    public String remark;
    public String souceType;//判断是什么界面跳转过来的 ，101：待付款 payType为2或7时过来的 ；102：首页 ；103:订单详情 orderType为2或7时过来的
    public String payType;//与待支付列表的payType一样，判断是购买商品还是继尊会员费等，2-购买商品；7-继续续费会员电子卡；8-续费会员实体卡
}
