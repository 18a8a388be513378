/*
 * One row of the coupon list built by CouponModel.translationData. type chooses the row layout and
 * indentity says whose coupon or card the row belongs to. coupon is set for coupon, manager card
 * and blue card rows; payAmount and quanlity only for the blue-card payment row; and gomegjTip and
 * gomegjUrl only for the old-for-new row.
 */
package cn.cyroza.staff.buss.createorder.coupon.model;

public class CouponItem {

    private String  gomegjTip;
    private String  gomegjUrl;

    public String getGomegjTip() {
        return gomegjTip;
    }

    public void setGomegjTip(String gomegjTip) {
        this.gomegjTip = gomegjTip;
    }

    public String getGomegjUrl() {
        return gomegjUrl;
    }

    public void setGomegjUrl(String gomegjUrl) {
        this.gomegjUrl = gomegjUrl;
    }

    /**
     *  数量
     */
    private String quanlity;

    public String getQuanlity() {
        return quanlity;
    }

    public void setQuanlity(String quanlity) {
        this.quanlity = quanlity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    //1标题-导购员 2优惠券 3标题-顾客 4顾客空列表 5主管卡 6蓝卡空列表 7蓝卡支付 8蓝卡 9以旧换新
    private int type;

    public Identity getIndentity() {
        return indentity;
    }

    public void setIndentity(Identity indentity) {
        this.indentity = indentity;
    }

    private Identity indentity;

    private Coupon coupon;
    private String payAmount;

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * Guide and Customer are what tell a guide coupon from a customer coupon, since both kinds use
     * row type 2; title and empty rows may carry a null identity.
     */
    public enum Identity {
        Guide,//导购员的
        Manager,//主管卡
        Customer,//顾客的
        BlueCard,//蓝卡
        OldForNew,//以旧换新
    }
}
