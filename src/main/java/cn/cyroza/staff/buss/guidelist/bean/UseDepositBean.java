/*
 * Holds the state for using a coupon in the guide list: a type code, a first-time flag, the
 * scanned amount and use mode, the direct-use amounts, and the PromsEntity taken from
 * QueryDepositsResponse. Every field is public, so the accessors are optional, and values may also
 * be read or written directly.
 */
package cn.cyroza.staff.buss.guidelist.bean;

import cn.cyroza.staff.buss.guidelist.bean.response.QueryDepositsResponse;

public class UseDepositBean {
    /**
     * 0 until setType or a direct assignment changes it.
     */
    public int type;
    /**第一次的时候  我也要买的时候 弹出优惠券框*/
    public boolean isFirst;
    /**扫描得到的优惠券金额*/
    public String amout;
    /**扫描得到的优惠券使用模式*/
    public String depositUseMode;
    /**直接使用的优惠券可使用金额*/
    public String directlyUsedAmout;
    /**直接使用的优惠券最多可使用金额*/
    public String directlyUseMaxAmout;
    /**直接使用的优惠券使用的最低商品*/
    public QueryDepositsResponse.ScanDepositEntity.PromsEntity proms;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The only accessor for isFirst; with no getter, readers use the public field.
     */
    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    /**扫描得到的优惠券金额*/
    public String getAmout() {
        return amout;
    }

    public void setAmout(String amout) {
        this.amout = amout;
    }

    /**扫描得到的优惠券使用模式*/
    public String getDepositUseMode() {
        return depositUseMode;
    }

    public void setDepositUseMode(String depositUseMode) {
        this.depositUseMode = depositUseMode;
    }

    /**直接使用的优惠券可使用金额*/
    public String getDirectlyUsedAmout() {
        return directlyUsedAmout;
    }

    public void setDirectlyUsedAmout(String directlyUsedAmout) {
        this.directlyUsedAmout = directlyUsedAmout;
    }

    /**直接使用的优惠券最多可使用金额*/
    public String getDirectlyUseMaxAmout() {
        return directlyUseMaxAmout;
    }

    /**
     * Stores the maximum as text; nothing here compares it with directlyUsedAmout.
     */
    public void setDirectlyUseMaxAmout(String directlyUseMaxAmout) {
        this.directlyUseMaxAmout = directlyUseMaxAmout;
    }

    /**直接使用的优惠券使用的最低商品*/
    public QueryDepositsResponse.ScanDepositEntity.PromsEntity getProms() {
        return proms;
    }

    /**
     * Keeps the given PromsEntity reference rather than a copy.
     */
    public void setProms(QueryDepositsResponse.ScanDepositEntity.PromsEntity proms) {
        this.proms = proms;
    }
}
