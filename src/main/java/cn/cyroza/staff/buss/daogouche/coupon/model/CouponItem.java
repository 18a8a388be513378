/*
 * Groups one coupon with the row data shown alongside it: an int type, an Identity value, quanlity
 * and payAmount text, and gomegjTip and gomegjUrl. It is a plain holder without Parcelable
 * support, and none of its values are validated.
 */
package cn.cyroza.staff.buss.daogouche.coupon.model;

public class CouponItem {
    /**
     * Starts at 0 when unset; the values it takes are not defined in this class.
     */
    private int type;
    private Identity indentity;
    private String quanlity;
    private String payAmount;
    private Coupon coupon;
    private String gomegjTip;
    private String gomegjUrl;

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

    public Identity getIndentity() {
        return indentity;
    }

    public void setIndentity(Identity indentity) {
        this.indentity = indentity;
    }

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
     * Five constants; any code that stores or compares ordinal() values depends on this
     * declaration order.
     */
    public enum Identity {
        Guide, Manager, Customer, BlueCard, OldForNew
    }
}
