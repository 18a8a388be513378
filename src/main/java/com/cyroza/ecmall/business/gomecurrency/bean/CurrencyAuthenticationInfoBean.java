/*
 * Response bean for the currency account's authentication state: balance, login time, level, ID
 * card images and several status flags, plus link titles and URLs for market agreement, quick pay
 * and real-name authentication, withdrawal tips, and upgrade and freeze status. Eight fields are
 * private with getter and setter pairs, and the rest are public fields read directly. Every value
 * is a String except the bound card count, so callers compare or parse them themselves.
 */
package com.cyroza.ecmall.business.gomecurrency.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class CurrencyAuthenticationInfoBean extends BaseResponse {
    /**
     * Kept as text rather than a number, so any arithmetic on the balance needs parsing first.
     */
    private String accountBalance;
    private String loginTime;
    private String accountLevel;
    private String idcardPicFront;
    private String idcardPicBack;

    /**
     * Like the other flags this is a String, so it holds whatever text the response carried rather
     * than a boolean.
     */
    private String isValidate;
    private String isPayPassword;//是否设置支付密码
    private String isCard; //是否绑定银行卡

    // 商城授权结果相关
    public String marketAgreeUrl;
    public String marketAgreeTitle;
    // 过渡收银台 / 快捷支付相关
    public String qickPayLinkUrl; // 过渡收银台/快捷支付设置页面
    public String qickPayLinkTitle;
    public String userName; // 姓名
    public String idCard; // 身份证号码
    public String authTime; // 实名认证时间
    /**
     * The only int field, so it stays 0 until a value is set.
     */
    public int bindedCardCount; // 绑定银行卡数量

    // 提现相关
    public String withdrawOutlineTip; // 提现概述
    public String withdrawPrerequisiteTip; // 提现前提条件
    public String realNameIdCardPhase;
    public String realNameAuthLinkTitle;
    public String realNameAuthLinkUrl;
    public String realNamePasswordSettedTip; // 实名时还未设置小额支付密码提示语
    public String certificateState;
    public String certificateAuditResult;
    public String authMobile;

    public String upgradeFlag; // 是否需要升级
    public String upgradeStatus; // 升级状态
    public String frozenStatus; // 冻结状态
    public String accountFrozenTip; // 账户冻结提示

    public String getIsValidate() {
        return isValidate;
    }

    public void setIsValidate(String isValidate) {
        this.isValidate = isValidate;
    }

    public String getIsPayPassword() {
        return isPayPassword;
    }

    public void setIsPayPassword(String isPayPassword) {
        this.isPayPassword = isPayPassword;
    }

    public String getIsCard() {
        return isCard;
    }

    public void setIsCard(String isCard) {
        this.isCard = isCard;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getAccountLevel() {
        return accountLevel;
    }

    public void setAccountLevel(String accountLevel) {
        this.accountLevel = accountLevel;
    }

    public String getIdcardPicFront() {
        return idcardPicFront;
    }

    public void setIdcardPicFront(String idcardPicFront) {
        this.idcardPicFront = idcardPicFront;
    }

    public String getIdcardPicBack() {
        return idcardPicBack;
    }

    public void setIdcardPicBack(String idcardPicBack) {
        this.idcardPicBack = idcardPicBack;
    }
}
