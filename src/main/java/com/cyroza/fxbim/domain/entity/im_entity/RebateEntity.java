/*
 * Holds two Money rebate values, the rebate amount and the highest rebate; ProductEntity carries
 * one as its rebate summary.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

import com.cyroza.im.user.bean.BaseEntity;
import com.mx.obverel.json.Money;

public class RebateEntity extends BaseEntity{

    private Money refRebateMoney;//返利金额
    private Money mostRebate;//至高返利

    public Money getRefRebateMoney() {
        return refRebateMoney;
    }

    public void setRefRebateMoney(Money refRebateMoney) {
        this.refRebateMoney = refRebateMoney;
    }

    public Money getMostRebate() {
        return mostRebate;
    }

    public void setMostRebate(Money mostRebate) {
        this.mostRebate = mostRebate;
    }

    /**
     * Each value prints through Money's toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "RebateEntity{" +
                "refRebateMoney=" + refRebateMoney +
                ", mostRebate=" + mostRebate +
                '}';
    }
}
