/*
 * Holds the reply of a blue card information query, which is handed whole to
 * IUseGiftCardObserver.onQueryGiftCardInfoCallBack, with every card detail grouped in
 * netOperatorInfo.
 */
package cn.cyroza.staff.buss.createorder.coupon.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class QueryGiftCardInfoResponse extends MResponse {

    /**
     * 蓝卡信息
     */
    public CardInfo netOperatorInfo;

    /**
     * This is an inner, non-static class, so each CardInfo is tied to an enclosing
     * QueryGiftCardInfoResponse instance. All amounts (total, usable, remaining and planned) are
     * kept as strings and are never parsed here.
     */
    public class CardInfo{
        /**
         * 蓝卡总金额
         */
        public String amount;
        /**
         * 蓝卡可用金额
         */
        public String canUse;
        /**
         * 蓝卡卡类型编码
         */
        public String cardType;
        /**
         * 蓝卡金融类型code
         */
        public String financeTypeCode;
        /**
         * 金融类型名称
         */
        public String financeTypeName;
        /**
         * 蓝卡冻结状态
         */
        public String freezeStatus;
        /**
         * 运营商code
         */
        public String operatorCode;
        /**
         * 运营商名称
         */
        public String operatorName;
        /**
         * 组织编码
         */
        public String organizeCode;
        /**
         * 组织名称
         */
        public String organizeName;
        /**
         * 协议ID
         */
        public String protocolId;
        /**
         * 蓝卡剩余金额
         */
        public String surplusAmount;
        /**
         * 拟使用金额
         */
        public String usedAmount;
    }

}
